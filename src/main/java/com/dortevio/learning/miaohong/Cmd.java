package com.dortevio.learning.miaohong;

/**
 * 画图命令的基类：字节长度、命令码、时长（毫秒）和颜色
 */
public class Cmd {
	protected int size;
	protected byte code;
	protected int time;
	protected int color;

	/**
	 * The base holds no coordinates; the shapes scale their own.
	 */
	public void scale(float sX, float sY) {
	}

	public void setCode(byte code) {
		this.code = code;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
