/*
 * Plays a stroke's sound: each time the instruction is played, the data is fetched by address from
 * the native source and handed to the player. Its duration is fixed at zero and it draws nothing.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.Util;

/**
 * 笔画的声音
 */
public class InsSoundStroke extends InsSound {
	private JniMiaoHongHanzi jni;
	private int time;
	private int addr;

	public InsSoundStroke(JniMiaoHongHanzi jni, int addr, IPlaySound playSound) {
		super(playSound);
		this.jni = jni;
		this.addr = addr;
		this.time = 0;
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
		// A negative address or a missing source skips playback entirely.
		if (addr >= 0 && jni != null) {
			byte data[] = jni.getSound(addr);
			if (playSound != null) {
				playSound.setDataSource(data);
				playSound.play();
			}
		}
	}

	@Override
	public String toString() {
		return "InsSoundStroke [time=" + time + ", addr=" + addr + "]";
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsSoundStroke", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
