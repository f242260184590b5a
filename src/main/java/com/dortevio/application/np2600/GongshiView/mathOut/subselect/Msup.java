/*
 * Codes a two-child node as "0108" when it is an mrow followed by an mo holding "prime;",
 * otherwise "0002"; other child counts give null.
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Msup {
	public static String select(Node node) {
		String className = null;
		NodeList list = node.getChildNodes();
		if (list != null && list.getLength() == 2) {
			Node child1 = list.item(0);
			Node child2 = list.item(1);
			if (child1.getNodeName().equals("mrow")
					&& child2.getNodeName().equals("mo")
					&& child2.getFirstChild().getNodeValue().equals("prime;")) {
				className = "0108";
			} else {
				className = "0002";
			}
		}
		return className;
	}
}
