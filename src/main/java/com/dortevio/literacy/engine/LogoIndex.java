/*
 * Holds a logo count plus relative logo addresses; getCoverData reads entry 0 when count is above
 * zero.
 */
package com.dortevio.literacy.engine;

public class LogoIndex
{
	// 图标数量
	private short count;

	// 图标索引	32*2B
	private int[] addr;

	public short getCount() {
		return this.count;
	}

	public int[] getAddr() {
		return this.addr;
	}
}
