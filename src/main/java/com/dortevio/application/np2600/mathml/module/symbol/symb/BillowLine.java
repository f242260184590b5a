/*
 * Draws a small wavy stroke above one child box and places the child 8 px below the top. The
 * stroke is two quarter arcs joined by a slanted line, and setSpace adds the same 8 px to the
 * height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class BillowLine extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public BillowLine(HandleMathML handle) {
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
		
		double tempY = this.y+2;
		double tempX= (this.childBox.getWidth()+this.x);
		
		// rf1 spans y+2 to y+8 at the left edge, and rf2 spans y-1 to y+5 ending at the child's
		// right edge, so the two arcs sit at different heights.
		CommonRectF rf1 = new CommonRectF(this.x,(float)tempY,this.x+6,(float)(tempY+6));
		CommonRectF rf2 = new CommonRectF((float)(tempX-6),(float)tempY-3,(float)tempX,(float)(tempY+3));
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		mPaint.setAntiAlias(true);
		
		// Canvas angles run clockwise from three o'clock. The first arc goes from the left of rf1
		// up to its top (x+3, y+2), and the second goes from the right of rf2 down to its bottom
		// (tempX-3, y+5). The line below then joins those two points.
		g.drawArc(rf1,180.0f,90.0f,false,mPaint);
		g.drawArc(rf2,0.0f,90.0f,false,mPaint);
		
		g.drawLine(this.x+3,(float)tempY,(float)(tempX-3),(float)(tempY+3),mPaint);
		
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
