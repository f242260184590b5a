/*
 * Paints a fixed-size filled glyph made of three rectangles and two trapezoids. The constructor
 * sizes the box by scale (14 x 23 at scale 2, otherwise 8 x 15), sets font size 20, and calls
 * addBox and then resize. paint scales a grid to the box's width and height and fills each shape
 * in turn.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonPath;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class YuJi extends SymbolBox{
	private CommonPaint mPaint=null;
	public YuJi(HandleMathML h) {
		super(h);
		if(h.getScale()==2){
			setSize(14,23);
			setminiSize(14,23);
		}else{
			setSize(8,15);
			setminiSize(8,15);
		}
		
		setFont(20);
		
		addBox();
		resize();
		
		mPaint=new CommonPaint();
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		// filled shape on a 7 x 9 grid
		double sw=7,sh=9;
		// At 14 x 23 a grid step is 2 x about 2.56 pixels, so the left bar spans x+4 to x+6.
		double stx=width/sw,sty=height/sh;
		int sign=1;
		// The shared paint is switched to FILL before anything is drawn, so every shape here is
		// filled.
		mPaint.setStyle(CommonPaint.CommonStyle.FILL);
		CommonRectF rectRU=new CommonRectF((float)(x+4*stx*sign), (float)(y+sty*sign), (float)(x+5*stx*sign), (float)(y+3*sty*sign));
		CommonPath path1=new CommonPath();
		// The top trapezoid starts one pixel below the box top and reaches one pixel past grid row
		// 1, so it overlaps the tops of the bars and leaves no gap; the bottom trapezoid mirrors
		// this at rows 8 and 9.
		path1.moveTo((float)(x+4*stx*sign), y+1);
		path1.lineTo((float)(x+3*stx*sign), y+1);
		path1.lineTo((float)(x+2*stx*sign), (float)(y+1*sty*sign+1));
		path1.lineTo((float)(x+5*stx*sign), (float)(y+1*sty*sign+1));
		path1.lineTo((float)(x+4*stx*sign), y+1);
		
		CommonRectF rectL=new CommonRectF((float)(x+2*stx*sign), (float)(y+sty*sign), (float)(x+3*stx*sign), (float)(y+8*sty*sign));
		CommonPath path2=new CommonPath();
		path2.moveTo((float)(x+2*stx*sign), (float)(y+8*sty*sign-1));
		path2.lineTo((float)(x+5*stx*sign), (float)(y+8*sty*sign-1));
		path2.lineTo((float)(x+4*stx*sign), (float)(y+9*sty*sign-1));
		path2.lineTo((float)(x+3*stx*sign), (float)(y+9*sty*sign-1));
		path2.lineTo((float)(x+2*stx*sign), (float)(y+8*sty*sign-1));
		
		CommonRectF rectRD=new CommonRectF((float)(x+4*stx*sign), (float)(y+6*sty*sign), (float)(x+5*stx*sign), (float)(y+8*sty*sign));
		g.drawRect(rectRU, mPaint);
		g.drawPath(path1, mPaint);
		g.drawRect(rectL, mPaint);
		g.drawPath(path2, mPaint);
		g.drawRect(rectRD, mPaint);
	}
}
