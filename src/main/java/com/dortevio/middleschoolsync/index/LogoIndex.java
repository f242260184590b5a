/*
 * Holds the number of logo images and the array of their addresses.
 */
package com.dortevio.middleschoolsync.index;

public class LogoIndex {
	/**
	 * logo图片的个数
	 */
	private short count;
	private int[] addr;
	public short getCount() {
		return count;
	}
	public int[] getAddr() {
		return addr;
	}
}
