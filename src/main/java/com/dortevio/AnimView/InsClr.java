/*
 * An instruction that wipes the canvas at once. It takes no time and is always marked retained.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class InsClr extends Ins {
	private int color;

	public InsClr(int color) {
		this.color = color;
		setRetain(true);
	}
	public InsClr() {
		this(0);
	}

	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		// CLEAR mode sets every pixel to transparent, so the stored color has no effect on the
		// result.
		canvas.drawColor(color, PorterDuff.Mode.CLEAR);
	}
	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		draw(canvas, paint);
	}
	@Override
	protected int getTime() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "InsClr [color=" + color + "]";
	}
}
