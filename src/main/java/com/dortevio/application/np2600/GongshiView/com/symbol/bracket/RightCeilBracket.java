/*
 * Draws a right ceiling bracket from two strokes, a short top bar and a right-hand upright, placed
 * from the box's x, y and height and chosen by the handle's scale; its MathML tag is the rceil
 * entity.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightCeilBracket extends Bracket
{
	private Paint mPaint = null;

	public RightCeilBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>&rceil;</mo>");
		mPaint = new Paint();
	}

	/**
	 * The base painting runs first and these strokes go on top. Scales 2 and 3 use the same
	 * whole-pixel coordinates. Any other scale uses a narrower shape, x+1.5 to x+4, with
	 * half-pixel insets. For example, at scale 2 with height 20 the bar runs from x+3 to x+8 at
	 * y+1 and the upright drops from y+1 to y+19.
	 */
	public void paint(Canvas g)
	{
		super.paint(g);
		if (this.handle.getScale() == 2)
		{
			g.drawLine(this.x + 3, this.y + 1, this.x + 8, this.y + 1, this.mPaint);
			g.drawLine(this.x + 8, this.y + 1, this.x + 8, this.y + this.height - 1, this.mPaint);
		}
		else
		{
			if (this.handle.getScale() == 3)
			{
				g.drawLine(this.x + 3, this.y + 1, this.x + 8, this.y + 1, this.mPaint);
				g.drawLine(this.x + 8, this.y + 1, this.x + 8, this.y + this.height - 1, this.mPaint);
			}
			else
			{
				g.drawLine((float) (this.x + 1.5), (float) (this.y + 0.5), this.x + 4, (float) (this.y + 0.5),
						this.mPaint);
				g.drawLine(this.x + 4, (float) (this.y + 0.5), this.x + 4, (float) (this.y + this.height - 0.5),
						this.mPaint);
			}
		}
	}
}
