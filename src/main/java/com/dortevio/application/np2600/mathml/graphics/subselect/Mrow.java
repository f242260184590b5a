/*
 * Recognises integral, sum, product, derivative and nabla layouts inside an mrow. It goes by its
 * children's element names and the entity text of key mo nodes, and returns 0010 when nothing
 * matches. select dispatches on the child count to a helper for four-, two- or one-child shapes.
 * If the result is still 0010 and there are several children, it retries by the first child,
 * munderover or mo. Each helper starts at 0010 and replaces it only on a full match, so select can
 * test for that default.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mrow {

	public static String select(Node n) {
		String symbolID = "0010";
		NodeList nodeList = n.getChildNodes();
		if(nodeList==null) 
			return symbolID;
		int length = nodeList.getLength();
		//-----------------------------------------------------------------------------
		if(length==4){
			Node node0=nodeList.item(0);
			Node node1=nodeList.item(1);
			Node node2=nodeList.item(2);
			Node node3=nodeList.item(3);
			if(node0.getNodeName().equals("msubsup")&&
				node1.getNodeName().equals("mrow")&&
				node2.getNodeName().equals("mo")&&
				node3.getNodeName().equals("mrow")){
				//函数1   0405
				symbolID = parseMsubsupMrowMoMrow(nodeList);
			}else if(node0.getNodeName().equals("mo")&&
				node1.getNodeName().equals("mrow")&&
				node2.getNodeName().equals("mo")&&
				node3.getNodeName().equals("mrow")){
				//函数2   0404
				symbolID = parseMoMrowMoMrow(nodeList);
			}
			
		}
		//---------------------------------------------------------------------------------
		else if(length==2){
			Node nodeF=nodeList.item(0);
			Node nodeS=nodeList.item(1);
			String f= nodeF.getNodeName();
			String s= nodeS.getNodeName();
			if(f.equals("munderover")&&s.equals("mrow")){
				//函数3   0503
				symbolID = parseMunderoverMrow(nodeList);
			}
				
			else if(f.equals("munder")&&s.equals("mrow")){
				//函数4   0502/0504
				symbolID = parseMunderMrow(nodeList);
			}
		}
		//-----------------------------------------------------------------------------------
		else if(length==1){
			Node nodeF=nodeList.item(0);
			if(nodeF.getNodeName().equals("mfrac")){
				//函数5   0402/0403
				symbolID = parseMfrac(nodeList);
			}
				
		}
		// This second pass also runs when a shape matched by element names but its helper's text
		// test failed, since that helper returned 0010.
		if(symbolID.equals("0010") && length > 1){
			Node node0 = nodeList.item(0);
			if(node0.getNodeName().equals("munderover")){
				symbolID = parseMunderover_Hasmore(nodeList);
			}
			if(node0.getNodeName().equals("mo")){
				//根据首个mo的值进行符号化
				symbolID = parseMo_Hasmore(nodeList);
			}
		}
		return symbolID;
	}
	/**
	 * Gives 0501 when the munderover's children begin with mo "sum;", then mrow, then mrow; any
	 * children after those three are ignored.
	 */
	private static String parseMunderover_Hasmore(NodeList nodeList){
		String id = "0010";
		Node node = nodeList.item(0);
		NodeList list = node.getChildNodes();
		if(list != null && list.getLength() > 2){
			Node node0 = list.item(0);
			Node node1 = list.item(1);
			Node node2 = list.item(2);
			if(node0.getNodeName().equals("mo") && node1.getNodeName().equals("mrow")&&
				node2.getNodeName().equals("mrow") &&
				node0.getFirstChild().getNodeValue().equals("sum;")){
				id = "0501";
			}
		}
		return id;
	}
	private static String parseMo_Hasmore(NodeList nodeList){
		String id = "0010";
		Node node0 = nodeList.item(0);
		// A null text returns early so that the equals calls below cannot fail. The text is
		// compared whole: "nabla;sdot;" in one text node gives 0508, and "nabla;" alone gives
		// 0507.
		if(node0.getFirstChild().getNodeValue() == null){
			return id;
		}
		if(node0.getFirstChild().getNodeValue().equals("nabla;sdot;")){
			id = "0508";
		}else if(node0.getFirstChild().getNodeValue().equals("nabla;")){
			id = "0507";
		}else if(node0.getFirstChild().getNodeValue().equals("nabla;times;")){
			id = "0509";
		}
		return id;
	}
	/**
	 * Requires an munder of exactly an mo and an mrow: "prod;" gives 0504, "sum;" gives 0502, and
	 * any other operator keeps 0010.
	 */
	private static String parseMunderMrow(NodeList nodeList){
		String id = "0010";
		Node node = nodeList.item(0);
		NodeList list1 = node.getChildNodes();
		if(list1 != null && list1.getLength() == 2){
			Node node0 = list1.item(0);
			Node node1 = list1.item(1);
			if(node0.getNodeName().equals("mo") && node1.getNodeName().equals("mrow")){
				if(node0.getFirstChild().getNodeValue().equals("prod;")){
					id = "0504";
				}else if(node0.getFirstChild().getNodeValue().equals("sum;")){
					id = "0502";
				}
				
			}
		}
		return id;
	}
	/**
	 * Checks only that the munderover's first child holds the text "prod;", giving 0503. Calling
	 * equals on the constant lets a null value simply fail the match.
	 */
	private static String parseMunderoverMrow(NodeList nodeList){
		String id = "0010";
		Node node = nodeList.item(0);
		Node node0 = node.getFirstChild();
		if("prod;".equals(node0.getFirstChild().getNodeValue())){
			id = "0503";
		}
		return id;
	}
	/**
	 * Needs mo "int;" at position 0 and mo "DifferentialD;" at position 2 to give 0404; the two
	 * mrow children are not inspected.
	 */
	private static String parseMoMrowMoMrow(NodeList nodeList){
		String id = "0010";
		Node node0 = nodeList.item(0);
		Node node2 = nodeList.item(2);
		if(node0.getFirstChild().getNodeValue().equals("int;")&&
			node2.getFirstChild().getNodeValue().equals("DifferentialD;")){
			id = "0404";
		}
		return id;
	}
	/**
	 * The differential at position 2 is checked first. Then the msubsup must have exactly three
	 * children, mo "int;", mrow and mrow, to give 0405.
	 */
	private static String parseMsubsupMrowMoMrow(NodeList nodeList){
		String id = "0010";
		Node node0=nodeList.item(0);
		Node node2=nodeList.item(2);
		if(node2.getFirstChild().getNodeValue().equals("DifferentialD;")){
			NodeList list0 = node0.getChildNodes();
			if(list0!=null && list0.getLength()==3){
				Node node00=list0.item(0);
				Node node01=list0.item(1);
				Node node02=list0.item(2);
				if(node01.getNodeName().equals("mrow")&&
					node02.getNodeName().equals("mrow")&&
					node00.getNodeName().equals("mo")){
					if(node00.getFirstChild().getNodeValue().equals("int;"))
					{ id = "0405"; }
				}
			}
		}
		return id;
	}
	/**
	 * Matches an mfrac of two mrows. The numerator must hold a single mo, and the denominator must
	 * start with an mo and have more than one child. Both "DifferentialD;" give 0402, as in d/dx.
	 * Both "part;" give 0403.
	 */
	private static String parseMfrac(NodeList nodeList){
		String id = "0010";
		Node node = nodeList.item(0);
		NodeList list = node.getChildNodes();
		if(list != null && list.getLength() == 2 ){
			Node node0 = list.item(0);
			Node node1 = list.item(1);
			if(node0.getNodeName().equals("mrow") && node1.getNodeName().equals("mrow")){
				NodeList list0 = node0.getChildNodes();
				NodeList list1 = node1.getChildNodes();
				if(list0 != null && list1 != null && list0.getLength() == 1 && list1.getLength()>1){
					Node node00 = list0.item(0);
					Node node10 = list1.item(0);
					if(node00.getNodeName().equals("mo") &&
						node10.getNodeName().equals("mo")){
						
						if((node00.getFirstChild().getNodeValue().equals("DifferentialD;"))
							&& (node10.getFirstChild().getNodeValue().equals("DifferentialD;"))){
							id = "0402";
						
						}else if((node00.getFirstChild().getNodeValue().equals("part;"))
							&& (node10.getFirstChild().getNodeValue().equals("part;"))){
							id = "0403";
						}
					}
				}
			}
		}
		return id;
	}
}
