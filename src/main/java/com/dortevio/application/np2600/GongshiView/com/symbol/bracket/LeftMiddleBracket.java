/*
 * Draws the left square bracket from a top serif, a vertical stem and a bottom serif, tagged as a
 * MathML bracket operator. Where the bottom serif sits depends on the handle's scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description: 中括号.
 * <P>For example:中括号
 */
public class LeftMiddleBracket extends Bracket {

	private Paint mPaint = null;
	 
	public LeftMiddleBracket(Handle pHandle) {
		super( pHandle );
		this.setMathTag( "<mo>[</mo>" );
		mPaint = new Paint();
	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );

		// At scale 2 the bottom serif sits 4 above the box bottom, so height 20 puts it at y+16.
		// Scale 3 puts it 1 above, at y+19.
		if( this.handle.getScale() == 2 ) {
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 7, this.y + 1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height - 4, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + this.height-4, this.x+7, this.y + this.height-4, this.mPaint  );
		} else if( this.handle.getScale() == 3 ) {
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 7, this.y + 1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + this.height-1, this.x+7, this.y + this.height-1, this.mPaint );
		} else {
			// Other scales use half-size offsets: the serifs run from x+1.5 to x+3.5, each 0.5
			// inside the top or bottom edge.
			canvas.drawLine( this.x + 1.5f, this.y + 0.5f, this.x + 3.5f, this.y + 0.5f, this.mPaint  );
			canvas.drawLine( this.x + 1.5f, this.y + 0.5f, this.x + 1.5f, this.y + this.height-0.5f, this.mPaint  );
			canvas.drawLine( this.x + 1.5f, this.y + this.height-0.5f, this.x + 3.5f, this.y + this.height-0.5f, this.mPaint  );
		}
	}
}
