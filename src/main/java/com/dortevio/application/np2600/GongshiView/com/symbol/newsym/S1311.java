/*
 * Draws a filled glyph on a 10 by 18 grid scaled to the box. It is made of a narrow quadrilateral,
 * a crossed shape below it and four horizontal bars, each one cell tall. The box is 20×23 at scale
 * 2 and 12×14 at any other scale. The constructor sets font size 20, then calls addBox and resize,
 * then creates the paint.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class S1311 extends SymbolBox{

	public S1311(Handle handle) {
		super(handle);
		if (handle.getScale() == 2){
			setSize(20,23);
			setminiSize(20,23);
		}else{
			setSize(12,14);
			setminiSize(12, 14);
		}
		setFont(20);
		addBox();
		resize();//重定尺寸
		mPaint = new Paint();
	}

	private Paint mPaint = null;
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int count1 = 10;//点数
		int count2 = 18;//点数
		// At 12×14 a cell is 1.2 by about 0.78 px.
		double kx = (double) width / count1;//每一个点的宽
		double ky = (double) height / count2;//每一个点的高
		mPaint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		// The first subpath runs down column 7 from row 4 to row 9, bulging out to column 8
		// between rows 5 and 8.
		path.moveTo((float)(x+kx*7), (float)(y+ky*4));
		path.lineTo((float)(x+kx*8), (float)(y+ky*5));
		path.lineTo((float)(x+kx*8), (float)(y+ky*8));
		path.lineTo((float)(x+kx*7), (float)(y+ky*9));
		path.lineTo((float)(x+kx*7), (float)(y+ky*8));
		path.lineTo((float)(x+kx*7), (float)(y+ky*5));
		path.lineTo((float)(x+kx*7), (float)(y+ky*4));
		g.drawPath(path, mPaint);
		// The same Path is reused without a reset, so the second drawPath also fills the first
		// subpath again, together with the crossed outline that runs between rows 9 and 16.
		path.moveTo((float)(x+kx*3), (float)(y+ky*9));
		path.lineTo((float)(x+kx*6), (float)(y+ky*16));
		path.lineTo((float)(x+kx*7), (float)(y+ky*9));
		path.lineTo((float)(x+kx*4), (float)(y+ky*16));
		path.lineTo((float)(x+kx*3), (float)(y+ky*9));
		g.drawPath(path, mPaint);
		// RectF takes right/bottom edges, so the width and height are added to left/top
		RectF rect1 = new RectF((float)(x+kx*2), (float)(y+ky*4), (float)(x+kx*2)+(float)kx*5, (float)(y+ky*4)+(float)(ky));
		RectF rect2 = new RectF((float)(x+kx*2), (float)(y+ky*8), (float)(x+kx*2)+(float)kx*5, (float)(y+ky*8)+(float)(ky));
		// The top two bars are five cells wide, at rows 4 and 8, and the lower two are six cells
		// wide, at rows 11 and 14, all starting at column 2.
		RectF rect3 = new RectF((float)(x+kx*2), (float)(y+ky*11), (float)(x+kx*2)+(float)kx*6, (float)(y+ky*11)+(float)(ky));
		RectF rect4 = new RectF((float)(x+kx*2), (float)(y+ky*14), (float)(x+kx*2)+(float)kx*6, (float)(y+ky*14)+(float)(ky));
		g.drawRect(rect1, mPaint);
		g.drawRect(rect2, mPaint);
		g.drawRect(rect3, mPaint);
		g.drawRect(rect4, mPaint);
	}

}
