/*
 * Draws a right parenthesis as one filled ten-point outline. An outer edge runs down through x+3,
 * x+7 and x+8.5, and an inner edge returns through x+6.5 and x+5.5, mirrored top to bottom around
 * the box's height.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightSmallBracket extends Bracket
{
	private Paint mPaint = null;

	public RightSmallBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>)</mo>");
		mPaint = new Paint();
	}

	public void paint(Canvas g)
	{
		super.paint(g);
		// Both offsets stay 0 except at scale 1. There, space 2 shifts the shape 2 to the left and
		// pushes its ends 2 further out, and deltaY1 lengthens the straight middle by 1 more at
		// each end. With height 20 the outer straight edge then spans y+5 to y+15.
		int deltaY1 = 0;
		int space = 0;
		if (this.handle.getScale() == 1)
		{
			space = 2;
			deltaY1 = 1;
		}

		// Each coordinate is cast to int, so half-pixel offsets are truncated: with x = 10 at
		// scale 2, x+8.5 lands on 18.
		Path pol = new Path();
		pol.moveTo((int) (this.x + 3 - space), (int) (this.y + 2 - space));
		pol.lineTo((int) (this.x + 7 - space), (int) (this.y + 5 - space));
		pol.lineTo((int) (this.x + 8.5 - space), (int) (this.y + 8 - space - deltaY1));
		pol.lineTo((int) (this.x + 8.5 - space), (int) (this.y + this.height - 8 + space + deltaY1));
		pol.lineTo((int) (this.x + 7 - space), (int) (this.y + this.height - 5 + space));
		pol.lineTo((int) (this.x + 3 - space), (int) (this.y + this.height - 2 + space));
		pol.lineTo((int) (this.x + 5.5 - space), (int) (this.y + this.height - 5 + space));
		pol.lineTo((int) (this.x + 6.5 - space), (int) (this.y + this.height - 8 + space));
		pol.lineTo((int) (this.x + 6.5 - space), (int) (this.y + 8 - space));
		pol.lineTo((int) (this.x + 5.5 - space), (int) (this.y + 5 - space));
		// The fill style is set on every call so the outline is drawn as a solid shape.
		this.mPaint.setStyle(Paint.Style.FILL);
		g.drawPath(pol, this.mPaint);
	}
}
