/*
 * Outlines a slanted quadrilateral in a 30 by 20 box, on a grid of tenths of the width and fifths
 * of the height.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.single;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 平行四边形
 * 
 */

public class Parallelogram extends SymbolBox {
	private Paint mPaint = null;

	public Parallelogram(Handle handle) {
		super(handle);
		int size = 30;
		// Integer arithmetic: 30 * 2 / 3 gives a height of 20.
		this.setSize(size, size * 2 / 3);
		this.setminiSize(size, size * 2 / 3);		
		mPaint  = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int n1 = 10;
		int n2 = 5;
		int dy = 1;
		double x_p_3 = width / n1;
		double y_p_3 = height / n2;
		
		Path path = new Path();
		// At 30 by 20 a unit is 3 by 4 px, so the top edge runs from x+9 to x+27 at y+4 and the
		// bottom edge from x+3 to x+21 at y+16. dy is 1 and leaves every point unchanged.
		path.moveTo((float)(x + x_p_3 * 3*dy ), (float)(y + y_p_3 *1*dy));
		path.lineTo((float)(x + 9 * x_p_3 *dy), (float)(y + y_p_3 *1*dy));
		path.lineTo((float)(x + 7 * x_p_3 *dy), (float)(y + y_p_3 *4*dy));
		path.lineTo((float)(x + 1 * x_p_3 *dy), (float)(y + y_p_3 *4*dy));
		path.lineTo((float)(x + 3 * x_p_3 *dy), (float)(y + y_p_3 *1*dy));
		g.drawPath(path, mPaint);
	}
	
	
}
