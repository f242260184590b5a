/*
 * Draws one stroke leaning from upper right to lower left in a symbol box that is 18 by 23 at
 * scale 2 and 10 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Per extends SymbolBox {
	private CommonPaint mPaint = null;

	public Per(HandleMathML handleMathML) {
		super(handleMathML);
		if (handleMathML.getScale() == 2) {
			setSize(18f, 23f);
			setminiSize(18f, 23f);
		} else {
			setSize(10f, 14f);
			setminiSize(10f, 14f);
		}
		mPaint = new CommonPaint();
	}

	public void paint(Canvas g) {
		super.paint(g);
		double gridWidth = 11;
		double gridHeight = 18;
		double gridXSize = width / gridWidth;
		double gridYSize = height / gridHeight;
		// Runs from grid cell (8,3) to (3,16) of the 11-by-18 grid, so in a 10-wide box the top
		// end sits about 7.3 pixels right of x.
		g.drawLine((float) (this.x + 8 * gridXSize),
				(float) (this.y + gridYSize * 3),
				(float) (this.x + 3 * gridXSize),
				(float) (this.y + gridYSize * 16), mPaint);
	}
}
