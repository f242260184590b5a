/*
 * Draws a double-headed horizontal arrow over a single child box and paints the child 8 px below
 * the top. The constructor sets a starting and minimum size and calls addBox before assigning
 * mainChild, since childBox is null until addBox runs. paint positions the child each time before
 * drawing it, and setSpace adds the same 8 px gap to the height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class BidirectionalPrintingArrowhead extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public BidirectionalPrintingArrowhead(HandleMathML handle) {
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
		
		childBox.setLocation(this.x,this.y+8);
		childBox.paint(g);
		
		// With x=0, y=0 and a child 20 wide, the shaft runs from (0,3) to (20,3). Each head's two
		// strokes reach back 4 px, one rising to y+1 and one falling to y+6.
		g.drawLine(this.x, this.y+3, this.x+this.childBox.getWidth(), this.y+3, mPaint);
		g.drawLine(this.x+this.childBox.getWidth(), this.y+3, this.x+this.childBox.getWidth()-4, this.y+1, mPaint);
		g.drawLine(this.x, this.y+3, this.x+4, this.y+1, mPaint);
			
		g.drawLine(this.x, this.y+3, this.x+4, this.y+6, mPaint);
		g.drawLine(this.x+this.childBox.getWidth(), this.y+3, this.x+this.childBox.getWidth()-4, this.y+6, mPaint);
	}

	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(8);
		
		// For a child 30 tall this gives an over height of 23 and an under height of 15; the extra
		// 8 covers the arrow band.
		this.setOverh(childBox.getHeight()/2+8);
		this.setUnderh(childBox.getHeight()/2);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] templet = new MathMLParseTemplet[2];
		
		templet[0] = new MathMLParseTemplet("#001#",new String[]{"mrow"});
		templet[1] = new MathMLParseTemplet();
		
		return templet;
	}
}
