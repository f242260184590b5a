/*
 * Counts script pairs among an mmultiscripts node's children and maps the pair of counts to one of
 * eight IDs, or to null for any other shape.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Mmultiscripts {

	public static String select(Node n) {
		String symbolID = null;
		NodeList nodelist = n.getChildNodes();
		if(nodelist == null || nodelist.getLength() < 1){
			return symbolID;
		}
		//确认Mprescripse的个数
		int i = 0;
		int preScripts = 0;
		int listsum = nodelist.getLength();
		// An odd child count skips the mprescripts search: 3 children give preScripts=1 and i=0,
		// so 2071.
		if(listsum%2 == 1){
			preScripts = (listsum-1)>>1;
			i = 0;
		}else{
			// i stops at the mprescripts index: 6 children with it at index 3 give preScripts=1
			// and i=(6-3-1)>>1=1, so 2073. If no marker is found, i becomes -1 and the result is
			// null.
			while(!(nodelist.item(i)).getNodeName().equals("mprescripts")){
				if(++i >= listsum) break;
			}
			preScripts = i>>1;
			i = (listsum - i -1)>>1;
		}
		//根据Mprescripse和i的个数生列getID
		if(i == 0 && preScripts == 0){
			symbolID = "2070";
		}else if(i == 0 && preScripts == 1){
			symbolID = "2071";
		}else if(i == 1 && preScripts == 0){
			symbolID = "2072";
		}else if(i == 1 && preScripts == 1){
			symbolID = "2073";
		}else if(i == 1 && preScripts == 2){
			symbolID = "2074";
		}else if(i == 2 && preScripts == 1){
			symbolID = "2075";
		}else if(i == 2 && preScripts == 2){
			symbolID = "2076";
		}else if(i == 4 && preScripts == 4){
			symbolID = "2077";
		}
		return symbolID;
	}

}
