/*
 * Draws a double vertical bar, tagged with the Verbar entity, as two parallel vertical strokes
 * whose spacing and insets depend on the handle's scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class VerbarBracket extends Bracket
{
	private Paint mPaint = null;

	public VerbarBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>&Verbar;</mo>");
		mPaint = new Paint();
	}

	/**
	 * Scales 2 and 3 give identical bars at x+4 and x+6, two pixels apart and inset 2 from the top
	 * and bottom. Any other scale puts them at x+1 and x+4 with an inset of 1, so with height 20
	 * they run from y+1 to y+19.
	 */
	public void paint(Canvas g)
	{
		super.paint(g);
		if (this.handle.getScale() == 2)
		{
			g.drawLine(this.x + 4, this.y + 2, this.x + 4, this.y + this.height - 2, this.mPaint);
			g.drawLine(this.x + 6, this.y + 2, this.x + 6, this.y + this.height - 2, this.mPaint);
		}
		else
		{
			if (this.handle.getScale() == 3)
			{
				g.drawLine(this.x + 4, this.y + 2, this.x + 4, this.y + this.height - 2, this.mPaint);
				g.drawLine(this.x + 6, this.y + 2, this.x + 6, this.y + this.height - 2, this.mPaint);
			}
			else
			{
				g.drawLine(this.x + 1, this.y + 1, this.x + 1, this.y + this.height - 1, this.mPaint);
				g.drawLine(this.x + 4, this.y + 1, this.x + 4, this.y + this.height - 1, this.mPaint);
			}
		}
	}
}
