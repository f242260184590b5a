/*
 * Describes a frame animation: data length, frame count, frame width and height, and one image
 * address per frame. count and the length of addr are stored separately and are not checked
 * against each other here.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class LinkFrameAnimation {
	/**
	 * 帧动画数据长度
	 */
	private int len;
	/**
	 * 帧数量
	 */
	private short count;
	/**
	 * 帧宽
	 */
	private short width;
	/**
	 * 帧高
	 */
	private short height;
	/**
	 * 各帧对应图片addr
	 */
	private int[] addr;

	public int getLen() {
		return len;
	}

	public short getCount() {
		return count;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public int[] getAddr() {
		return addr;
	}

	@Override
	public String toString() {
		return "LinkFrameAnimation [len=" + len + ", count=" + count
				+ ", width=" + width + ", height=" + height + ", addr="
				+ Arrays.toString(addr) + "]";
	}
	
	
}
