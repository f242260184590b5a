/*
 * Returns the four-digit code for an element whose atomic and electron attributes join to a listed
 * key, or an empty string otherwise.
 */
package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElectronExpressions {
	public static String select(Node node) {
		String electron_id[][] = { { "1-2", "2013" }, { "1-4", "2015" },
				{ "1-6", "2016" }, { "1-8", "2012" }, { "2-10", "2014" } };
		String returnvalue = "";

		if (node.hasAttributes()) {
			NamedNodeMap map = node.getAttributes();
			Node atomic = map.getNamedItem("atomic");
			Node electron = map.getNamedItem("electron");
			String atomicStr = atomic == null ? "" : atomic.getNodeValue();
			String electronStr = electron == null ? "" : electron.getNodeValue();
			// atomic="2" and electron="10" give "2-10" and code "2014"; a missing attribute leaves
			// its half empty, e.g. "2-", which matches nothing.
			String keyStr = atomicStr + "-" + electronStr;
			for (int i = 0; i < electron_id.length; i++) {
				if(electron_id[i][0].equals(keyStr)){
					returnvalue = electron_id[i][1];
					break;
				}
			}
		}
		return returnvalue;
	}
}
