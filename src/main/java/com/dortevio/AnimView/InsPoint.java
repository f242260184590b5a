/*
 * Marks a point with an image shifted by fixed offsets, and animates it by stepping through
 * numbered frame files. The still picture is decoded on first use and cached, with two circles
 * drawn instead when decoding fails. In the timed draw, progress picks a frame index and a file is
 * decoded only when that index changes; the paint is left in stroke style afterwards.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.Util;

import java.util.Locale;

public class InsPoint extends Ins {
	/**
	 * Number of frames that progress is spread over.
	 */
	private static final int picCount = 15;
	protected float x;
	protected float y;
	protected int time;
	protected Bitmap bmp;
	private static final String sPicPointName = "anim_point_14.png";
	final int offsetX = 111;
	final int offsetY = 218;
	private static final float sOutRadius = 26.0f;
	private static final float sInRadius = 15.0f;
	private static final float sArcWidth = 10.0f;
	/**
	 * -1 means no frame is loaded yet, so the first animated draw decodes one.
	 */
	private int indexLast = -1;
	private int indexNow = -1;
	private Bitmap bmpFrame;
	private Bitmap bmpPoint;

	public InsPoint(float x, float y, int time, Bitmap bmp) {
		this.x = x;
		this.y = y;
		this.time = time;
		this.bmp = bmp;
		setRetain(true);
	}

	public InsPoint(float x, float y, int time) {
		this(x, y, time, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		drawPoint(canvas, paint, 1);
	}

	@Override
	protected int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "InsPoint [x=" + x + ", y=" + y + ", time=" + time + "]";
	}

	private String getPicPath(String name) {
		return "/noahdata/hanziexplain/picdata/point/" + name;
	}

	private void drawPoint(Canvas canvas, Paint paint, float rate) {
		if (bmpPoint == null) {
			bmpPoint = BitmapFactory.decodeFile(getPicPath(sPicPointName));
		}
		// When decoding fails the circles scale with rate: at 1, a filled disc of radius 15 and a
		// ring of radius 26 with width 10.
		if (bmpPoint != null) {
			canvas.drawBitmap(bmpPoint, x - offsetX, y - offsetY, paint);
		} else {
			paint.setColor(Color.rgb(122, 112, 104));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(x, y, sInRadius * rate, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(sArcWidth * rate);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(x, y, sOutRadius * rate, paint);
		}
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		if (getTime() <= 0 || timeGone < 0) {
			drawPoint(canvas, paint, 1);
		} else if (timeGone >= getTime()) {
			drawPoint(canvas, paint, 1);
		} else {
			float rate = timeGone * 1.0f / getTime();
			boolean bSelfPoint = true;
			if (bSelfPoint) {
				// Example: rate 0.5 gives index 7; the cast truncates, and rate stays below 1
				// here, so the index never reaches 15.
				int index = (int) (picCount * rate);
				log(" index = " + index);
				if (index != indexNow) {
					indexLast = indexNow;
					indexNow = index;
					// The index fills the two-digit placeholder in the frame file name.
					String filename = String.format(Locale.ROOT, getPicPath("anim_point_%02d.png"),
							indexNow);
					bmpFrame = BitmapFactory.decodeFile(filename);
				}
				if (bmpFrame != null) {
					canvas.drawBitmap(bmpFrame, x - offsetX, y - offsetY, paint);
				}
			} else {
				drawPoint(canvas, paint, rate);
				if (bmp != null) {
					canvas.drawBitmap(bmp, x, y - bmp.getHeight(), paint);
				}
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsPoint", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
