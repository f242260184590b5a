/*
 * Strokes two quarter arcs that meet at grid point (5,9) of an 11-by-18 grid and together bow out
 * to the box's left edge; the box is 20 by 23 at scale 2 and 12 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class RightPerson extends SymbolBox {
	private CommonPaint mPaint = null;

	public RightPerson(HandleMathML handleMathML) {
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
		double xScale = 1;
		double yScale = 1;

		double gridXSize = width / gridWidth;
		double gridYSize = height / gridHeight;

		RectF rect = new RectF();
		rect.left = (float) (x + 0 * gridXSize * xScale);
		rect.right = (float) (x + 10 * gridXSize * xScale);
		rect.top = (float) (y + 2 * gridYSize * yScale);
		rect.bottom = (float) (y + 9 * gridYSize * yScale);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth((float) (xScale * 1));

		// Angles are degrees clockwise from the positive x axis, so 90 to 180 runs from this
		// rect's bottom midpoint (5,9) to its left midpoint (0,5.5); useCenter false leaves out
		// the radii.
		g.drawArc(rect, 90, 90, false, mPaint);
		rect.left = (float) (x + 0 * gridXSize * xScale);
		rect.right = (float) (x + 10 * gridXSize * xScale);
		rect.top = (float) (y + 9 * gridYSize * xScale);
		rect.bottom = (float) (y + 16 * gridYSize * xScale);
		// Sweeps from the lower rect's left midpoint (0,12.5) to its top midpoint (5,9), joining
		// the first arc.
		g.drawArc(rect, 180, 90, false, mPaint);

	}
}
