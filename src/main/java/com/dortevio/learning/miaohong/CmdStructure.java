/*
 * Structure command that holds a component index, which can only be read, plus the base time and
 * color.
 */
package com.dortevio.learning.miaohong;

/**
 * 结构：画出字的第 index 个部件（从0起）的各笔
 */
public class CmdStructure extends Cmd {
	protected byte index;

	public byte getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return "CmdStructure [index=" + index + ", time=" + time + ", color=" + color + "]";
	}
}
