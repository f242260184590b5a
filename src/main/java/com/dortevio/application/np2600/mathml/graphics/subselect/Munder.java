/*
 * Turns a munder element into a display code. When both children are mrow, the code only looks for
 * a limit: the first mrow must start with an mi reading "lim" and the second must contain an mo
 * reading "rarr;", which gives "0401". Otherwise, an mo second child is looked up in the static
 * table. A wrong child count, an unmatched limit or an unknown operator all leave "0004".
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import java.util.Hashtable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * mathml标签为munder时的特殊符号选择
 */
public class Munder {
	/**
	 * The keys are the entity text inside the mo under the base. The table is filled once in the
	 * static block and only read after that.
	 */
	private static Hashtable<String, String> table = new Hashtable<String, String>();	//前端符号哈希表
	
	static{
		table.put("rarr;", "2004");	//向右的箭头
		table.put("equals;", "2007");	//等号
		table.put("lrhar;", "2010");	//向左向右的箭头
		table.put("#x23DF;", "2091");	//底边括号
		table.put("_", "2094");	//底边括号横线部分
	}

	/**
	 * 选择特殊符号
	 */
	public static String select(Node node){
		String display = "0004";
		
		NodeList nodeList = node.getChildNodes();
		if(nodeList == null || nodeList.getLength() != 2){
			return display;
		}
		
		Node nodeF = nodeList.item(0);	//第一个子节点
		Node nodeS = nodeList.item(1);	//第二个子节点
		
		if(nodeF.getNodeName().equals("mrow") && nodeS.getNodeName().equals("mrow")){
			Node nodeFFirst = nodeF.getFirstChild();//第一个子节点的第一个子节点
			
			if (nodeFFirst != null && nodeFFirst.getNodeName().equals("mi") &&
					nodeFFirst.getFirstChild().getNodeValue().equals("lim")) {
				NodeList nodeSList = nodeS.getChildNodes();
				
				if (nodeSList != null) {
					// Every child of the lower mrow is scanned, so the arrow is found wherever it
					// sits, for example after the variable in "x → 0".
					for (int i = 0; i < nodeSList.getLength(); i++) {
						Node nodeSElement = nodeSList.item(i);
						
						if (nodeSElement != null &&
								nodeSElement.getNodeName().equals("mo") &&
								nodeSElement.getFirstChild().getNodeValue().equals("rarr;")) {
							return "0401";
						}
					}
				}
			}
		}
		else{
			if(nodeS.getNodeName().equals("mo")){
				String value = nodeS.getFirstChild().getNodeValue();
				// An operator with no entry, such as "plus;", gives null here.
				display = table.get(value);	//从哈希表中获取字符串
				if(display == null){
					display = "0004";
				}
			}
		}
		
		return display;
	}

}
