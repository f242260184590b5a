/*
 * Gives 2089 only when the attributes, read from the node or from its parent if the node has none,
 * are exactly lspace="0.2em" then voffset="0.3ex". Any other node with children gives 2088, and a
 * node without children gives null.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mpadded {
	public static String select(Node n){
		NodeList nodelist = n.getChildNodes();
		if(nodelist == null || nodelist.getLength() < 1) return null;
		NamedNodeMap attributes = n.getAttributes();
		int attrCount = attributes.getLength();
		if(attrCount == 0){
			Node parent = n.getParentNode();
			attributes = parent.getAttributes();
			attrCount = attributes.getLength();
		}
		// Attributes are compared by index, so a match depends on the order in which the
		// NamedNodeMap lists them, and DOM does not fix that order.
		if (attrCount == 3 &&
			attributes.item(0).getNodeName().equals("width")&&attributes.item(0).getNodeValue().equals("+90%width")&&
			attributes.item(1).getNodeName().equals("height")&&attributes.item(1).getNodeValue().equals("+0.3ex")&&
			attributes.item(2).getNodeName().equals("depth")&&attributes.item(2).getNodeValue().equals("+0.3ex")){
			return "2088";
		}else if(attrCount == 2 &&
				attributes.item(0).getNodeName().equals("lspace")&&attributes.item(0).getNodeValue().equals("0.2em")&&
				attributes.item(1).getNodeName().equals("voffset")&&attributes.item(1).getNodeValue().equals("0.3ex")){
				return "2089";
		}
		return "2088";
	}

}
