/*
 * Stroke command that picks one stroke by index and draws it with the base command's time and
 * color.
 */
package com.dortevio.learning.miaohong;

/**
 * 笔画：画出字的第 index 笔（从0起）
 */
public class CmdStroke extends Cmd {
	protected byte index;

	public byte getIndex() {
		return index;
	}

	public void setIndex(byte index) {
		this.index = index;
	}

	@Override
	public String toString() {
		return "CmdStroke [index=" + index + ", time=" + time + ", color=" + color + "]";
	}
}
