/*
 * Draws three dots in a triangle, one on top and two below, as a fixed-size symbol box. The
 * constructor picks the box size from the handle's scale, and paint maps grid positions onto the
 * box's width and height, so the dots move with the box size.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Therefore extends SymbolBox{
	private CommonPaint mPaint=null;
	public Therefore(HandleMathML h) {
		super(h);
		// Only a scale of exactly 2 gets the larger 20 x 23 box; any other scale falls back to 12
		// x 14.
		if(h.getScale()==2){
			setSize(20,23);
			setminiSize(20,23);
		}else{
			setSize(12,14);
			setminiSize(12,14);
		}
		mPaint=new CommonPaint();
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		// three 2x2 dots placed on an 11 x 18 grid
		double sw=11,sh=18;
		// Pixels per grid unit: at 20 x 23 the step is about 1.82 x 1.28, so the top dot lands
		// near (x+7.3, y+10.2); each dot is four points at offsets 0 and +1, which keeps it 2 x 2
		// pixels at any size.
		double stx=width/sw,sty=height/sh;
		int sign=1;
		g.drawPoint((float)(x+4*stx*sign), (float)(y+8*sty*sign),mPaint);
		g.drawPoint((float)(x+4*stx*sign)+1, (float)(y+8*sty*sign),mPaint);
		g.drawPoint((float)(x+4*stx*sign), (float)(y+8*sty*sign)+1,mPaint);
		g.drawPoint((float)(x+4*stx*sign)+1, (float)(y+8*sty*sign)+1,mPaint);
		g.drawPoint((float)(x+2*stx*sign), (float)(y+12*sty*sign),mPaint);
		g.drawPoint((float)(x+2*stx*sign)+1, (float)(y+12*sty*sign),mPaint);
		g.drawPoint((float)(x+2*stx*sign), (float)(y+12*sty*sign)+1,mPaint);
		g.drawPoint((float)(x+2*stx*sign)+1, (float)(y+12*sty*sign)+1,mPaint);
		g.drawPoint((float)(x+6*stx*sign), (float)(y+12*sty*sign),mPaint);
		g.drawPoint((float)(x+6*stx*sign)+1, (float)(y+12*sty*sign),mPaint);
		g.drawPoint((float)(x+6*stx*sign), (float)(y+12*sty*sign)+1,mPaint);
		g.drawPoint((float)(x+6*stx*sign)+1, (float)(y+12*sty*sign)+1,mPaint);
	}
}
