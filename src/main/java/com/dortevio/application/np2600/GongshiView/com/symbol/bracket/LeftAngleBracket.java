/*
 * Draws the left angle bracket as two strokes meeting at a point near the left edge at half the
 * height and opening to the right. It is tagged as a MathML langle operator.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class LeftAngleBracket extends Bracket {
	
	private Paint mPaint = null;
	
	public LeftAngleBracket(Handle pHandle) {
		super( pHandle );
		this.setMathTag( "<mo>&langle;</mo>" );
		mPaint = new Paint();
	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		
		// Scales 2 and 3 share offsets. With height 20 and y at 0, the apex is at x+2, 10 and the
		// arms end at x+8, 1 and x+8, 19. Other scales use half offsets for the 5-wide box.
		if( this.handle.getScale() == 2 ) {
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 8, this.y+1, this.mPaint );
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 8, this.y+this.height-1, this.mPaint  );
		} else if( this.handle.getScale() == 3 ) {
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 8, this.y+1, this.mPaint  );
			canvas.drawLine( this.x + 2, this.y + this.height/2, this.x + 8, this.y+this.height-1, this.mPaint  );
		} else {
			canvas.drawLine( this.x + 1, this.y + this.height/2, this.x + 4, this.y +0.5f, this.mPaint  );
			canvas.drawLine( this.x + 1, this.y + this.height/2, this.x + 4, this.y +this.height-0.5f, this.mPaint  );
		} 
	}
	
}
