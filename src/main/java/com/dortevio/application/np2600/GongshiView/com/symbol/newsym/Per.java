/*
 * Draws one slanted stroke from grid cell (8,3) to (3,16) on an 11 by 18 grid stretched over the
 * box. The box is 18×23 at scale 2 and 10×14 at any other scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class Per extends SymbolBox {

	public Per(Handle handle) {
		super(handle);
		if (handle.getScale() == 2){
			setSize(18,23);
			setminiSize(18,23);
		}else{
			setSize(10,14);
			setminiSize(10,14);
		}
		mPaint=new Paint();
	}
	
	private Paint mPaint = null;

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		int count1 = 11;//点数
		int count2 = 18;//点数
		double kx = (double) width / count1;//每一个点的宽
		double ky = (double) height / count2;//每一个点的高
		g.drawLine((float)(x+8*kx), (float)(y+ky*3), (float)(x+kx*3), (float)(y+ky*16) , mPaint);	
	}

}
