/*
 * Draws two steep parallel strokes and a diagonal that crosses them, on an 11 by 18 grid stretched
 * over the box. The box is 20×23 at scale 2 and 12×14 at any other scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class NPar extends SymbolBox {

	public NPar(Handle handle) {
		super(handle);
		if (handle.getScale() == 2){
			setSize(20, 23);
			setminiSize(20, 23);
		}else{
			setSize(12, 14);
			setminiSize(12, 14);
		}
		mPaint=new Paint();
	}
	
	private Paint mPaint = null;

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int count1 = 11;
		int count2 = 18;
		// One grid cell measures width/11 by height/18. At 12×14 that is about 1.09 by 0.78 px.
		double kx = (double) width / count1;
		double ky = (double) height / count2;
		g.drawLine((float)(x+5*kx), (float)(y+ky*4), (float)(x+kx*4), (float)(y+ky*17) , mPaint);
		g.drawLine((float)(x+7*kx), (float)(y+ky*4), (float)(x+kx*6), (float)(y+ky*17) , mPaint);
		// The third line rises from cell (2,14) to (10,6), cutting across both strokes.
		g.drawLine((float)(x+2*kx), (float)(y+ky*14), (float)(x+kx*10), (float)(y+ky*6) , mPaint);
	}

}
