/*
 * Draws the left ceiling bracket as a short top bar to the right and a vertical stroke down the
 * box height. It is tagged as a MathML lceil operator.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description:左取整.
 * <P>For example:左上取整
 */
public class LeftCeilBracket extends Bracket {

	private Paint mPaint = null;
	
	public LeftCeilBracket(Handle pHandle) {
		super( pHandle );
		this.setMathTag( "<mo>&lceil;</mo>" );
		mPaint = new Paint();

	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );

		if( this.handle.getScale() == 2 ) {
			// Scales 2 and 3 share offsets: the bar spans x+3 to x+8 at y+1, and the stem stops 1
			// above the bottom. Height 20 therefore gives a stem from y+1 to y+19.
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 8, this.y + 1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-1, this.mPaint  );
		} else if( this.handle.getScale() == 3 ) {
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 8, this.y + 1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-1, this.mPaint  );
		} else {
			// Other scales halve the offsets for the 5-wide box, keeping 0.5 clear of the top and
			// bottom.
			canvas.drawLine( this.x + 1.5f, this.y + 0.5f, this.x +4f, this.y +0.5f, this.mPaint  );
			canvas.drawLine( this.x + 1.5f, this.y + 0.5f, this.x + 1.5f, this.y +this.height-0.5f, this.mPaint  );
		}
	}
}
