/*
 * A fixed symbol box that draws the text "-1" and carries the tag <mn>-1</mn>; Compages uses it as
 * the superscript of the inverse functions.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.compages;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class Negative1 extends SymbolBox {

	public Negative1(Handle handle) {
		super(handle);
		mPaint = new Paint();
	}

	private Paint mPaint = null;
	
	public static Negative1 createNegative1(Handle handle) {
		Negative1 box = new Negative1(handle);
		int w, h;
		// Scale 1 gives a 7×7 box, and any other scale gives 14×14.
		switch (handle.getScale()) {
			case 1:
				w = h = 7;
				break;
			case 2:
				w = h = 14;
				break;
			default:
				w = h = 14;
				break;
		}
		box.setSize(w, h);
		box.setminiSize(w, h);
		box.setFont(12);
		box.setMathTag("<mn>-1</mn>");
		return box;
	}

	@Override
	public void paint(Canvas g) {
		String array = "-1";
		// The baseline is moved down by twice the scale, 2 px at scale 1 and 4 px at scale 2.
		g.drawText(array, (int)x, (int)y+handle.getScale()*2, mPaint);
	}

}
