/*
 * Fills a path and four horizontal bars on a 10-by-18 grid spread over a symbol box that is 20 by
 * 23 at scale 2 and 12 by 14 otherwise. The constructor also calls setFont(20), addBox and resize
 * before creating the paint. The paint is switched to FILL on each paint call, so the path and
 * bars are solid.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonPath;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class S1311 extends SymbolBox {
	private CommonPaint mPaint = null;

	public S1311(HandleMathML handleMathML) {
		super(handleMathML);
		if (handleMathML.getScale() == 2) {
			setSize(20f, 23f);
			setminiSize(20f, 23f);
		} else {
			setSize(12f, 14f);
			setminiSize(12f, 14f);
		}

		setFont(20);
		addBox();
		resize();
		mPaint = new CommonPaint();
	}

	public void paint(Canvas g) {
		super.paint(g);

		// Ten columns here, so a 20-wide box gives cells exactly 2 pixels wide, and a 23-tall one
		// about 1.28 tall.
		double gridWidth = 10;
		double gridHeight = 18;
		double xscale = 1;
		double yscale = 1;
		double sizex = (double) width / gridWidth * xscale;
		double sizey = (double) height / gridHeight * yscale;
		mPaint.setStyle(CommonPaint.CommonStyle.FILL);
		CommonPath p = new CommonPath();

		// A one-column strip between columns 7 and 8, from row 4 to row 9, with slanted top and
		// bottom ends.
		p.moveTo((float) (x + sizex * 7), (float) (y + sizey * 4));
		p.lineTo((float) (x + sizex * 8), (float) (y + sizey * 5));
		p.lineTo((float) (x + sizex * 8), (float) (y + sizey * 8));
		p.lineTo((float) (x + sizex * 7), (float) (y + sizey * 9));
		p.lineTo((float) (x + sizex * 7), (float) (y + sizey * 8));
		p.lineTo((float) (x + sizex * 7), (float) (y + sizey * 5));
		p.lineTo((float) (x + sizex * 7), (float) (y + sizey * 4));
		g.drawPath(p, mPaint);

		// p is not reset, so this second subpath joins the first and the next drawPath fills both;
		// the crossing edges (3,9)-(6,16) and (7,9)-(4,16) make this outline self-intersecting.
		p.moveTo((float) (x + sizex * 3), (float) (y + sizey * 9));
		p.lineTo((float) (x + sizex * 6), (float) (y + sizey * 16));
		p.lineTo((float) (x + sizex * 7), (float) (y + sizey * 9));
		p.lineTo((float) (x + sizex * 4), (float) (y + sizey * 16));
		p.lineTo((float) (x + sizex * 3), (float) (y + sizey * 9));
		g.drawPath(p, mPaint);
		// Four bars at rows 4, 8, 11 and 14, 5 or 6 columns wide and one row tall.
		CommonRectF rectf1 = new CommonRectF((float) (x + sizex * 2),
				(float) (y + sizey * 4), (float) (x + sizex * 7), (float) (y + sizey * 5));
		CommonRectF rectf2 = new CommonRectF((float) (x + sizex * 2),
				(float) (y + sizey * 8), (float) (x + sizex * 7), (float) (y + sizey * 9));
		CommonRectF rectf3 = new CommonRectF((float) (x + sizex * 2),
				(float) (y + sizey * 11), (float) (x + sizex * 8), (float) (y + sizey * 12));
		CommonRectF rectf5 = new CommonRectF((float) (x + sizex * 2),
				(float) (y + sizey * 14), (float) (x + sizex * 8), (float) (y + sizey * 15));
		g.drawRect(rectf1, mPaint);
		g.drawRect(rectf2, mPaint);
		g.drawRect(rectf3, mPaint);
		g.drawRect(rectf5, mPaint);
	}
}
