/*
 * Clear-screen instruction that copies len, isDrawBg and time; its draw fills the whole canvas
 * with white.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortevio.dmplayer.engine.InsCls;

/**
 * 清屏指令封装类
 *
 */
public class InsClsEx extends InstantIns {

	int len;
	int isDrawBg;
	int time;
	
	public void set(InsClsEx ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.len;
		this.isDrawBg = ins.isDrawBg;
		this.time = ins.time;
	}
	public void set(InsCls ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.getLen();
		this.isDrawBg = ins.getIsDrawBg();
		this.time = ins.getTime();
	}
	
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		// isDrawBg, time and the paint are not read here, so the fill is white in every case.
		canvas.drawColor(Color.WHITE);
		canvas.restore();
	}
	
}
