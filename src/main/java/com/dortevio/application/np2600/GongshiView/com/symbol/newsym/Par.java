/*
 * Draws two steep parallel strokes on an 11 by 18 grid scaled to the box. The box is 20×23 at
 * scale 2 and 12×14 at any other scale. The strokes use the same coordinates as the first two
 * lines of NPar.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class Par extends SymbolBox {

	public Par(Handle handle) {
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
		int count1 = 11;//点数
		int count2 = 18;//点数
		double kx = (double) width / count1;//每一个点的宽
		double ky = (double) height / count2;//每一个点的高
		// Each stroke leans one cell left as it runs from row 4 to row 17; the two strokes are two
		// cells apart.
		g.drawLine((float)(x+5*kx), (float)(y+ky*4), (float)(x+kx*4), (float)(y+ky*17) , mPaint);//画平行符号1-->
		g.drawLine((float)(x+7*kx), (float)(y+ky*4), (float)(x+kx*6), (float)(y+ky*17) , mPaint);//画平行符号2-->
	}

}
