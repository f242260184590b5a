/*
 * Gives no symbol ID, always null, for an mstyle node, whatever its attributes.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Mstyle {

	public static String select(Node n) {
		String symbolID = null;
		NamedNodeMap attributeMap = n.getAttributes();
		attributeMap.getNamedItem("displaystyle");
		return symbolID;
	}

}
