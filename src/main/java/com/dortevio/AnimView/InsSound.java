/*
 * Base for sound-only instructions: it holds the player, draws nothing and reports zero duration,
 * leaving subclasses to load data and start playback.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.Util;

/**
 * 声音动画，不绘图
 */
public class InsSound extends Ins {
	protected IPlaySound playSound;

	public InsSound(IPlaySound playSound) {
		this.playSound = playSound;
	}

	@Override
	protected int getTime() {
		return 0;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
	}

	@Override
	protected void playSound() {
		// Only defers to the base; the subclasses call this before their own playback.
		super.playSound();
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsSound", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
