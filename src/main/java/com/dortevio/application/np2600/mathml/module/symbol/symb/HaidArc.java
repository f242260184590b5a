/*
 * Draws a thin line above one child box, with a small peak at its centre and down-turned ends, and
 * places the child 8 px below the top. setSpace adds the same 8 px to the height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class HaidArc extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public HaidArc(HandleMathML handle) {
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
		
		double tempW = this.childBox.getWidth();
		// tempW is a double, so the centre can fall on a half pixel: a child 21 wide gives 10.5.
		double center = tempW/2;
		
		mPaint.setAntiAlias(true);
		// For a child 20 wide at x=0, y=0 the peak is at (10,2) and its sides end at (8,4) and
		// (12,4). The flat parts run along y+4 from 1 to 9 and from 11 to 19.
		g.drawLine((float)(this.x+center-1), this.y+4, this.x+1, this.y+4, mPaint);
		g.drawLine((float)(this.x+center), this.y+2, (float)(this.x+center-2), this.y+4, mPaint);
		g.drawLine((float)(this.x+center+1), this.y+4, (float)(this.x+tempW-1), this.y+4, mPaint);
		g.drawLine((float)(this.x+center), this.y+2, (float)(this.x+center+2), this.y+4, mPaint);
		
		// Each end gets a one-pixel tick angling down and outward from y+5 to y+6, at x and at
		// x+tempW.
		g.drawLine(this.x+1,this.y+5,this.x,this.y+6, mPaint);
		g.drawLine((float)(this.x+tempW-1), this.y+5, (float)(this.x+tempW), this.y+6, mPaint);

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
