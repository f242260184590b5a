/*
 * Codes a node with two mrow children: "0004" when the first does not start with an mi reading
 * "lim", else "0401" if the second holds an mo reading "rarr;".
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Munder {
	public static String select(Node node) {
		String className = null;
		NodeList list = node.getChildNodes();
		if (list != null && list.getLength() == 2) {
			Node child1 = list.item(0);
			Node child2 = list.item(1);
			if (child1.getNodeName().equals("mrow")
					&& child2.getNodeName().equals("mrow")) {
				Node cc1 = child1.getFirstChild();
				if (cc1 != null && cc1.getNodeName().equals("mi")
						&& cc1.getFirstChild().getNodeValue().equals("lim")) {
					NodeList ll = child2.getChildNodes();
					if (ll != null) {
						// The scan stops at the first matching mo; with no match, or another
						// layout, the result stays null.
						for (int i = 0; i < ll.getLength(); ++i) {
							Node n = ll.item(i);
							if (n != null && n.getNodeName().equals("mo")) {
								String nv = n.getFirstChild()
										.getNodeValue();
								if (nv.equals("rarr;")) {
									className = "0401";
									break;
								}
							}
						}
					}
				} else {
					className = "0004";
				}
			}
		}
		return className;
	}
}
