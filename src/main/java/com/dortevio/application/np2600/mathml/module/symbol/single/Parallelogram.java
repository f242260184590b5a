/*
 * Draws an outlined parallelogram in a 30x20 box, with corners set on a 10-by-5 grid so the shape
 * follows the box's current width and height.
 */
package com.dortevio.application.np2600.mathml.module.symbol.single;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonPath;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 平行四边形图像
 */
public class Parallelogram extends SymbolBox {
	private CommonPaint mPaint = null;

	public Parallelogram(HandleMathML mh) {
		super(mh);

		setSize(30, 20);
		setminiSize(30, 20);
		mPaint = new CommonPaint();
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// The grid is 10 columns by 5 rows; at 30x20 each cell is 3 by 4 pixels.
		final int HORI = 10;
		final int VERT = 5;

		double nw = width / HORI;
		double nh = height / VERT;

		// With scale fixed at 1 the grid coordinates below are used as they stand.
		int scale = 1;

		CommonPath myPath = new CommonPath();// 创建一个Path类

		// Corners go (3,1), (9,1), (7,4), (1,4) and back to the start, closing the outline; the
		// top edge sits two cells right of the bottom edge, which gives the slant.
		myPath.moveTo((float) (x + nw * 3 * scale),
				(float) (y + nh * 1 * scale));
		myPath.lineTo((float) (x + nw * 9 * scale),
				(float) (y + nh * 1 * scale));
		myPath.lineTo((float) (x + nw * 7 * scale),
				(float) (y + nh * 4 * scale));
		myPath.lineTo((float) (x + nw * 1 * scale),
				(float) (y + nh * 4 * scale));
		myPath.lineTo((float) (x + nw * 3 * scale),
				(float) (y + nh * 1 * scale));

		g.drawPath(myPath, mPaint);
	}
}
