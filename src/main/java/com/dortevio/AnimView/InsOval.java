/*
 * Draws an ellipse from a CmdOval inside its bounding rectangle, and can animate it as an arc
 * sweeping clockwise from the rightmost point. The rectangle and retain flag are set only when the
 * command is non-null. The timed draw first lets the base class run, then draws the partial arc,
 * or the full oval once the time is over or the duration is zero.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.learning.miaohong.CmdOval;

public class InsOval extends Ins {
	protected CmdOval oval;
	protected Bitmap bmp;
	protected RectF r;

	public InsOval(CmdOval oval, Bitmap bmp) {
		this.oval = oval;
		this.bmp = bmp;
		if (oval != null) {
			setRetain(oval.getTime() > 0);
			r = new RectF(oval.getLeft(), oval.getTop(), oval.getRight(), oval.getBottom());
		}
	}

	public InsOval(CmdOval oval) {
		this(oval, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if (oval != null) {
			paint.setStrokeWidth(oval.getThickness());
			paint.setColor(oval.getColor());
		}
		canvas.drawOval(r, paint);
	}

	@Override
	protected int getTime() {
		return oval != null ? oval.getTime() : 0;
	}

	@Override
	public String toString() {
		return "ImplAnimOval [oval=" + oval + "]";
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		super.draw(canvas, paint, timeGone);
		if (oval != null) {
			paint.setStrokeWidth(oval.getThickness());
			paint.setColor(oval.getColor());
			if (getTime() > 0 && timeGone < getTime()) {
				float rate = timeGone * 1.0f / getTime();
				float start = 0;
				// Example: rate 0.5 sweeps 180 degrees, half the outline.
				float sweep = rate * 360;
				canvas.drawArc(r, start, sweep, false, paint);
				if (bmp != null) {
					double angle = Math.toRadians(start + sweep);
					float x = (r.left + r.right) / 2;
					float y = (r.top + r.bottom) / 2;
					// Half the width and half the height act as the radii, so the bitmap follows
					// the arc's end along the ellipse.
					float dx = (float) (r.width() * Math.cos((angle)) / 2);
					float dy = (float) (r.height() * Math.sin((angle)) / 2);
					canvas.drawBitmap(bmp, x + dx, y + dy - bmp.getHeight(), paint);
				}
			} else {
				canvas.drawOval(r, paint);
			}
		}
	}
}
