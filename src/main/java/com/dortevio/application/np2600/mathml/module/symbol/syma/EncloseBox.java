/*
 * Draws a child box inside a four-sided frame. The constructor sizes a square of 13.5 per scale
 * unit, creates child "#001#" and makes it mainChild. paint calls setBaseLineFunc with this box
 * and the child, places the child against the bottom-right corner and then draws the frame around
 * it. setSpace pads the child and sets the heights above and below the baseline.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 在子块中所有的侧面都绘制线条
 */
public class EncloseBox extends SymbolBox {

	private BoxBasic childBox;
	private CommonPaint mPaint = null;

	public EncloseBox(HandleMathML mh) {
		super(mh);

		setSize(27, 27);
		setminiSize(27, 27);

		int scale=mh.getScale();
		float w=scale*13.5F;
		float h=scale*13.5F;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = childBox;
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		childBox =  BoxBasic.createStandardBox(handle);
		childBox.setID("#001#");
		childBox.setParent(this);
		children.put(childBox.getID(), childBox);
	}


	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int w = (int) width;
		int h = (int) height;

		float sw = childBox.getWidth();
		// Bottom-right alignment; the expression x + w - 1 - sw equals sx and is written out again
		// in each drawLine below.
		float sx = x +w - 1-sw;
		float sh = childBox.getHeight();
		float sy = y +h - 1-sh;


		setBaseLineFunc(this, childBox);

		childBox.setLocation(sx, sy);
		childBox.paint(g);
		// The frame's top edge sits dis = 3 pixels above the child. Its height is h, the whole box
		// height, so the bottom edge lands at y+2h-4-sh; for example, h 27 and sh 20 put it at
		// y+30.
		float dis = 3;
		// Lines are drawn in this order: top, left, right, bottom; the left and right edges are at
		// the child's left and right sides.
		g.drawLine(x +w - 1-sw, sy - dis, x +w - 1-sw + sw,
				sy - dis, mPaint);
		g.drawLine(x +w - 1-sw, sy - dis, x +w - 1-sw, sy
				- dis + h, mPaint);
		g.drawLine(x +w - 1-sw  + sw, sy - dis, x +w - 1-sw  + sw,
				sy - dis + h, mPaint);
		g.drawLine(x +w - 1-sw, sy - dis + h, x +w - 1-sw  + sw,
				sy - dis + h, mPaint);

	}

	@Override
	public void setSpace() {
		// Padding of 17 across and 7 down around the child; 6 extra above the baseline and 1 below
		// it.
		childBox.setHspace(17);
		childBox.setVspace(7);

		setOverh(childBox.getHeight() / 2+6);
		setUnderh(childBox.getHeight() / 2+1);


	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// A single template entry: slot "#001#", an empty element-name array and the byte flag -1.
		MathMLParseTemplet[] mmt = new MathMLParseTemplet[1];
		mmt[0] = new MathMLParseTemplet("#001#", new String[0], (byte) -1);
		return mmt;
	}

}
