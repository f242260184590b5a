/*
 * Draws a radical sign with the radicand box at its right and a small index box above the sign's
 * hook; setSpace reserves room around the radicand for the strokes and the index.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class RadicalSign extends SymbolBox {
	
	private BoxBasic indexBox;
	private BoxBasic radicandBox;
	private CommonPaint mPaint=null;
	
	public RadicalSign(HandleMathML handle) {
		super(handle);
		int scale=handle.getScale();
		
		float w=scale*13.5f;
		float h=scale*13.5f;
		
		setSize(w, h);
		setminiSize(w, h);
				
		addBox();
		resize();
		
		mainChild = radicandBox;
		
		indexBox.setEast(radicandBox);
		radicandBox.setWest(indexBox);
		mPaint = new CommonPaint();
	}

	public void addBox() {
		
		indexBox = BoxBasic.createSmallBox(handle);
		indexBox.setID("#001#");
		indexBox.setParent(this);
		this.children.put(indexBox.getID(), indexBox);

		radicandBox = BoxBasic.createStandardBox(handle);
		radicandBox.setID("#002#");
		radicandBox.setParent(this);
		this.children.put(radicandBox.getID(), radicandBox);
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		
		final float R = 1;
		
		int w = (int)width;
		int h = (int)height;
		
		float sw = radicandBox.getWidth();		
		// sx is the radicand's left edge, right-aligned to the symbol's width; sy is the top a
		// bottom-aligned radicand would have, used only to find the hook's and index's heights.
		float sx = x + w - 1 - sw;
		float sh = radicandBox.getHeight();
		float sy = y+ h - 1 - sh;
		
		radicandBox.setLocation(sx, y+6);
		radicandBox.paint(g);
		mPaint.setAntiAlias(true);
		// Four strokes: the bar over the radicand, the long diagonal down to the symbol's bottom,
		// a rise to the radicand's middle, and a short tick back down; R scales every horizontal
		// offset.
		g.drawLine(sx, y+2, sx+sw, y + 2, mPaint);
		g.drawLine(sx, y + 2, sx - (7 * R), y + h , mPaint);
		g.drawLine(sx - (7 * R), h + y, 
				sx - (13 * R), sh/2 + sy - 1, mPaint);
		g.drawLine(sx - (13 * R), sy + (sh/2-1),
				sx - (15 * R), sh/2 + sy + 2 , mPaint);
		
		float mw = indexBox.getWidth();
		float mh = indexBox.getHeight();
		// The index is right-aligned 8 pixels left of the radicand and ends 3 pixels above the
		// hook, then nudged by 3 and 5 when placed.
		float mx = sx - 8 - mw;
		float my = sh/2 + sy - 3 - mh;
		
		indexBox.setLocation(3 + mx, 5 + my);
		indexBox.paint(g);
	}

	@Override
	public void setSpace() {
		
		// The radicand reserves 17 horizontally for the sign and 9 vertically for the bar; the
		// index reserves the radicand's width plus 11 beside it and half its height plus 4 below.
		radicandBox.setHspace(17);
		radicandBox.setVspace(9);
		
		indexBox.setHspace(radicandBox.getWidth() + 11);
		indexBox.setVspace(radicandBox.getHeight()/2+4);
		
		setOverh(radicandBox.getHeight()/2+6);
		setUnderh(radicandBox.getHeight()/2+3);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
        MathMLParseTemplet[] parseTemplets={
		    	new MathMLParseTemplet("#002#",new String[] { "mrow" }),
		    	new MathMLParseTemplet("#001#",new String[] { "mrow" }),
		    };
		return parseTemplets;
	}

}
