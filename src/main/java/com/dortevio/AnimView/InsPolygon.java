/*
 * Draws a closed polygon outline from a CmdPolygon's coordinate arrays, using the command's colour
 * and thickness. The path is built once in the constructor, and the timed draw lets the base class
 * run before drawing the whole polygon, so there is no partial animation.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dortevio.learning.miaohong.CmdPolygon;

/**
 * 多边形对象类
 */
public class InsPolygon extends Ins {
	protected CmdPolygon polygon;
	protected Bitmap bmp;
	protected Path path;

	public InsPolygon(CmdPolygon polygon, Bitmap bmp) {
		this.polygon = polygon;
		this.bmp = bmp;
		if (polygon != null) {
			short x[] = polygon.getArrayX();
			short y[] = polygon.getArrayY();
			// At least two points are needed; the y array is read with the x array's length, and
			// the final lineTo back to the first point closes the shape.
			if (x != null && x.length > 1) {
				path = new Path();
				path.moveTo(x[0], y[0]);
				for (int i = 1; i < x.length; i++) {
					path.lineTo(x[i], y[i]);
				}
				path.lineTo(x[0], y[0]);
			}
		}
	}

	public InsPolygon(CmdPolygon polygon) {
		this(polygon, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if (polygon != null && path != null) {
			paint.setColor(polygon.getColor());
			paint.setStrokeWidth(polygon.getThickness());
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected int getTime() {
		return polygon != null ? polygon.getTime() : 0;
	}

	@Override
	public String toString() {
		return "ImplAnimPolygon [polygon=" + polygon + "]";
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		super.draw(canvas, paint, timeGone);
		draw(canvas, paint);
	}
}
