/*
 * Stacks an accent box above a base box and draws one of three accent forms over the base. The
 * constructor sizes itself from the handle scale and builds a small accent box and a standard base
 * box in addBox. After resize it makes the base the main child and links the two boxes as north
 * and south neighbours. paint picks the accent form from the accent text, then centres the base 2
 * units below the accent. setSpace reserves the matching vertical room.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 字符上方加一字符
 * 
 */
public class OverAChar extends SymbolBox {

	private BoxBasic accent;
	private BoxBasic base;
	
	private CommonPaint mPaint = null;

	public OverAChar(HandleMathML handle) {
		super(handle);

		int scale = handle.getScale();
		float w = scale * 7;
		float h = scale * 20;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();

		mainChild = base;

		accent.setSouth(mainChild);
		base.setNorth(accent);
		
		mPaint = new CommonPaint();

	}

	@Override
	public void addBox() {
		accent = BoxBasic.createSmallBox(handle);
		accent.setID("#001#");
		accent.setParent(this);
		children.put(accent.getID(), accent);
		
		base = BoxBasic.createStandardBox(handle);
		base.setID("#002#");
		base.setParent(this);
		children.put(base.getID(), base);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// matches treats the text as a regular expression over the whole string, so this branch
		// runs only when the text is exactly that one character. It strokes the upper half of an
		// oval the size of the base, sweeping 180 degrees from the left point over the top.
		if (accent.getText().matches("⏜")) {
			mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
			CommonRectF oval = new CommonRectF();
			oval.set(x, y, x+base.getWidth(), y+base.getHeight());

			g.drawArc(oval, 180, 180, false, mPaint);

			accent.setLocation(x, y + 8);
			accent.paint(g);
		} else if (accent.getText().equals("−@001@")) {

			accent.setLocation(x + (getWidth() - accent.getWidth()) / 2,
					y + 12);
			accent.paint(g);
		} else {

			// The accent is stretched by twice the base width over the font size and shifted left
			// by 4 units per scale step. For example, a 20-wide base with a font size of 40 gives
			// scale 1 and a 4-unit shift.
			float scale = 2 * base.getWidth() / mFontSize;
			accent.setLocation(
					x + (getWidth() - accent.getWidth()) / 2 - 4 * scale, y);
			accent.setTextScale(scale);
			accent.setTextNeedScalesH(true);
			accent.paint(g);
		}

		base.setLocation(x + (getWidth() - base.getWidth()) / 2,
				y + accent.getHeight() + 2);
		setBaseLineFunc(this, base);
		base.paint(g);

	}

	@Override
	public void setSpace() {

		accent.setHspace(0);
		accent.setVspace(base.getHeight() + 2);

		base.setVspace(accent.getHeight() + 2);

		// The over and under heights add up to the whole stack (accent, 2-unit gap, base), split
		// at the middle of the base. For example, a base 20 tall under an accent 10 tall gives 22
		// over and 10 under.
		setOverh(base.getHeight() / 2 + accent.getHeight() + 2);
		setUnderh(base.getHeight() / 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] node = new MathMLParseTemplet[] {
				new MathMLParseTemplet("#002#", new String[] { "mrow" }),
				new MathMLParseTemplet("#001#", new String[] { "mrow" }), };
		return node;
	}

}
