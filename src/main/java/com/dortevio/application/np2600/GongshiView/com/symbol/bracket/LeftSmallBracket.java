/*
 * Draws the left parenthesis as one polygon. The Path traces the outer edge from top tip to bottom
 * tip, then the inner edge back up. The default Paint fills it, which closes the last point back
 * to the start.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description: 小括号.
 * <P>For example:小括号
 */
public class LeftSmallBracket extends Bracket {

	private Paint mPaint = null;
	 
	public LeftSmallBracket(Handle pHandle) {
		super( pHandle );

		this.setMathTag( "<mo>(</mo>" );
		mPaint = new Paint();
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		Path pPath = new Path();
		
		// 小比例时收缩括号的轮廓
		int pExceed = 0;
		int pExceedHeight = 0;
		// At scale 1, every x shifts 2 left, top points move 2 up and bottom points move 2 down.
		// pExceedHeight adds one more pixel at the ends of the outer straight stroke.
		if( this.handle.getScale() == 1 ) {
			pExceed = 2;
			pExceedHeight = 1;
		} 
		

		// Each coordinate is truncated to int. With x and y at 0 and height 20, the outer edge is
		// 8,2 4,5 3,8 3,12 4,15 8,18, and the inner edge returns through 6,15 5,12 5,8 6,5.
		pPath.moveTo((int)(this.x+8.5 - pExceed), (int)(this.y+2 - pExceed));
		pPath.lineTo((int)(this.x+4.5 - pExceed), (int)(this.y+5 - pExceed));
		pPath.lineTo((int)(this.x+3 - pExceed), (int)(this.y+8 - pExceed - pExceedHeight));
		pPath.lineTo((int)(this.x+3 - pExceed), (int)(this.y+this.height-8+pExceed+pExceedHeight));
		pPath.lineTo((int)(this.x+4.5 - pExceed), (int)(this.y+this.height-5+pExceed));
		pPath.lineTo((int)(this.x+8.5 - pExceed), (int)(this.y+this.height-2+pExceed));
		
		pPath.lineTo((int)(this.x+6 - pExceed), (int)(this.y+this.height-5+pExceed));
		pPath.lineTo((int)(this.x+5 - pExceed), (int)(this.y+this.height-8+pExceed));
		pPath.lineTo((int)(this.x+5 - pExceed), (int)(this.y+8 - pExceed));
		pPath.lineTo((int)(this.x+6 - pExceed), (int)(this.y+5 - pExceed));
		canvas.drawPath( pPath, this.mPaint );
	}
}
