/*
 * Draws a child box with a horizontal line along its bottom edge. The constructor sets a square
 * size of 13.5 per scale unit, creates child "#001#" and makes it mainChild. paint places the
 * child against the bottom-right corner of this box and draws a line exactly as wide as the child.
 * setSpace pads the child and splits its height above and below the baseline.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 在子块的底部绘制水平线
* */

public class EncloseBottom extends SymbolBox {

	private BoxBasic childBox;
	private CommonPaint mPaint = null;

	public EncloseBottom(HandleMathML mh) {
		super(mh);

		setSize(27, 27);
		setminiSize(27, 27);

		int scale=mh.getScale();
		// At scale 2 this gives 27x27; these scaled calls replace the 27x27 set just above.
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
		// Aligns the child to the bottom-right corner: with x 0, width 40 and child width 20, sx
		// is 0+40-1-20 = 19.
		float sx = x +w - 1-sw;
		float sh = childBox.getHeight();
		float sy = y +h - 1-sh;

		childBox.setLocation(sx, sy);
		childBox.paint(g);

		float ex = sx ;
		// The line lies on the child's bottom edge and runs from sx for the child's width.
		float ey = sy+sh ;
		float lenth=sw;
		g.drawLine(ex, ey, ex + lenth, ey, mPaint);



	}

	@Override
	public void setSpace() {
		// Adds horizontal padding of 17 and vertical padding of 7; overh and underh split the
		// child's height, with 6 extra above and 1 below.
		childBox.setHspace(17);
		childBox.setVspace(7);

		setOverh(childBox.getHeight() / 2+6);
		setUnderh(childBox.getHeight() / 2+1);


	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] mmt = new MathMLParseTemplet[1];
		mmt[0] = new MathMLParseTemplet("#001#", new String[0], (byte) -1);
		return mmt;
	}


}
