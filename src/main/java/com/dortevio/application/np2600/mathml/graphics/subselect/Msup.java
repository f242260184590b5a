/*
 * Turns an msup element into a display code by looking at the operator in its second child. A
 * prime (as "#x2032;" or "prime;") gives one code, "#x2033;" gives another, and any other pair of
 * children gives "0002". If the element does not have exactly two children, the method returns
 * null.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * mathml标签为msup时的特殊符号选择
 */
public class Msup {
	
	/**
	 * 选择特殊符号
	 */
	public static String select(Node node){
		String display = null;
		
		NodeList list = node.getChildNodes();
		// DOM child lists include text nodes, so whitespace between the two elements counts as a
		// child and leads to the null result.
		if(list == null || list.getLength() != 2){
			return display;
		}
		
		Node nodeF = list.item(0);	//第一个子节点
		Node nodeS = list.item(1);	//第二个子节点
		
		//一撇
		if(nodeF.getNodeName().equals("mrow") 
				&& nodeS.getNodeName().equals("mo") 
				&& nodeS.getFirstChild().getNodeValue().equals("prime;")){	
			display = "0108";
		}else if(nodeS.getNodeName().equals("mo") && ( nodeS.getFirstChild().getNodeValue().equals("#x2032;") || nodeS.getFirstChild().getNodeValue().equals("prime;"))){
			display = "0108";
		}
		//两撇
		else if(nodeS.getNodeName().equals("mo") && nodeS.getFirstChild().getNodeValue().equals("#x2033;")){
			display = "2105";
		}
		else{
			display = "0002";
		}
		
		return display;
	}
}
