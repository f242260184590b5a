/*
 * Gives 2099 when an msubsup node's first child is an mo holding "#x222B;", 2100 when it holds
 * "#x007C;", and 0003 otherwise.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Msubsup {
	public static String select(Node n){
		String symbolID = "0003";
		NodeList list = n.getChildNodes();
		Node nodeFir = list.item(0);
		String firName=nodeFir.getNodeName();
		
		// The mo text is compared as written, with no leading "&", so "&#x222B;" would not match.
		if(firName.equals("mo")&&(nodeFir.getFirstChild().getNodeValue().equals("#x222B;")||nodeFir.getFirstChild().getNodeValue().equals("#x222B;")))
			{ symbolID = "2099"; }//积分
		else if(firName.equals("mo")&&nodeFir.getFirstChild().getNodeValue().equals("#x007C;"))
			{symbolID="2100";}
		return symbolID;
	}

}
