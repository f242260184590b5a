/*
 * Draws a single vertical bar as one stroke, at x+5 with an inset of 2 for scales 2 and 3, and at
 * x+2.5 with an inset of 1 for any other scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class VerticalBracket extends Bracket
{
	private Paint mPaint = null;

	public VerticalBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>|</mo>");
		mPaint = new Paint();
	}

	public void paint(Canvas g)
	{
		super.paint(g);
		// With height 20 at scale 2 the stroke runs from y+2 to y+18.
		if (this.handle.getScale() == 2)
			g.drawLine(this.x + 5, this.y + 2, this.x + 5, this.y + this.height - 2, this.mPaint);
		else if (this.handle.getScale() == 3)
			g.drawLine(this.x + 5, this.y + 2, this.x + 5, this.y + this.height - 2, this.mPaint);
		else
		{
			g.drawLine((float) (this.x + 2.5), this.y + 1, (float) (this.x + 2.5), this.y + this.height - 1,
					this.mPaint);
		}
	}
}
