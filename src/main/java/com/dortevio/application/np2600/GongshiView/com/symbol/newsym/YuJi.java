/*
 * Draws a filled glyph on a 7 by 9 grid stretched over the box. It has a long left bar, two short
 * right bars, and trapezoid caps at the top and bottom. The box is 14×23 at scale 2 and 8×15 at
 * any other scale. The constructor sets font size 20, then calls addBox and resize, then creates
 * the paint.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class YuJi extends SymbolBox {

	public YuJi(Handle handle) {
		super(handle);
		if (handle.getScale() == 2){
			setSize(14,23);
			setminiSize(14,23);
		}else{
			setSize(8,15);
			setminiSize(8,15);
		}
		setFont(20);
		addBox();
		resize();//重定尺寸
		mPaint=new Paint();
	}	
	
	private Paint mPaint = null;
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int count1 = 7;//点数
		int count2 = 9;//点数
		// At 8×15 a cell is about 1.14 by 1.67 px.
		double kx = (double) width / count1;//每一个点的宽
		double ky = (double) height / count2;//每一个点的高
		mPaint.setStyle(Paint.Style.FILL);
		// RectF takes right/bottom edges, so the width and height are added to left/top
		RectF rectRU =new RectF((float)(x+kx*4),(float)(y+ky),(float)(x+kx*4)+(float)(kx), (float)(y+ky)+(float)(ky*2)); 
		Path pathRU =new Path(); 
		// The top cap spans columns 3–4 at y+1 and widens to columns 2–5 one row lower; the
		// 1-pixel offset keeps it off the box's top edge.
		pathRU.moveTo((float)(x+kx*4), y+1); 
		pathRU.lineTo((float)(x+kx*3), y+1);
		pathRU.lineTo((float)(x+kx*2), (float)(y+ky+1));
		pathRU.lineTo((float)(x+kx*5), (float)(y+ky+1));
		pathRU.lineTo((float)(x+kx*4), y+1);
		// The left bar covers column 2 from row 1 to row 8, and the bottom cap below it narrows
		// from columns 2–5 to 3–4, raised 1 pixel from the bottom edge.
		RectF rectL =new RectF((float)(x+kx*2),(float)(y+ky),(float)(x+kx*2)+(float)(kx), (float)(y+ky)+(float)ky*7); 
		Path pathL =new Path(); 
		pathL.moveTo((float)(x+kx*2), (float)(y+ky*8-1)); 
		pathL.lineTo((float)(x+kx*5), (float)(y+ky*8-1));
		pathL.lineTo((float)(x+kx*4), (float)(y+ky*9-1));
		pathL.lineTo((float)(x+kx*3), (float)(y+ky*9-1));
		pathL.lineTo((float)(x+kx*2), (float)(y+ky*8-1));
		g.drawRect(rectRU, mPaint);
		g.drawPath(pathRU, mPaint);
		g.drawRect(rectL, mPaint);
		g.drawPath(pathL, mPaint);
		// The lower right bar covers column 4 from row 6 to row 8, which leaves a gap below the
		// upper right bar (rows 1–3).
		RectF rectRD =new RectF((float)(x+kx*4),(float)(y+ky*6),(float)(x+kx*4)+(float)(kx), (float)(y+ky*6)+(float)ky*2); 
		g.drawRect(rectRD, mPaint);
	}
}
