/*
 * Draws a filled glyph on a grid that splits the box into 10 columns and 18 rows. The constructor
 * sets a minimum size according to the scale and creates one Paint. Each paint call rebuilds two
 * path contours and four bars, each one row tall, from the current x, y, width and height.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 真包含
 *
 */

public class ZhenBaoHan extends SymbolBox {
	private Paint mPaint = null;
	public ZhenBaoHan(Handle handle) {
		super(handle);
		// Only scale 2 gets the larger 20 by 23 minimum. Every other scale, including 3, gets 12
		// by 14.
		if(handle.getScale()==2){
			this.setSize(20, 23);
			this.setminiSize(20, 23);
		}
		else{
			this.setSize(12, 14);
			this.setminiSize(12, 14);
		}

		setFont(20);
		addBox();
		resize();
		mPaint = new Paint();
	}
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		double n1 = 10;
		double n2 = 18;
		// One grid unit: at 20 by 23, x_p_2 is 2 and y_p_2 is about 1.28, so column 3 sits 6 px to
		// the right of x.
		double x_p_2 = width /n1;
		double y_p_2 = height /n2;
		// 1.画图
		mPaint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 4));
		path.lineTo((float)(x+x_p_2 * 2), (float)(y+y_p_2 * 5));
		path.lineTo((float)(x+x_p_2 * 2), (float)(y+y_p_2 * 8));
		path.lineTo((float)(x+x_p_2 * 4), (float)(y+y_p_2 * 9));
		path.lineTo((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 8));
		path.lineTo((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 5));
		path.lineTo((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 4));
		g.drawPath(path, mPaint);
		// The path is not reset, so this contour joins the first one and the next drawPath fills
		// both. It is a slant one column wide, running from columns 6 to 7 at row 9 down to
		// columns 3 to 4 at row 16.
		path.moveTo((float)(x+x_p_2 * 6), (float)(y+y_p_2 * 9));
		path.lineTo((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 16));
		path.lineTo((float)(x+x_p_2 * 4), (float)(y+y_p_2 * 16));
		path.lineTo((float)(x+x_p_2 * 7), (float)(y+y_p_2 * 9));
		path.lineTo((float)(x+x_p_2 * 6), (float)(y+y_p_2 * 9));
		g.drawPath(path, mPaint);

		RectF rect1 = null;
		RectF rect2 = null;
		RectF rect3 = null;
		RectF rect4 = null;
		// RectF takes right/bottom edges, so add the width and height to the origin
		rect1 = new RectF((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 4), (float)(x+x_p_2 * 3) + (float)x_p_2 * 5, (float)(y+y_p_2 * 4) + (float)y_p_2);
		rect2 = new RectF((float)(x+x_p_2 * 3), (float)(y+y_p_2 * 8), (float)(x+x_p_2 * 3) + (float)x_p_2 * 5, (float)(y+y_p_2 * 8) + (float)y_p_2);
		rect3 = new RectF((float)(x+x_p_2 * 2), (float)(y+y_p_2 * 11), (float)(x+x_p_2 * 2) + (float)x_p_2 * 6, (float)(y+y_p_2 * 11) + (float)y_p_2);
		rect4 = new RectF((float)(x+x_p_2 * 2), (float)(y+y_p_2 * 14), (float)(x+x_p_2 * 2) + (float)x_p_2 * 6, (float)(y+y_p_2 * 14) + (float)y_p_2);
		// The first two bars span columns 3 to 8 at rows 4 and 8. The last two span columns 2 to 8
		// at rows 11 and 14.
		g.drawRect(rect1, mPaint);
		g.drawRect(rect2, mPaint);
		g.drawRect(rect3, mPaint);
		g.drawRect(rect4, mPaint);
		
	}
}
