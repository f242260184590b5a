/*
 * Returns "0502" for a node with a displaystyle attribute of any value, and "0011" when that
 * attribute is absent.
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Mstyle {
	public static String select(Node node){
		String  className = null;
		NamedNodeMap list = node.getAttributes();
		Node child1 = list.getNamedItem("displaystyle");
		if(child1 == null){
			className = "0011";
		}
		else{
			className = "0502";
		}
		return className;
	}

}
