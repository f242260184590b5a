/*
 * Picks a munderover display code from the operator text of the first child alone. A sum, a right
 * arrow, an equals sign or a left-right arrow each map to their own code, and anything else keeps
 * "0006".
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;

/**
 * mathml标签为munderover时的特殊符号选择
 */
public class Munderover {

	/**
	 * 选择特殊符号
	 */
	public static String select(Node node){
		String display = "0006";
		
		// item(0) is null when the element has no children, so the next call needs at least one
		// child.
		Node nodeFir = node.getChildNodes().item(0);	//第一个子节点
		String firName = nodeFir.getNodeName();
		if(firName.equals("mo") && ( nodeFir.getFirstChild().getNodeValue().equals("#x2211;") || nodeFir.getFirstChild().getNodeValue().equals("sum;"))){	//累加
			display = "2103";
		}else if(firName.equals("mo") && nodeFir.getFirstChild().getNodeValue().equals("rarr;")){//向右的箭头
			display = "2003";
		}else if(firName.equals("mo") && nodeFir.getFirstChild().getNodeValue().equals("equals;")){//等号
			display = "2006";
		}else if(firName.equals("mo") && nodeFir.getFirstChild().getNodeValue().equals("lrhar;")){//向左向右的箭头
			display = "2009";
		}
		
		return display;
	}
}
