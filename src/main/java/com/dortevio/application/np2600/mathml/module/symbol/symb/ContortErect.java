/*
 * Draws a short mark of two pixel columns just right of one child box, and paints the child at the
 * symbol's own origin. setSpace reserves horizontal spacing instead of the vertical gap used by
 * marks drawn above a child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class ContortErect extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public ContortErect(HandleMathML handle) {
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

		// The left column has five points, y+1 to y+5, one pixel past the child's right edge. The
		// column beside it has three points, y+1 to y+3, so the mark is thicker at the top. With a
		// child 20 wide and x=0 the columns are at 21 and 22.
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+3,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+4,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+5,mPaint);
		
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+3,mPaint);
		
		childBox.setLocation(this.x,this.y);
		childBox.paint(g);
	}

	public void setSpace() {
		childBox.setHspace(4);
		childBox.setVspace(0);
		
		// Nothing is drawn above or below the child, so its height is split evenly between the
		// over and under heights.
		this.setOverh(childBox.getHeight()/2);
		this.setUnderh(childBox.getHeight()/2);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] templet = new MathMLParseTemplet[2];
		
		templet[0] = new MathMLParseTemplet("#001#",new String[]{"mrow"});
		templet[1] = new MathMLParseTemplet();
		
		return templet;
	}
}
