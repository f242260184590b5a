/*
 * Draws a rectangle from a CmdRect, copying its bounds, colour and thickness at construction, so a
 * null command leaves nothing to draw. The duration is read from the command on each call, and the
 * timed draw lets the base class run before drawing the full rectangle, so no partial shape is
 * shown.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dortevio.learning.miaohong.CmdRect;
import com.dortevio.learning.miaohong.Util;

/**
 * 矩形对象类
 */
public class InsRect extends Ins {
	private CmdRect cmdRect;
	private Rect rect;
	private int color;
	private int thickness;
	private Bitmap bmp;

	public InsRect(CmdRect rect, Bitmap bmp) {
		this.cmdRect = rect;
		this.bmp = bmp;
		if (rect != null) {
			// The coordinates are copied into a Rect here, so later changes to the command do not
			// move the drawn shape.
			this.rect = new Rect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
			this.thickness = rect.getThickness();
			this.color = rect.getColor();
		}
	}

	public InsRect(CmdRect rect) {
		this(rect, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if (rect != null) {
			paint.setStrokeWidth(thickness);
			paint.setColor(color);
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	protected int getTime() {
		return cmdRect != null ? cmdRect.getTime() : 0;
	}

	@Override
	public String toString() {
		return "ImplAnimRect [rect=" + cmdRect + "]";
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		super.draw(canvas, paint, timeGone);
		draw(canvas, paint);
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsRect", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
