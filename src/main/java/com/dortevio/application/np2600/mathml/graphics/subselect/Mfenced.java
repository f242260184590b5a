/*
 * Picks an mfenced symbol ID from the number of children and from whether the open attribute is
 * "[". One child gives 2080, or 2081 with "["; two children give 2082, or 2083 with "[". No
 * children, or more than two, gives null.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mfenced {

	public static String select(Node n) {
		NodeList nodelist = n.getChildNodes();
		int childsum = nodelist.getLength();
		if(nodelist == null || childsum < 1){
			return null;
		}
		NamedNodeMap attributes = n.getAttributes();
		int attrCount = attributes.getLength();
		String atName = "";
		String atValue = "";
		// A node without attributes borrows its parent's attributes, so the open value on the
		// parent decides the bracket.
		if(attrCount == 0){
			Node parent = n.getParentNode();
			attributes = parent.getAttributes();
			attrCount = attributes.getLength();
		}
		// The loop stops at the open attribute, so open="[" counts wherever it appears.
		for(int j=0;j<attrCount;j++){
			atName = attributes.item(j).getNodeName();
			atValue = attributes.item(j).getNodeValue();
			if(atName.equals("open")){
				break;
			}
		}
		// Without an open attribute, atName holds the last attribute's name, so this test is false
		// and the plain IDs are used.
		boolean openVal = (atName.equals("open") && atValue.equals("[")?true : false);
		
		if(childsum > 2){
			return null;
		}else if(childsum == 1){
			if(!openVal){
				return "2080";
			}else if(openVal){
				return "2081";
			}
		}else if(childsum == 2){
			if(!openVal){
				return "2082";
			}else if(openVal){
				return "2083";
			}
		}
		return null;
	}

}
