/*
 * Maps an element's tag name straight to a display code, for tags whose code does not depend on
 * their children. A null node, or a tag missing from the table, returns null.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import java.util.Hashtable;

import org.w3c.dom.Node;

/**
 * mathml标签一一对应的简单值
 */
public class Simple {
	/**
	 * This table is keyed by tag name, unlike the munder table, which is keyed by operator text.
	 * Some codes here, such as "2003" for marrow, are also among the munderover results.
	 */
	private static Hashtable<String, String> table = new Hashtable<String, String>();	//前端符号哈希表
	
	static{
		table.put("mfrac", "0007");	//分式（前端：分式）
		table.put("msqrt", "0008");	//开平方（前端：开方号）
		table.put("mroot", "0009");	//开高次方（前端：开根号）
		table.put("mtext", "0012");	//文字框（前端号：文字框）
		table.put("mlsub", "0021");	//左下（前端：左下标）
		table.put("mlsup", "0022");	//左上（前端：左上标）
		table.put("mlsublsup", "0023");	//左下左上（前端：左下标和左上标）
		table.put("matomic", "2001");	//分子（前端：分子）
		table.put("electronic", "2002");	//电子注释（前端：电子）
		table.put("marrow", "2003");	//向右的箭头（前端：向右的箭头）
		table.put("muarrow", "2004");	//向上的箭头（前端：标箭头）
		table.put("mdarrow", "2005");	//向下的箭头（前端：表箭头）
		table.put("mbalance", "2006");	//空的平衡线（前端：平衡线）
		table.put("mubalance", "2007");	//高电平（前端：标平衡线）
		table.put("mdbalance", "2008");	//低电平（前端：表平衡线）
		table.put("mbalanceharu", "2009");	//动平衡线且两边都有箭头（前端：平衡动画）
		table.put("mubalanceharu", "2010");	//高电平且两边都有箭头（前端：标平衡动画）
		table.put("mdbalanceharu", "2011");	//低电平且两边都有箭头（前端：表平衡动画）
	}
	
	/**
	 * 选择特殊符号
	 */
	public static String select(Node node){
		if(node == null){
			return null;
		}
		
		// For example, "mfrac" gives "0007", while "mi" has no entry and gives null.
		String name = node.getNodeName();
		return table.get(name);
	}
}
