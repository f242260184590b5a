/*
 * Loads a character's sound, keyed by address and pinyin, into the player at construction, so its
 * duration is known before play; play then only starts the player.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.Util;

public class InsSoundHanZi extends InsSound {
	private int time;

	public InsSoundHanZi(JniMiaoHongHanzi jni, int addr, String pinyin, IPlaySound playSound) {
		super(playSound);
		if (playSound != null) {
			log(" addr = " + addr);
			if (jni != null && addr >= 0) {
				byte[] data = jni.getHanZiSound(addr, pinyin);
				if (data != null) {
					log(" data.length = " + data.length);
				} else {
					log(3, "data = " + data);
				}
				playSound.setDataSource(data);
				// The duration is the player's length plus 500, so a clip of 1200 gives 1700; it
				// stays 0 without a player, without a native source or with a negative address.
				time = playSound.getDuration() + 500;
				log(" time = " + time);
			}
		}
	}

	@Override
	protected int getTime() {
		return time;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
	}

	@Override
	protected void playSound() {
		super.playSound();
		if (playSound != null) {
			playSound.play();
		}
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsSoundHanZi", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
