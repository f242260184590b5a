/*
 * Draws the left floor bracket as a vertical stroke with a foot to the right at its bottom. It is
 * tagged as a MathML lfloor operator.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * <P>Description:左取整.
 * <P>For example:左下取整
 */
public class LeftFloorBracket extends Bracket {

	private Paint mPaint = null;
	
	public LeftFloorBracket(Handle pHandle) {
		super( pHandle );
		this.setMathTag( "<mo>&lfloor;</mo>" );
		mPaint = new Paint();
	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint( canvas );

		// At scale 2 the foot sits 3 above the box bottom, but at scale 3 only 1 above. Height 20
		// thus puts it at y+17 and y+19 respectively.
		if( this.handle.getScale() == 2 ) {
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-3, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + this.height-3, this.x + 8, this.y + this.height-3, this.mPaint  );
		} else if( this.handle.getScale() == 3 ) {
			canvas.drawLine( this.x + 3, this.y + 1, this.x + 3, this.y + this.height-1, this.mPaint  );
			canvas.drawLine( this.x + 3, this.y + this.height-1, this.x + 8, this.y + this.height-1, this.mPaint );
		} else {
			// Other scales halve the offsets and place the foot 0.5 above the bottom.
			canvas.drawLine( this.x + 1.5f, this.y + 0.5f, this.x + 1.5f, this.y + this.height-0.5f, this.mPaint  );
			canvas.drawLine( this.x + 1.5f, this.y + this.height-0.5f, this.x +4f, this.y +this.height-0.5f, this.mPaint  );
		}
	}
}
