/*
 * Classifies a row node into a string code from the names and count of its children, starting from
 * the default "0010". select dispatches on the child count (4, 2 or 1) to a helper that checks
 * that pattern more deeply, often including the text of an mo child's first node. Each helper
 * returns "0010" when its pattern fails. If the code is still the default and there is more than
 * one child, a second pass looks only at the first child, so rows of any length starting with
 * munderover or mo can still be coded.
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mrow {
	/**
	 * A null child list skips every check and returns "0010"; len counts child nodes of every DOM
	 * type.
	 */
	public static String select(Node node){
		String  className = "0010";
		NodeList list= node.getChildNodes();
		if(list != null ){
			int len = list.getLength();
			if(len == 4){
				Node child0 = list.item(0);
				Node child1 = list.item(1);
				Node child2 = list.item(2);
				Node child3 = list.item(3);
				if(child0.getNodeName().equals("msubsup") 
						&& child1.getNodeName().equals("mrow")
						&& child2.getNodeName().equals("mo")
						&& child3.getNodeName().equals("mrow")){
					className = parseMsubsupMrowMoMrow(list);				
				}else if(child0.getNodeName().equals("mo") 
						&& child1.getNodeName().equals("mrow")
						&& child2.getNodeName().equals("mo")
						&& child3.getNodeName().equals("mrow")){
					className = parseMoMrowMoMrow(list);
				}
			
			
			}else if(len == 2){
				Node child0 = list.item(0);
				Node child1 = list.item(1);
				String child0Name = child0.getNodeName();
				String child1Name = child1.getNodeName();
				if(child0Name.equals("munderover") && child1Name.equals("mrow")){
					className = parseMunderoverMrow(list);
				}else if(child0Name.equals("munder") && child1Name.equals("mrow")){
					className = parseMunderMrow(list);				
				}
			
			}else if(len == 1){//mrow只包括一个mfrac时候的情况
				Node child = list.item(0);
				if(child.getNodeName().equals("mfrac")){
					className = parseMfrac(list);
				}
			}
		
		// The fallback also catches 4- or 2-child rows that their helper rejected, e.g. mo, mrow,
		// mo, mrow whose first mo holds "nabla;" gets "0010" from parseMoMrowMoMrow, then "0507"
		// here.
		if (className.equals("0010") && len > 1) {
			Node child0 = list.item(0);
			if (child0.getNodeName().equals("munderover")) {
				className = parseMunderover_Hasmore(list);
			}
			if (child0.getNodeName().equals("mo")) {
				className = parseMo_Hasmore(list);
			}
		}
			
		
		}
        return className;
	}
	/**
	 * Gives "0501" when the first three children are mo, mrow, mrow and the mo holds "sum;";
	 * children past the third are ignored.
	 */
	private static String parseMunderover_Hasmore(NodeList list) {
		String className = "0010";
		Node child0 = list.item(0);
		NodeList cl = child0.getChildNodes();
		if (cl != null) {
			if (cl.getLength() > 2) {
				Node c1 = cl.item(0);
				Node c2 = cl.item(1);
				Node c3 = cl.item(2);
				if (c1.getNodeName().equals("mo")
						&& c2.getNodeName().equals("mrow")
						&& c3.getNodeName().equals("mrow")) {
					String nv = c1.getFirstChild().getNodeValue();
					if (nv.equals("sum;")) {
						className = "0501";
					}
				}
			}
		}
		
		return className;
	}
	private static String parseMo_Hasmore(NodeList list) {
		String className = "0010";
		Node child0 = list.item(0);
		// A null value, as DOM elements have, keeps the default instead of being compared.
		if (child0.getFirstChild().getNodeValue() == null) {
			return className;
		}
		
		// Matches are exact, so "nabla;" alone gives "0507" and the longer texts give "0508" or
		// "0509".
		if (child0.getFirstChild().getNodeValue().equals("nabla;sdot;")) {
			className = "0508";
		} else if (child0.getFirstChild().getNodeValue().equals("nabla;")) {
			className = "0507";
		} else if (child0.getFirstChild().getNodeValue().equals("nabla;times;")) {
			className = "0509";
		}
		
		return className;
	}
	
	/**
	 * Needs exactly mo then mrow under munder, with "prod;" in the mo.
	 */
	private static String parseMunderMrow(NodeList list){
		String className = "0010";
		Node child0 = list.item(0);
		NodeList cl = child0.getChildNodes();
		if(cl != null && cl.getLength() == 2){
			Node c1 = cl.item(0);
			Node c2 = cl.item(1);
			if(c1.getNodeName().equals("mo") && c2.getNodeName().equals("mrow")){
				String nv = c1.getFirstChild().getNodeValue();
				if(nv.equals("prod;")){
					className = "0504";
				}
			}
		}
		return className;
	}
	/**
	 * Unlike parseMunderMrow, this reads the munderover's first child without checking its name or
	 * the child count.
	 */
	private static String parseMunderoverMrow(NodeList list){
		String className = "0010";
		Node child0 = list.item(0);
		child0 = child0.getFirstChild();
		String nv = child0.getFirstChild().getNodeValue();
		if("prod;".equals(nv)){
			className = "0503";
		}
		return className;
	}
	private static String parseMoMrowMoMrow(NodeList list){
		String className = "0010";
		Node child0 = list.item(0);
		Node child2 = list.item(2);
		String c0nv = child0.getFirstChild().getNodeValue();
		if(c0nv.equals("int;")){
			String c2nv = child2.getFirstChild().getNodeValue();
			if(c2nv.equals("DifferentialD;")){
				className = "0404";
			}
		}
		return className;
	}
	/**
	 * The "DifferentialD;" mo is checked first; then the msubsup must be mo, mrow, mrow with
	 * "int;" in the mo.
	 */
	private static String parseMsubsupMrowMoMrow(NodeList list){
		String className = "0010";
		Node child0 = list.item(0);
		Node child2 = list.item(2);
		String c2nv = child2.getFirstChild().getNodeValue();
		if(c2nv.equals("DifferentialD;")){
			NodeList cl = child0.getChildNodes();
			if(cl != null && cl.getLength() == 3){
				Node c0 = cl.item(0);
				Node c1 = cl.item(1);
				Node c2 = cl.item(2);
				if(c1.getNodeName().equals("mrow") && c2.getNodeName().equals("mrow")){
					if(c0.getNodeName().equals("mo")){
						String c0nv = c0.getFirstChild().getNodeValue();
						if(c0nv.equals("int;")){
							className = "0405";
						}
					}
				}
			}
		}
		
		return className;
	}
	
	/**
	 * The numerator mrow must hold exactly one child and the denominator more than one, each
	 * starting with mo; "DifferentialD;" on both gives "0402", "part;" on both gives "0403".
	 */
	private static String parseMfrac(NodeList list){
		String className = "0010";
		Node child = list.item(0);
		NodeList cl = child.getChildNodes();
		if(cl != null && cl.getLength() == 2){
			Node c1 = cl.item(0);
			Node c2 = cl.item(1);
			if(c1.getNodeName().equals("mrow") && c2.getNodeName().equals("mrow")){
				NodeList c1c = c1.getChildNodes();
				NodeList c2c = c2.getChildNodes();
				
				if(c1c != null && c2c != null && c1c.getLength() == 1 && c2c.getLength() > 1){
					Node child1 = c1c.item(0);
					Node child2 = c2c.item(0);
					if(child1.getNodeName().equals("mo") && child2.getNodeName().equals("mo")){
						if(child1.getFirstChild().getNodeValue().equals("DifferentialD;")&&child2.getFirstChild().getNodeValue().equals("DifferentialD;")){
							className = "0402";
						}
						else if(child1.getFirstChild().getNodeValue().equals("part;")&&child2.getFirstChild().getNodeValue().equals("part;")){
							className = "0403";
						}
					}
				}
			}
		}
		return className;
	}
}
