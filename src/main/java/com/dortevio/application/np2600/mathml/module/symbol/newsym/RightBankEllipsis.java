/*
 * Draws three dots rising from lower left to upper right in a symbol box that is 20 by 23 at scale
 * 2 and 12 by 14 otherwise. The dots sit at cells (2,12), (5,8) and (9,4) of an 11-by-18 grid
 * spread over the box. Each dot is drawn four times, offset by one pixel, so it reads heavier than
 * one point.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class RightBankEllipsis extends SymbolBox {
	private CommonPaint mPaint = null;

	public RightBankEllipsis(HandleMathML handleMathML) {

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
		// Both scales are 1, so multiplying by them changes no coordinate.
		double xScale = 1;
		double yScale = 1;

		double gridXSize = width / gridWidth;
		double gridYSize = height / gridHeight;

		g.drawPoint((float) (x + 2 * gridXSize * xScale),
				(float) (this.y + 12 * gridYSize * yScale), mPaint);
		g.drawPoint((float) (x + 5 * gridXSize * xScale),
				(float) (this.y + 8 * gridYSize * yScale), mPaint);
		g.drawPoint((float) (x + 9 * gridXSize * xScale),
				(float) (this.y + 4 * gridYSize * yScale), mPaint);

		// Same three dots one pixel to the right; the cast to float happens before the +1, so the
		// shift stays a whole pixel even when cell sizes are fractional.
		g.drawPoint((float) (x + 2 * gridXSize * xScale) + 1,
				(float) (this.y + 12 * gridYSize * yScale), mPaint);
		g.drawPoint((float) (x + 5 * gridXSize * xScale) + 1,
				(float) (this.y + 8 * gridYSize * yScale), mPaint);
		g.drawPoint((float) (x + 9 * gridXSize * xScale) + 1,
				(float) (this.y + 4 * gridYSize * yScale), mPaint);

		// This group moves one pixel down, and the next moves both right and down, completing a
		// 2-by-2 pixel block for each dot.
		g.drawPoint((float) (x + 2 * gridXSize * xScale),
				(float) (this.y + 12 * gridYSize * yScale) + 1, mPaint);
		g.drawPoint((float) (x + 5 * gridXSize * xScale),
				(float) (this.y + 8 * gridYSize * yScale) + 1, mPaint);
		g.drawPoint((float) (x + 9 * gridXSize * xScale),
				(float) (this.y + 4 * gridYSize * yScale) + 1, mPaint);

		g.drawPoint((float) (x + 2 * gridXSize * xScale) + 1,
				(float) (this.y + 12 * gridYSize * yScale) + 1, mPaint);
		g.drawPoint((float) (x + 5 * gridXSize * xScale) + 1,
				(float) (this.y + 8 * gridYSize * yScale) + 1, mPaint);
		g.drawPoint((float) (x + 9 * gridXSize * xScale) + 1,
				(float) (this.y + 4 * gridYSize * yScale) + 1, mPaint);

	}
}
