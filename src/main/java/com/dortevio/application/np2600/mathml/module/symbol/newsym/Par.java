/*
 * Draws two parallel strokes, each leaning from upper right to lower left, in a symbol box that is
 * 20 by 23 at scale 2 and 12 by 14 at any other scale; super.paint runs first, so the strokes are
 * drawn over whatever it paints.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Par extends SymbolBox {
	private CommonPaint mPaint = null;

	public Par(HandleMathML handleMathML) {
		super(handleMathML);
		if (handleMathML.getScale() == 2) {
			setSize(20f, 23f);
			setminiSize(20f, 23f);
		} else {
			setSize(12f, 14f);
			setminiSize(12f, 14f);
		}
		mPaint = new CommonPaint();
	}

	public void paint(Canvas g) {
		super.paint(g);
		double gridWidth = 11;
		double gridHeight = 18;

		// Coordinates are cells of an 11-by-18 grid stretched over the box, so a 12-by-14 box
		// gives cells about 1.09 by 0.78 pixels.
		double gridXSize = width / gridWidth;
		double gridYSize = height / gridHeight;
		g.drawLine((float) (this.x + 5 * gridXSize),
				(float) (this.y + gridYSize * 4),
				(float) (this.x + 4 * gridXSize),
				(float) (this.y + gridYSize * 17), mPaint);
		g.drawLine((float) (this.x + 7 * gridXSize),
				(float) (this.y + 4 * gridYSize),
				(float) (this.x + 6 * gridXSize),
				(float) (this.y + 17 * gridYSize), mPaint);
	}
}
