/*
 * Outlines a triangle with a vertical side near the left and its tip at the right, in a symbol box
 * that is 20 by 23 at scale 2 and 12 by 14 otherwise. Each slanted side is four lines offset by
 * one grid cell, and the vertical side is two lines, which thickens the outline.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class RightTriangle extends SymbolBox {
	private CommonPaint mPaint = null;

	public RightTriangle(HandleMathML handleMathML) {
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
		double xscale = 1;
		double yscale = 1;
		double sizex = (double) width / gridWidth * xscale;
		double sizey = (double) height / gridHeight * yscale;

		// Upper side: from cells near (9 to 10, 8 to 9) up to (0 to 1, 3 to 4); the next four
		// lines mirror it down to rows 13 and 14.
		hDrawline(10, 8, 1, 3, sizex, sizey, g);
		hDrawline(10, 9, 0, 3, sizex, sizey, g);
		hDrawline(9, 8, 1, 4, sizex, sizey, g);
		hDrawline(9, 9, 0, 4, sizex, sizey, g);

		hDrawline(10, 8, 1, 13, sizex, sizey, g);
		hDrawline(10, 9, 0, 13, sizex, sizey, g);
		hDrawline(9, 8, 1, 14, sizex, sizey, g);
		hDrawline(9, 9, 0, 14, sizex, sizey, g);
		hDrawline(1, 3, 1, 14, sizex, sizey, g);
		// A second vertical line one pixel left of the one above, since the float cast comes
		// before subtracting 1.
		g.drawLine((float) (this.x + 1 * sizex) - 1,
				(float) (this.y + 3 * sizey), (float) (this.x + 1 * sizex) - 1,
				(float) (this.y + 14 * sizey), mPaint);
	}

	/**
	 * The int arguments are grid coordinates scaled by the passed cell sizes; x and y inside are
	 * the box's position fields.
	 */
	private void hDrawline(int x1, int y1, int x2, int y2, double sizex,
			double sizey, Canvas g) {
		g.drawLine((float) (x + x1 * sizex), (float) (y + y1 * sizey),
				(float) (x + x2 * sizex), (float) (y + y2 * sizey), mPaint);
	}
}
