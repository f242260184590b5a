/*
 * Maps an mover node to a code. Two mrow children give the fixed code "0005", and an mrow followed
 * by an mo gives the code from a table of accent entities, keyed by the mo's text with '&'
 * prefixed; anything else yields null.
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import android.util.Log;

import java.util.Hashtable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @ClassName: Mover.java
 */
public class Mover {

	private static Hashtable<String,String> table = new Hashtable<String,String>();

	static{
		table.put("&macr;", "0101");
		table.put("&rarr;", "0102");
		table.put("&rharu;", "0103");
		table.put("&harr;", "0104");
		table.put("&cub;", "0105");
		table.put("&dot;", "0109");
		table.put("&ddot;", "0110");
		table.put("&tilde;", "0107");
		table.put("&hat;", "0106");
		table.put("&arc;", "0111");
	}
	
	
	public static String select(Node node){
		String symbolstr = null;
		NodeList nodelist = node.getChildNodes();
		// Exactly two child nodes are required, so whitespace text nodes between the children
		// change the count and lead to null.
		if(nodelist== null || nodelist.getLength()!=2){
			return symbolstr; 
		}
		Node nodeFir = nodelist.item(0);
		Node nodeSec = nodelist.item(1);
		String firName = nodeFir.getNodeName();
		String secName = nodeSec.getNodeName();
		if(firName.equals("mrow")&&secName.equals("mrow")){
			symbolstr = "0005";
		}else if(firName.equals("mrow")&&secName.equals("mo")){
			String value = "&"+nodeSec.getFirstChild().getNodeValue();
			Log.v("liming","value="+value);
			symbolstr = table.get(value);
		}
		return symbolstr;
	}
}
