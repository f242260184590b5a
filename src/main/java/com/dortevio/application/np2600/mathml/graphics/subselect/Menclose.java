/*
 * Maps an menclose node's notation attribute to a symbol ID through a fixed table, and gives 2030
 * when the attribute is absent.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import java.util.Hashtable;

import org.w3c.dom.Node;

public class Menclose {
	private static Hashtable<String,String> table = new Hashtable<String,String>();
	static{
		table.put("bottom","2031");
		table.put("updiagonalstrike","2032");
		table.put("horizontalstrike","2033");
		table.put("downdiagonalstrike updiagonalstrike","2034");
		table.put("circle","2035");
		table.put("top","2036");
		table.put("left","2037");
		table.put("downdiagonalstrike","2038");
		table.put("longdiv","2030");
		table.put("box","2039");
		// A notation with several words matches only as the exact whole string, so "circle box"
		// (2035) and "box circle" (2039) are separate keys.
		table.put("circle box","2035");
		table.put("box circle","2039");
		table.put("phasorangle","2040");
	}
	public static String select(Node n) {
		Node att = n.getAttributes().getNamedItem("notation");
		String symbolID;
		if(att != null){
			String value = att.getNodeValue();
			// Hashtable.get returns null for an unlisted notation, including an unlisted word
			// order, rather than the 2030 default.
			symbolID = table.get(value);
		}else{
			symbolID = "2030";
		}
		return symbolID;
	}
}
