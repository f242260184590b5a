/*
 * Draws the right angle bracket as two strokes from the top-left and bottom-left that meet at a
 * point on the right at half the height. It is tagged as a MathML rangle operator.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightAngleBracket extends Bracket {
	
	private Paint mPaint = null;
	
	public RightAngleBracket(Handle pHandle) {
		super( pHandle );
		this.setMathTag( "<mo>&rangle;</mo>" );
		mPaint = new Paint();
	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );
		
		// Scales 2 and 3 share offsets. With height 20 and y at 0, the arms start at x+1, 1 and
		// x+1, 19 and meet at x+8, 10. Other scales halve these offsets.
		if( this.handle.getScale() == 2 ) {
			canvas.drawLine( this.x + 1, this.y+1, this.x + 8, this.y+this.height/2, this.mPaint );
			canvas.drawLine( this.x + 1, this.y+this.height-1, this.x + 8, this.y+this.height/2, this.mPaint  );
		} else if( this.handle.getScale() == 3 ) {
			canvas.drawLine( this.x + 1, this.y+1, this.x + 8, this.y+this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 1, this.y+this.height-1, this.x + 8, this.y+this.height/2, this.mPaint  );
		} else {
			canvas.drawLine( this.x + 0.5f, this.y+0.5f, this.x +4, this.y +this.height/2, this.mPaint  );
			canvas.drawLine( this.x + 0.5f, this.y +this.height-0.5f, this.x +4, this.y +this.height/2, this.mPaint  );
		}
		
		
	}
	
}
