/*
 * Symbol box that draws a small stroked circle near its upper left. The box is 8 by 23 at scale 2
 * and 6 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 圆点
 *
 */
public class DegreePeriod extends SymbolBox {

	private CommonPaint mPaint = null;
	
	public DegreePeriod(HandleMathML pHandle) {
		super(pHandle);
		if(pHandle.getScale() == 2){
			setSize(8, 23);
			setminiSize(8, 23);
		}else{
			setSize(6, 14);
			setminiSize(6, 14);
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
		
		float lScale = 1.0f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(1 * lScale);
		// The centre lies 2 width units plus 5 pixels right and 6 height units down, with radius
		// 2.6. At scale 2 this is about x+6.5 and y+7.7.
		g.drawCircle((float)(x+2*lSize_x*lScale+5), (float)(y+6*lSize_y*lScale)	, (float)(2*lScale*1.3), mPaint);
	}
}
