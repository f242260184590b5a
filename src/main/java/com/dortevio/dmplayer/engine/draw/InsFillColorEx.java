/*
 * Fill instruction that copies a color and a time from another instance or from an InsFillColor,
 * and paints the whole canvas with that color when drawn.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.dmplayer.engine.InsFillColor;

/**
 * 填充背景指令封装类
 *
 */
public class InsFillColorEx extends InstantIns {

	int len;
	int color;
	int time;
	
	public void set(InsFillColorEx ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.len;
		this.color = ins.color;
		this.time = ins.time;
	}
	
	public void set(InsFillColor ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.getLen();
		this.color = ins.getColor();
		this.time = ins.getTime();
	}
	
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		// The int is used as a packed ARGB color, and the paint argument is not used.
		canvas.drawColor(this.color);
		canvas.restore();
	}
	
}
