/*
 * Picks a symbol ID for an electron-shell node. It joins the node's atomic and electron attributes
 * as "atomic-electron" and matches that key against a five-row table. A node with no attributes,
 * or a key with no match, gives an empty string.
 */
package com.dortevio.application.np2600.mathml.graphics.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElectronExpressions {
	public static String select(Node n){
		String[][] table=new String[][]{{"1-2","2013"},//第一层电子为2
										{"1-4","2015"},//第一层电子为4
										{"1-6","2016"},//第一层电子为6
										{"1-8","2012"},//第一层电子为8
										{"2-10","2014"},//第二层电子为10
										};
		String name="";
		if(!n.hasAttributes()){ return name;}
		NamedNodeMap attr=n.getAttributes();
		Node atomicNode=attr.getNamedItem("atomic");
		Node electronNode=attr.getNamedItem("electron");
		String atomicVal="",electronVal="";
		if(atomicNode!=null){ atomicVal=atomicNode.getNodeValue();}
        if(electronNode!=null){ electronVal=electronNode.getNodeValue();}
        String value=atomicVal+"-"+electronVal;
        // The bound 5 is the number of table rows, so a new row also needs this bound raised. A
        // missing attribute leaves its half empty: only atomic="2" gives "2-", which matches no
        // row.
        for(int i=0;i<5;i++){
        	if(table[i][0].equals(value)){
        		name=table[i][1];
        		break;
        	}
        }
        return name;
	}

}
