/*
 * Draws one stroke of a letter, chosen by the index in a CmdStroke, filled in the command's
 * colour, or red with index -1 when the command is null. While time remains, the timed draw
 * reveals the stroke step by step by drawing lines between pairs of its points, up to a count that
 * grows with progress, and can put a bitmap at the leading edge; otherwise it fills the whole
 * stroke. Both paths set the paint back to stroke style afterwards.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.CmdStroke;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;
import com.dortevio.learning.miaohong.Util;

/**
 * 笔画动画
 */
public class InsStroke extends Ins {
	protected MHLetter letter;
	protected CmdStroke stroke;
	protected Bitmap bmp;
	protected int color;
	protected int index;

	public InsStroke(MHLetter letter, CmdStroke stroke, Bitmap bmp) {
		this.letter = letter;
		this.stroke = stroke;
		this.bmp = bmp;
		this.color = 0xffff0000;
		this.index = -1;
		if (stroke != null) {
			this.color = stroke.getColor();
			this.index = stroke.getIndex();
		}
	}

	public InsStroke(MHLetter letter, CmdStroke stroke) {
		this(letter, stroke, null);
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		if (letter != null) {
			MHStroke s = letter.getMHStroke(index);
			if (s != null) {
				s.draw(canvas, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected int getTime() {
		return stroke != null ? stroke.getTime() : 0;
	}

	@Override
	public String toString() {
		return "ImplAnimStroke [stroke=" + stroke + "]";
	}

	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		super.draw(canvas, paint, timeGone);
		if (getTime() > 0 && timeGone < getTime()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			if (letter != null) {
				MHStroke s = letter.getMHStroke(index);
				if (s != null) {
					float rate = timeGone * 1.0f / getTime();
					int count = s.getMHPointCount();
					// Example: 40 points at rate 0.25 gives j = 10, and the loop draws the pairs
					// (0,1) through (6,7), stopping before j - 2.
					int j = Math.min((int) (count * rate), count);
					j = Math.max(0, j);
					for (int i = 0; i < j - 2; i += 2) {
						canvas.drawLine(s.mPointX[i], s.mPointY[i], s.mPointX[i + 1], s.mPointY[i + 1], paint);
					}
					if (bmp != null && j > 0) {
						// The bitmap sits at the midpoint between points j-1 and j, with its
						// bottom edge on that point.
						float x = (s.mPointX[j - 1] + s.mPointX[j]) / 2;
						float y = (s.mPointY[j - 1] + s.mPointY[j]) / 2;
						canvas.drawBitmap(bmp, x, y - bmp.getHeight(), paint);
					}
				}
			}
			paint.setStyle(Paint.Style.STROKE);
		} else {
			draw(canvas, paint);
		}
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsStroke", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
