/*
 * Draws a fixed glyph inside a symbol box: two filled paths and four filled horizontal bars placed
 * on a 10-by-18 grid laid over the box. The constructor fixes the box size from the handle's
 * scale. paint turns grid cells into pixels from the current width and height, so the glyph
 * stretches with the box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonPath;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 珍宝盒
 *奥数 20x23
 */
public class ZhenBaoHan extends SymbolBox {
	/**
	 * Paint shared by every paint call; paint switches it to fill mode before anything is drawn.
	 */
	private CommonPaint mPaint=null;

	public ZhenBaoHan(HandleMathML mh) {
		super(mh);

		// Scale 2 gives a 20x23 box; any other scale value gives the smaller 12x14 box.
		if (mh.getScale() == 2) {
			setSize(20, 23);
			setminiSize(20, 23);
		} else {
			setSize(12, 14);
			setminiSize(12, 14);
		}

		setFont(20);
		addBox();
		resize();

		mPaint=new CommonPaint();

	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// 把symbol划分为10*18的网格

		double nw = width/10.0;
		double nh = height/18.0;

		mPaint.setStyle(CommonPaint.CommonStyle.FILL);//设置为填充模式
		CommonPath myPath = new CommonPath();// 创建一个Path类

		myPath.moveTo((float) (x + nw*3), (float) (y + nh*4));
		myPath.lineTo((float) (x + nw*2), (float) (y + nh*5));
		myPath.lineTo((float) (x + nw*2), (float) (y + nh*8));
		myPath.lineTo((float) (x + nw*4), (float) (y + nh*9));
		myPath.lineTo((float) (x + nw*3), (float) (y + nh*8));
		myPath.lineTo((float) (x + nw*3), (float) (y + nh*5));
		myPath.lineTo((float) (x + nw*3), (float) (y + nh*4));

		g.drawPath(myPath,mPaint);

		// This moveTo starts a second subpath on the same path object: a slanted stroke from cell
		// (6,9) down to (3,16), two cells wide at the top and closed back at (6,9).
		myPath.moveTo((float) (x + nw*6), (float) (y + nh*9));
		myPath.lineTo((float) (x + nw*3), (float) (y + nh*16));
		myPath.lineTo((float) (x + nw*4), (float) (y + nh*16));
		myPath.lineTo((float) (x + nw*7), (float) (y + nh*9));
		myPath.lineTo((float) (x + nw*6), (float) (y + nh*9));
		g.drawPath(myPath,mPaint);

		// Four bars, each one grid row tall and ending at column 8, at rows 4, 8, 11 and 14; the
		// first two start at column 3, the last two at column 2.
		CommonRectF rect1 = new CommonRectF((float) (x + nw*3), (float) (y + nh*4),  (float) (x + nw*8) , (float) (y + nh*5) );
		CommonRectF rect2 = new CommonRectF((float) (x + nw*3), (float) (y + nh*8),  (float) (x + nw*8) , (float) (y + nh*9) );
		CommonRectF rect3 = new CommonRectF((float) (x + nw*2), (float) (y + nh*11),  (float) (x + nw*8) , (float) (y + nh*12) );
		CommonRectF rect4 = new CommonRectF((float) (x + nw*2), (float) (y + nh*14),  (float) (x + nw*8) , (float) (y + nh*15) );

		g.drawRect(rect1, mPaint);
		g.drawRect(rect2, mPaint);
		g.drawRect(rect3, mPaint);
		g.drawRect(rect4, mPaint);
	}
}
