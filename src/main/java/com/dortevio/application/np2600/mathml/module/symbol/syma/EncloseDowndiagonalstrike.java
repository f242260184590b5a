/*
 * Draws a child box struck through by a line from upper-left to lower-right. The constructor sizes
 * a square of 13.5 per scale unit, creates child "#001#" and makes it mainChild. paint places the
 * child against the bottom-right corner and then draws the diagonal so that it runs past the child
 * at both ends. setSpace pads the child and sets the heights above and below the baseline.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 在子块的左上角到右下角绘制对角线。如果是中文符号为"下对角线"，如果是英文符号为"downdiag".
 * */

public class EncloseDowndiagonalstrike extends SymbolBox {

	private BoxBasic childBox;
	private CommonPaint mPaint = null;

	public EncloseDowndiagonalstrike(HandleMathML mh) {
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
		// Bottom-right alignment: sx = x + w - 1 - sw and sy = y + h - 1 - sh.
		float sx = x +w - 1-sw;
		float sh = childBox.getHeight();
		float sy = y +h - 1-sh;

		childBox.setLocation(sx, sy);
		childBox.paint(g);

		// The line starts 2 pixels left of and 5 above the child's top-left corner and ends 4
		// pixels right of and 5 below its bottom-right corner; with sx 19, sy 6, sw 20 and sh 20
		// it runs from (17,1) to (43,31).
		float ex = sx-2 ;
		float ey = sy-5 ;
		g.drawLine(ex, ey, 4 + (sx + sw), sy + sh + 5, mPaint);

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
