/*
 * Draws the closing curly brace as the mirror of the opening one. It has a quarter arc at the top,
 * a stem at x+5 down to a rightward point at mid-height, a second stem and a quarter arc at the
 * bottom, and is tagged as a MathML brace operator.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description:闭合 大括号.
 * <P>For example:大括号
 */
public class RightBigBracket extends Bracket {

	private Paint mPaint = null;
	
	public RightBigBracket(Handle pHandle) {
		super( pHandle );

		this.setMathTag( "<mo>}</mo>" );
		mPaint = new Paint();
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		RectF rectF = new RectF();
		
		// Scales 2 and 3 draw identically. Start 270 with sweep 90 runs clockwise from the top of
		// the rectangle x to x+5 to its right side, where the upper stem begins.
		if( this.handle.getScale() == 2 ) {
			rectF.set(this.x, this.y+1, this.x+5, this.y+1+5);
			canvas.drawArc(rectF, 270, 90, false, this.mPaint);
			// With height 20 and y at 0, the upper stem spans 3 to 8, both diagonals meet at x+7,
			// 10, and the lower stem spans 12 to 18.
			canvas.drawLine( this.x + 5, this.y + 3, this.x + 5, this.y + this.height/2 - 2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 - 2, this.x + 7, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 + 2, this.x + 7, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 + 2, this.x + 5, this.y + this.height - 2, this.mPaint  );
			// This rectangle reaches the box bottom. Start 0 with sweep 90 runs from its right
			// side down to its bottom.
			rectF.set(this.x, this.y + this.height-5, this.x+5, this.y + this.height);
			canvas.drawArc(rectF, 0, 90, false, this.mPaint);
		} else if( this.handle.getScale() == 3 ) {
			rectF.set(this.x, this.y+1, this.x+5, this.y+1+5);
			canvas.drawArc(rectF, 270, 90, false, this.mPaint);
			canvas.drawLine( this.x + 5, this.y + 3, this.x + 5, this.y + this.height/2 - 2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 - 2, this.x + 7, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 + 2, this.x + 7, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 5, this.y + this.height/2 + 2, this.x + 5, this.y + this.height - 2, this.mPaint  );
			rectF.set(this.x, this.y + this.height-5, this.x+5, this.y + this.height);
			canvas.drawArc(rectF, 0, 90, false, this.mPaint);
		} else {
			// Other scales halve the offsets for the 5-wide box: arcs 2.5 across, stems at x+2.5
			// and the point at x+3.5.
			rectF.set(this.x, this.y+0.5f, this.x+2.5f, this.y+0.5f+2.5f);
			canvas.drawArc(rectF, 270, 90, false, this.mPaint);
			canvas.drawLine( this.x + 2.5f, this.y + 1.5f, this.x + 2.5f, this.y + this.height/2 - 1.0f, this.mPaint  );
			canvas.drawLine( this.x + 2.5f, this.y + this.height/2 - 1.0f, this.x + 3.5f, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 2.5f, this.y + this.height/2 + 1.0f, this.x + 3.5f, this.y + this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 2.5f, this.y + this.height/2 + 1.0f, this.x + 2.5f, this.y + this.height - 1.0f, this.mPaint  );
			rectF.set(this.x, this.y + this.height-2.5f, this.x+2.5f, this.y + this.height);
			canvas.drawArc(rectF, 0, 90, false, this.mPaint);
			
		}
	}
}
