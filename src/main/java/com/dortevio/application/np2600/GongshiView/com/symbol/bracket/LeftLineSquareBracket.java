/*
 * Draws a left square bracket with a horizontal stroke through its middle, tagged with its own
 * entity name. Unlike the other brackets here, it uses the same offsets at every scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description: 带中线的左方括号.
 */
public class LeftLineSquareBracket extends Bracket {

	private Paint mPaint = null;
	
	public LeftLineSquareBracket(Handle pHandle) {
		super( pHandle );

		this.setMathTag( "<mo>&leftLineMiddleBracket;</mo>" );
		mPaint = new Paint();
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		
		canvas.drawLine( this.x + 3, this.y + 1, this.x + 7, this.y + 1, this.mPaint  );
		canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-3, this.mPaint );
		canvas.drawLine( this.x + 3, this.y + this.height-3, this.x+7, this.y + this.height-3, this.mPaint  );

		// The middle stroke starts at x and stops 4 short of the box width. Width 10 gives x to
		// x+6; width 5 gives x to x+1.
		float pMideLine = this.y + this.height/2;
		canvas.drawLine( this.x, pMideLine, this.x+this.width-4, pMideLine, this.mPaint  );
	
	}
}
