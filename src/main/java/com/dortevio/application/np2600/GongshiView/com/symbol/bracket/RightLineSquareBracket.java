/*
 * Draws a right square bracket with an extra horizontal line through its middle, using one fixed
 * set of offsets whatever the scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightLineSquareBracket extends Bracket
{
	Paint mPaint = null;

	public RightLineSquareBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>&rightLineMiddleBracket;</mo>");
		mPaint = new Paint();
	}

	/**
	 * The top bar, upright and bottom bar span x+3 to x+6. The last stroke runs from x+3 to the
	 * box's right edge at half the height, so at y+10 when the height is 20.
	 */
	public void paint(Canvas g)
	{
		super.paint(g);
		g.drawLine(this.x + 3, this.y + 1, this.x + 6, this.y + 1, this.mPaint);
		g.drawLine(this.x + 6, this.y + 1, this.x + 6, this.y + this.height - 2, this.mPaint);
		g.drawLine(this.x + 3, this.y + this.height - 3, this.x + 6, this.y + this.height - 3, this.mPaint);
		g.drawLine(this.x + 3, this.y + this.height / 2, this.x + this.width, this.y + this.height / 2, this.mPaint);
	}
}
