/*
 * Maps a MathML DOM node to a symbol code string by its element name, handing the node to the
 * matching subselect class. The result is whatever that class returns, which may be null or empty.
 */
package com.dortevio.application.np2600.GongshiView.mathOut;

import com.dortevio.application.np2600.GongshiView.mathOut.subselect.ElectronExpressions;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.MoMi;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Mover;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Mrow;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Mstyle;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Msup;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Mtable;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Munder;
import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Simple;

import org.w3c.dom.Node;

/**
 * @ClassName: SymbolSelect.java
 */
public class SymbolSelect {
	/**
	 * Names are compared exactly and case-sensitively. mi and mo both go to MoMi, and every other
	 * name, including mn, mfrac or a mistyped tag, goes to Simple.select.
	 */
	public static String select(Node node){
		String returnstr =null;
		String nodename = node.getNodeName();
		if(nodename.equals("mrow")){
			returnstr = Mrow.select(node);
		}else if(nodename.equals("mi")||nodename.equals("mo")){
			returnstr = MoMi.select(node);
		}else if(nodename.equals("mover")){
			returnstr = Mover.select(node);
		}else if(nodename.equals("mstyle")){
			returnstr = Mstyle.select(node);
		}else if(nodename.equals("msup")){
			returnstr = Msup.select(node);
		}else if(nodename.equals("mtable")){
			returnstr = Mtable.select(node);
		}else if(nodename.equals("munder")){
			returnstr = Munder.select(node);
		}else if(nodename.equals("electronExpressions")){
			returnstr =ElectronExpressions.select(node);
		}else{
			returnstr = Simple.select(node);
		}
		return returnstr;
	}
}
