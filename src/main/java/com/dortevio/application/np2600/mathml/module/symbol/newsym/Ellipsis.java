/*
 * Symbol box that draws three dots in a row, using a grid of 11 units across its width and 18 down
 * its height. The box is 20 by 23 at scale 2 and 12 by 14 otherwise. Each dot is built from single
 * points.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 省略号
 *
 */
public class Ellipsis extends SymbolBox {
	
	private CommonPaint mPaint = null;

	public Ellipsis(HandleMathML pHandle) {
		super(pHandle);
		if(pHandle.getScale() == 2){
			setSize(20, 23);
			setminiSize(20, 23);
		}else{
			setSize(12, 14);
			setminiSize(12, 14);
		}
		mPaint = new CommonPaint();
	}
	
	@Override
    public void paint(Canvas g) {
		super.paint(g);
		double lDynamic_x = 11;
		double lDynamic_y = 18;
		double lSize_x = this.width / lDynamic_x;
		double lSize_y = this.height / lDynamic_y;
		
		int mScale = 1;
		// The dots sit at columns 2, 5 and 8 on row 9. At scale 2 that is about x+3.6, x+9.1 and
		// x+14.5, at y+11.5.
		g.drawPoint((float)(this.x + 2 * lSize_x * mScale), (float)(this.y + 9 * lSize_y * mScale), mPaint);
		g.drawPoint((float)(this.x + 5 * lSize_x * mScale), (float)(this.y + 9 * lSize_y * mScale), mPaint);
		g.drawPoint((float)(this.x + 8 * lSize_x * mScale), (float)(this.y + 9 * lSize_y * mScale), mPaint);
		
		// The three further groups repeat each point shifted one pixel right, one down, and both.
		// Each dot thus becomes a 2 by 2 pixel block, heavier than a single point.
		g.drawPoint((float)(this.x + 2 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale), mPaint);
		g.drawPoint((float)(this.x + 5 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale), mPaint);
		g.drawPoint((float)(this.x + 8 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale), mPaint);
		
		g.drawPoint((float)(this.x + 2 * lSize_x * mScale) , (float)(this.y + 9 * lSize_y * mScale) + 1 , mPaint);
		g.drawPoint((float)(this.x + 5 * lSize_x * mScale) , (float)(this.y + 9 * lSize_y * mScale) + 1 , mPaint);
		g.drawPoint((float)(this.x + 8 * lSize_x * mScale) , (float)(this.y + 9 * lSize_y * mScale) + 1 , mPaint);
		
		g.drawPoint((float)(this.x + 2 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale) + 1, mPaint);
		g.drawPoint((float)(this.x + 5 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale) + 1, mPaint);
		g.drawPoint((float)(this.x + 8 * lSize_x * mScale) + 1, (float)(this.y + 9 * lSize_y * mScale) + 1, mPaint);
	}
}
