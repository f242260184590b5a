/*
 * Draws the opening curly brace and tags it as a MathML brace operator. The shape is a quarter arc
 * at the top, a stem down to a leftward point at mid-height, a stroke back, a second stem and a
 * quarter arc at the bottom, all placed from the box height.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description:大括号.
 * <P>For example:大括号
 */
public class LeftBigBracket extends Bracket {

	private Paint mPaint = null;
	
	public LeftBigBracket(Handle pHandle) {
		super( pHandle );

		this.setMathTag( "<mo>{</mo>" );
		mPaint = new Paint();

	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		// One RectF serves both arcs and is reset before each drawArc.
		RectF rectF = new RectF();

		// Scales 2 and 3 draw identically. Android arcs start at three o'clock and run clockwise,
		// so start 180 with sweep 90 runs from the left side of the 5 by 5 rectangle to its top,
		// turning the brace's upper end to the right.
		if( this.handle.getScale() == 2 ) {
			rectF.set(this.x + 4, this.y + 1, this.x + 4 + 5, this.y + 1 + 5);
			canvas.drawArc(rectF, 180, 90, false, this.mPaint);
			// With height 20 and y at 0, the upper stem runs at x+4 from 3 to 8, the point sits at
			// x+2, 10, and the lower stem runs from 12 to 18.
			canvas.drawLine( this.x + 4, this.y + 3, this.x + 4, this.y + this.height/2 - 2, this.mPaint  );
			canvas.drawLine( this.x + 4, this.y + this.height/2 - 2, this.x + 2, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 4, this.y + this.height/2 + 2, this.mPaint  );
			canvas.drawLine( this.x + 4, this.y + this.height/2 + 2, this.x + 4, this.y + this.height - 2, this.mPaint  );
			rectF.set(this.x + 4, this.y + this.height-5, this.x + 4 + 5, this.y + this.height-5 + 5);
			// Start 90 with sweep 90 goes from the bottom of the rectangle to its left side,
			// mirroring the top arc.
			canvas.drawArc(rectF, 90, 90, false, this.mPaint);
		} else if( this.handle.getScale() == 3 ) {
			rectF.set(this.x + 4, this.y + 1, this.x + 4 + 5, this.y + 1 + 5);
			canvas.drawArc(rectF, 180, 90, false, this.mPaint);
			canvas.drawLine( this.x + 4, this.y + 3, this.x + 4, this.y + this.height/2 - 2, this.mPaint  );
			canvas.drawLine( this.x + 4, this.y + this.height/2 - 2, this.x + 2, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 4, this.y + this.height/2 + 2, this.mPaint  );
			canvas.drawLine( this.x + 4, this.y + this.height/2 + 2, this.x + 4, this.y + this.height - 2, this.mPaint  );
			rectF.set(this.x + 4, this.y + this.height-5, this.x + 4 + 5, this.y + this.height-5 + 5);
			canvas.drawArc(rectF, 90, 90, false, this.mPaint);
		} else {
			// Other scales halve every offset for the 5-wide box. With height 10, the stems stand
			// at x+2 and the point is at x+1, 5.
			rectF.set(this.x + 2, this.y +0.5f, this.x + 2 + 2.5f, this.y + 0.5f + 2.5f);
			canvas.drawArc(rectF, 180, 90, false, this.mPaint);
			canvas.drawLine( this.x + 2, this.y + 1.5f, this.x + 2, this.y + this.height/2 - 1, this.mPaint  );
			canvas.drawLine( this.x + 2, this.y + this.height/2 - 1, this.x + 1, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 1, this.y + this.height/2, this.x + 2, this.y + this.height/2 + 1, this.mPaint  );
			canvas.drawLine( this.x + 2, this.y + this.height/2 + 1, this.x + 2, this.y + this.height - 1, this.mPaint  );
			rectF.set(this.x + 2, this.y + this.height-2.5f, this.x + 2 + 2.5f, this.y + this.height-2.5f + 2.5f);
			canvas.drawArc(rectF, 90, 90, false, this.mPaint);
			
		}
	}
}
