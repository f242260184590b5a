/*
 * Wraps one standard box, the main child, drawn at the symbol's own origin.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class SBox extends SymbolBox {
	private BoxBasic innerBox;

	public SBox(HandleMathML handle){
			super(handle);
			
			int scale=handle.getScale();
			float w=scale*5;
			float h=scale*10;

			setSize(w, h);
			setminiSize(w, h);
			
			addBox();
			resize();
			

			mainChild=innerBox;
	}
	
	public void addBox(){
		innerBox=BoxBasic.createStandardBox(handle);
		innerBox.setID("#001#");
		innerBox.setParent(this);
		this.children.put(innerBox.getID(), innerBox);	
		
	}
	
	public void paint(Canvas g){
		super.paint(g);
		
		innerBox.setLocation(x,y);
		innerBox.paint(g);
	
	}
	

	public MathMLParseTemplet[] getMathMLParseTemplet(){
		// Only the exact tag string "<mstyle><mrow></mrow></mstyle>" gets an mrow template for
		// #001#; any other tag gets a template with no tag names and the byte -1.
		if (mathTag.equals("<mstyle><mrow></mrow></mstyle>")) {
			MathMLParseTemplet[] parseTemplets={
					new MathMLParseTemplet("#001#",new String[] { "mrow" })
			};
			return parseTemplets;
		}else{
			MathMLParseTemplet[] parseTemplets={
					new MathMLParseTemplet("#001#",new String[0],(byte)-1)
			};
			return parseTemplets;
		}
	}
}
