/*
 * Draws a right square bracket, tagged as a plain "]" operator, from three strokes: a top bar, a
 * right upright and a bottom bar, with offsets chosen by the handle's scale.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightMiddleBracket extends Bracket
{
	private Paint mPaint = null;

	public RightMiddleBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>]</mo>");
		mPaint = new Paint();
	}

	/**
	 * Scales 2 and 3 share the x offsets but differ at the bottom. Scale 2 stops the upright at
	 * height-3 and puts the bottom bar at height-4, while scale 3 runs both to height-1. Any other
	 * scale narrows the shape to x+1 through x+3 and insets by half a pixel, except that the
	 * upright there starts at y+1.
	 */
	public void paint(Canvas g)
	{
		super.paint(g);
		if (this.handle.getScale() == 2)
		{
			g.drawLine(this.x + 2, this.y + 1, this.x + 6, this.y + 1, this.mPaint);
			g.drawLine(this.x + 6, this.y + 1, this.x + 6, this.y + this.height - 3, this.mPaint);
			g.drawLine(this.x + 2, this.y + this.height - 4, this.x + 6, this.y + this.height - 4, this.mPaint);
		}
		else
		{
			if (this.handle.getScale() == 3)
			{
				g.drawLine(this.x + 2, this.y + 1, this.x + 6, this.y + 1, this.mPaint);
				g.drawLine(this.x + 6, this.y + 1, this.x + 6, this.y + this.height - 1, this.mPaint);
				g.drawLine(this.x + 2, this.y + this.height - 1, this.x + 6, this.y + this.height - 1, this.mPaint);
			}
			else
			{
				g.drawLine(this.x + 1, (float) (this.y + 0.5), this.x + 3, (float) (this.y + 0.5), this.mPaint);
				g.drawLine(this.x + 3, this.y + 1, this.x + 3, (float) (this.y + this.height - 0.5), this.mPaint);
				g.drawLine(this.x + 1, (float) (this.y + this.height - 0.5), this.x + 3,
						(float) (this.y + this.height - 0.5), this.mPaint);
			}
		}
	}
}
