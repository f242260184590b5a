/*
 * Picks a symbol ID for an mover node with exactly two children; any other count gives null. Two
 * mrow children, and any shape no rule matches, give 0005. An arrow mo as the base gives 2095, and
 * an arrow mo above gives 2097. An overline above gives 0101 and a dot above gives 2102. Any other
 * mo above an mrow is looked up in the table, with 0112 when it has no entry.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import java.util.Hashtable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mover {
	private static Hashtable<String,String> table = new Hashtable<String,String>();
	static{
		//上画线
		table.put("&macr;","0101");
		table.put("&#x00AF;","0101");
		//箭头（在选择实体符时有 但是未解析出需要更改）
		table.put("&rarr;","0102");
		table.put("&rharu;","0103");
		table.put("&harr;","0104");
		//立方箭头：以后查阅
		table.put("&cub;","0105");
		//点
		table.put("&dot;","0109");
		table.put("&ddot;","0110");
		//波浪线
		table.put("&tilde;","0107");
		//hat 0106
		table.put("&hat;","0106");
		table.put("&^","0106");
		//arc 0111
		table.put("&arc;","0111");
		table.put("&\u23dc","0105");
		// For a duplicate key the later put wins, so "&#x23DC;" maps to 0111 and "&rarr;" maps to
		// 2005.
		table.put("&#x23DC;","2092");
		table.put("&#x23DC;","0111");
		table.put("&\u2322;","0111");
		table.put("&#x2322;","0111");
		//上画线符
		table.put("&rarr;","2005");
		table.put("&equals;","2008");
		table.put("&lrhar;","2011");
	}
	public static String select(Node n) {
		String symbolID = null;
		NodeList nodelist = n.getChildNodes();
		if(nodelist==null || nodelist.getLength()!=2) return symbolID;
		Node nodeFir=nodelist.item(0);
		Node nodeSec=nodelist.item(1);
		String firName=nodeFir.getNodeName();
		String secName=nodeSec.getNodeName();
		if(firName.equals("mrow")&&secName.equals("mrow")){
			symbolID = "0005";
			return symbolID;
		}
		// The base arrow test runs before the accent tests, so an arrow over an arrow gives 2095.
		if(firName.equals("mo")&&(nodeFir.getFirstChild().getNodeValue().equals("#x2192;")||nodeFir.getFirstChild().getNodeValue().equals("rarr;")))
			{ symbolID = "2095"; return symbolID;}//右箭头
		
		if(secName.equals("mo")&&(nodeSec.getFirstChild().getNodeValue().equals("#x2192;")||nodeSec.getFirstChild().getNodeValue().equals("rarr;")))
		{ symbolID = "2097"; return symbolID;}//右箭头
		
		// These direct checks run before the table and decide the overline and dot cases whatever
		// the base element is.
		if(secName.equals("mo")&&(nodeSec.getFirstChild().getNodeValue().equals("#x00AF;")||nodeSec.getFirstChild().getNodeValue().equals("macr;")))
		{ symbolID = "0101"; return symbolID;}//上画线
		
		if(secName.equals("mo")&&(nodeSec.getFirstChild().getNodeValue().equals("#x02D9;")||nodeSec.getFirstChild().getNodeValue().equals("dot;")))
		{ symbolID = "2102"; return symbolID;}//点
		
		
		
		if(firName.equals("mrow")&&secName.equals("mo")){
			// The mo text lacks the "&", so "tilde;" becomes "&tilde;" and gives 0107.
			String value = "&"+nodeSec.getFirstChild().getNodeValue();
			symbolID = table.get(value);
			if(symbolID==null){
				symbolID = "0112";
				return symbolID;
			}
			else{
				return symbolID;
			}
		}
		symbolID = "0005";
		return symbolID;
	}
}
