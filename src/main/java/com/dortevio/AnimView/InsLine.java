/*
 * Draws a straight segment that can grow from its start point toward its end over a set time.
 * Constructors take raw coordinates or a CmdLine, and the short form defaults to width 1, type 0
 * and opaque red. The timed draw turns elapsed time into a fraction, asks the point helper for the
 * matching position on the segment, draws up to it and can place a bitmap there; once the time has
 * passed, the full segment is drawn.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.CmdLine;
import com.dortevio.learning.miaohong.Util;

/**
 * 线对象
 */
public class InsLine extends Ins {
	protected float startX;
	protected float startY;
	protected float stopX;
	protected float stopY;
	protected int time;
	private int thickness;
	private int type;
	private int color;
	protected Bitmap bmp;
	protected CmdLine line;
	private IObtainPoint obtainPoint;

	public InsLine(float startX, float startY, float stopX, float stopY, int time, int thickness, int type, int color,
			Bitmap bmp) {
		this.startX = startX;
		this.startY = startY;
		this.stopX = stopX;
		this.stopY = stopY;
		this.time = time;
		this.thickness = thickness;
		this.type = type;
		this.color = color;
		this.bmp = bmp;
		// Only a positive duration marks the line for retaining.
		if (this.time > 0) {
			setRetain(true);
		}
		obtainPoint = new LineObtainPoint(startX, startY, stopX, stopY);
	}

	public InsLine(float startX, float startY, float stopX, float stopY, int time, Bitmap bmp) {
		this(startX, startY, stopX, stopY, time, 1, 0, 0xffff0000, bmp);
	}

	public InsLine(CmdLine line, Bitmap bmp) {
		this(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), line.getTime(), line.getThickness(),
				line.getType(), line.getColor(), bmp);
	}

	public InsLine(CmdLine line) {
		this(line, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(thickness);
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	@Override
	protected int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "InsLine [startX=" + startX + ", startY=" + startY + ", stopX=" + stopX + ", stopY=" + stopY + ", time="
				+ time + ", thickness=" + thickness + ", type=" + type + ", color=" + color + "]";
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		// Once timeGone reaches time, the full line is drawn with its own color and width.
		if (timeGone >= getTime()) {
			log(" timeGone = " + timeGone);
			paint.setStrokeWidth(thickness);
			paint.setColor(color);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		} else {
			paint.setStrokeWidth(thickness);
			paint.setColor(color);
			// Example: timeGone 250 with time 1000 gives rate 0.25, a quarter of the way along;
			// this branch runs only while timeGone is below time.
			float rate = timeGone * 1.0f / getTime();
			float x = obtainPoint.getX(rate);
			float y = obtainPoint.getY(rate);
			canvas.drawLine(startX, startY, x, y, paint);
			if (bmp != null) {
				// The bitmap's bottom-left corner sits on the moving end point.
				canvas.drawBitmap(bmp, x, y - bmp.getHeight(), paint);
			}
		}
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsLine", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
