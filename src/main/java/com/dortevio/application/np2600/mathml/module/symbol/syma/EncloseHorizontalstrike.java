/*
 * Draws a child box struck through by a horizontal line across its middle. The constructor sizes a
 * square of 13.5 per scale unit, creates child "#001#" and makes it mainChild. paint places the
 * child against the bottom-right corner and then draws the strike slightly wider than the child.
 * setSpace pads the child and sets the heights above and below the baseline.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 在子块的中间画一条水平线,被称为"横线"。英语称为"Horizontalstrike"。
 * */

public class EncloseHorizontalstrike extends SymbolBox {

	private BoxBasic childBox;
	private CommonPaint mPaint = null;

	public EncloseHorizontalstrike(HandleMathML mh) {
		super(mh);

		setSize(27, 27);
		setminiSize(27, 27);

		int scale=mh.getScale();
		// At scale 2 this gives 27x27; these scaled calls replace the fixed 27x27 set above.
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
		// Bottom-right alignment: with x 0, width 40 and child width 20, sx is 19.
		float sx = x +w - 1-sw;
		float sh = childBox.getHeight();
		float sy = y +h - 1-sh;

		childBox.setLocation(sx, sy);
		childBox.paint(g);

		float ex = sx-2 ;
		// The strike sits at half the child's height and runs from 2 pixels left of the child to 4
		// pixels past its right edge; with sx 19, sy 6, sw 20 and sh 20 it goes from (17,16) to
		// (43,16).
		float ey = sy+sh/2 ;
		g.drawLine(ex, ey, 4 + (sx + sw), ey ,mPaint);
	}

	@Override
	public void setSpace() {
		// Padding of 17 across and 7 down; 6 extra above the baseline and 1 below it.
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
