/*
 * Draws a horizontal line with a single barb at its right end, a half arrowhead, above one child
 * box. The child is placed 8 px below the top, and setSpace adds those 8 px to the height above
 * the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class HrafRightArrowhead extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public HrafRightArrowhead(HandleMathML handle) {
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
			
		g.drawLine(this.x, this.y+3, this.x+this.childBox.getWidth(), this.y+3, mPaint);
		// The only barb leaves the right end and reaches back 4 px, rising 2 px. For a child 20
		// wide at x=0, y=0 it runs from (20,3) to (16,1), above the shaft, and no stroke is drawn
		// below the shaft.
		g.drawLine(this.x+this.childBox.getWidth(), this.y+3, this.x+this.childBox.getWidth()-4, this.y+1, mPaint);
		
		childBox.setLocation(this.x,this.y + 8);
		childBox.paint(g);
	}

	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(8);
		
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
