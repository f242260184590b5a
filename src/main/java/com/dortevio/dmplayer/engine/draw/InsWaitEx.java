/*
 * A pause that draws nothing and lasts time milliseconds, as getDuration reports. initAnim only
 * rewinds the index and clears the end flag, and the set overloads copy the length and time after
 * reset.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.dmplayer.engine.InsWait;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 等待
 */
public class InsWaitEx extends UninstantIns {
	int	len;		// 指令长度
	int time;		// 时间

	/***
	 * 复位动画数据并复制指令参数
	 */
	public void set(InsWaitEx ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.len;
		this.time = ins.time;
	}

	public void set(InsWait ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.getLen();
		this.time = ins.getTime();
	}

	@Override
	public int getDuration(JniDmplayer jni) {
		return time;
	}

	@Override
	public void initAnim(JniDmplayer jni) {
		// 初始化当前帧索引
		mCurIndex = 0;
		setIsInsEnd(false);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		
	}

}
