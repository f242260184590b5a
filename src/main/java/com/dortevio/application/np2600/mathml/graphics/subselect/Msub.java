/*
 * Gives 2101 when an msub node's first child is an mo holding "#x007C;", and 0001 for every other
 * first child.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Msub {

	public static String select(Node n) {
		String symbolID = "0001";
		NodeList list = n.getChildNodes();
		Node nodeFir = list.item(0);
		
		if(nodeFir.getNodeName().equals("mo")&&nodeFir.getFirstChild().getNodeValue().equals("#x007C;"))
		{ symbolID = "2101"; }
	
		return symbolID;
	}

}
