/*
 * Draws a half-oval arch above one child box, as wide as the child, and paints the child 8 px
 * below the top. setSpace adds those 8 px to the height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class HaidArc2 extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public HaidArc2(HandleMathML handle) {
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
		
		// Stroke style makes drawArc trace only the outline instead of filling the half-oval.
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		CommonRectF oval = new CommonRectF();
		mPaint.setAntiAlias(true);
		// The oval is as wide as the child and twice the 8 px gap above it tall, so the arch's
		// ends sit at y+8, just above the child.
		oval.set(this.x, this.y, this.x+this.childBox.getWidth(), this.y+16);
		// Starting at 180° (the left end) and sweeping 180° clockwise traces the upper half of the
		// oval. With useCenter false the arc stays open, with no lines to the centre. For a child
		// 20 wide at x=0, y=0 the arch peaks at (10,0) and ends at (0,8) and (20,8).
		g.drawArc(oval, 180.0f, 180.0f, false, mPaint);
		

		childBox.setLocation(this.x,this.y+8);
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
