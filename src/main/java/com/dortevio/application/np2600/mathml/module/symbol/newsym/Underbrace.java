/*
 * Draws a horizontal brace under one editable slot. The constructor sizes the symbol, creates the
 * slot in addBox before resize and makes it the main child. paint centres the slot at the top and
 * draws the brace beneath it, and setSpace gives the layout the heights above and below.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Underbrace extends SymbolBox{
	private BoxBasic box;
	private CommonPaint mPaint=null;
	public Underbrace(HandleMathML h) {
		super(h);
		int p=h.getScale();
		float wx=5*p,hy=17*p;
		
		setSize(wx, hy);
		setminiSize(wx, hy);
		
		addBox();
		resize();
		mainChild=box;
		
		mPaint=new CommonPaint();
	}
	@Override
	public void addBox() {
		box=BoxBasic.createStandardBox(handle);
		box.setHeight(5*handle.getScale());
		box.setMiniHeight(5*handle.getScale());
		box.setID("#001#");
		box.setParent(this);
		this.children.put(box.getID(), box);
	}
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		box.setLocation(x+(getWidth()-box.getWidth())/2, y);
		box.paint(g);
		
		double unx=handle.getScale(),uny=handle.getScale();
		// The brace starts two scale units above the slot's bottom, steps one scale unit at a time
		// and spans the slot's width w from x. With scale 2 and a 10-high slot, the ends start at
		// y+6, the flat runs lie at y+10 and the centre tip is at y+14.
		float w=box.getWidth(),sy=y+box.getHeight()-handle.getScale()*2;
		g.drawLine(x, sy, (float)(x+unx*2), (float)(sy+uny*2),mPaint);
		g.drawLine(x+w, sy, (float)(x+w-unx*2), (float)(sy+uny*2),mPaint);
		g.drawLine((float)(x+unx*2), (float)(sy+uny*2), (float)(x+w/2-unx), (float)(sy+uny*2),mPaint);
		g.drawLine((float)(x+w/2+unx), (float)(sy+uny*2), (float)(x+w-unx*2), (float)(sy+uny*2),mPaint);
		g.drawLine((float)(x+w/2-unx), (float)(sy+uny*2), x+w/2, (float)(sy+uny*4),mPaint);
		g.drawLine((float)(x+w/2+unx), (float)(sy+uny*2), x+w/2, (float)(sy+uny*4),mPaint);
	}
	@Override
	public void setSpace(){
		box.setHspace(0);
		// The vertical space covers the brace drawn below the slot, 5 scale units plus 2 pixels.
		box.setVspace(2+handle.getScale()*5);
		
		setOverh(box.getHeight()/2);
		// With scale 2 and a 10-high slot, overh is 5 and underh is 5+2+10 = 17.
		setUnderh(box.getHeight()/2+2+5*handle.getScale());
	}
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet(){
		MathMLParseTemplet templet[] = new MathMLParseTemplet[2];
		
		// Each entry pairs a child ID with the mrow element it accepts.
		templet[0]=new MathMLParseTemplet("#001#", new String[] { "mrow" });
		templet[1]=new MathMLParseTemplet("#002#", new String[] { "mrow" });
		return templet;
	}
}
