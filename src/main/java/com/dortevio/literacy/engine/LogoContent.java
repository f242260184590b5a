package com.dortevio.literacy.engine;

/**
 * One logo of the library: where its image data lies and how many bytes it has. The native
 * reader fills it; getCoverData reads the data with getData(getOffset(), getSize()).
 */
public class LogoContent
{
	// 图标数据地址（4B）
	private int offset;

	// 图标数据大小（4B）
	private int size;

	public int getOffset() {
		return this.offset;
	}

	public int getSize() {
		return this.size;
	}
}
