/*
 * Draws a whole character by drawing every non-null stroke of the letter with the caller's paint,
 * and takes its duration from the hanzi's time length.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.AnimHanzi;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;
import com.dortevio.learning.miaohong.Util;

/**
 * 汉字对象类
 */
public class InsHanzi extends Ins {
	protected MHLetter letter;

	public InsHanzi(MHLetter letter, AnimHanzi hanzi) {
		// A null hanzi gives a duration of zero; time is not declared in this class, so this sets
		// the inherited field that getTime returns.
		time = hanzi != null ? hanzi.getTimeLen() : 0;
		this.letter = letter;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if (letter != null && letter.mMHStroke != null) {
			for (MHStroke s : letter.mMHStroke) {
				if (s != null) {
					s.draw(canvas, paint);
				}
			}
		}
	}

	@Override
	protected int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "ImplAnimHanzi [time=" + time + "]";
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsHanzi", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}

}
