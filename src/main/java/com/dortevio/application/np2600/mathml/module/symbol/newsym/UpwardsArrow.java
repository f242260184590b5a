/*
 * Draws an upward arrow inside the bounds that the Bracket base class sets: a vertical line down
 * the horizontal centre for the full height, with a small pixel arrow head at the top.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.Bracket;

public class UpwardsArrow extends Bracket{
	private CommonPaint mPaint=null;

	public UpwardsArrow(HandleMathML h) {
		super(h);
		
		mPaint=new CommonPaint();
	}
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		g.drawLine(x+width/2,y,x+width/2,y+height,mPaint);
		// The head widens by row: points at ±1 on the top row, ±1 and ±2 on the next, and ±3 on
		// the third.
		g.drawPoint(x+width/2-1, y,mPaint);
		g.drawPoint(x+width/2+1, y,mPaint);
		g.drawPoint(x+width/2-1, y+1,mPaint);
		g.drawPoint(x+width/2-2, y+1,mPaint);
		g.drawPoint(x+width/2+1, y+1,mPaint);
		g.drawPoint(x+width/2+2, y+1,mPaint);
		g.drawPoint(x+width/2-3, y+2,mPaint);
		g.drawPoint(x+width/2+3, y+2,mPaint);
		
	}
}
