/*
 * Draws a plain horizontal bar above one child box and places the child 4 px below the top, a
 * smaller gap than the 8 px used by the arrow and arc marks. setSpace adds the same 4 px to the
 * height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class HrefLine extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public HrefLine(HandleMathML handle) {
		super(handle);		
		int scale = handle.getScale();
		float w = 5*scale;
		float h = 14*scale;
		this.setSize(w,h);
		this.setminiSize(w, h); 
				
		this.addBox();
		this.resize();
		
		mainChild = childBox;
		
		mPaint = new CommonPaint();
	}

	public void addBox(){
		childBox = BoxBasic.createStandardBox(handle);
		childBox.setID("#001#");
		childBox.setParent(this);
		children.put(childBox.getID(),childBox);
	}
	
	public void paint(Canvas g){
		super.paint(g);

		// The bar sits at y+2, midway in the 4 px gap. It runs from x+1 to the right edge of this
		// symbol's own width, taken from getWidth() on this box rather than on the child.
		g.drawLine(this.x+1,this.y+2,this.x+this.getWidth(), this.y+2, mPaint);
		
		childBox.setLocation(this.x,this.y+4);
		childBox.paint(g);
	}

	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(4);
		
		this.setOverh(childBox.getHeight()/2+4);
		this.setUnderh(childBox.getHeight()/2);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] templet = new MathMLParseTemplet[2];
		
		templet[0] = new MathMLParseTemplet("#001#",new String[]{"mrow"});
		templet[1] = new MathMLParseTemplet();
		
		return templet;
	}
}
