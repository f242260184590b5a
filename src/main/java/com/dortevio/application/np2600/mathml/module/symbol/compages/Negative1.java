/*
 * Fixed-size symbol box that shows the exponent "-1" as an mn element. Its box size comes from the
 * handle's scale, and the paint method draws the text with a small scale-dependent drop.
 */
package com.dortevio.application.np2600.mathml.module.symbol.compages;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Negative1 extends SymbolBox {

	private CommonPaint mPaint = null;
	
	public Negative1(HandleMathML pHandle) {
		super(pHandle);
		mPaint = new CommonPaint();
	}
	
	public static Negative1 createNegative1(HandleMathML pHandle){
		Negative1 lReturn = null;
		// Scale 1 gives a 7 by 7 box and scale 2 gives 14 by 14. Any other scale keeps the 14 by
		// 14 default.
		int lScale = pHandle.getScale();
		int lWidth = 14;
		int lHeight = 14;
		lReturn = new Negative1(pHandle);
		switch(lScale){
		case 1:
			lWidth = 7;
			lHeight = 7;
			break;
		case 2:
			lWidth = 14;
			lHeight = 14;
			break;
		}
		lReturn.setSize(lWidth, lHeight);
		lReturn.setminiSize(lWidth, lHeight);
		lReturn.setFont(12);
		lReturn.setMathTag("<mn>-1</mn>");
		return lReturn;
	}
	
	@Override
	public void paint(Canvas g) {
		// The baseline drops by twice the scale, e.g. 4 pixels below y at scale 2.
		g.drawText("-1", (int) x , (int) y + handle.getScale() * 2 , mPaint);
	}
}
