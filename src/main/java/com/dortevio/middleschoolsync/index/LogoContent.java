package com.dortevio.middleschoolsync.index;

/**
 * One logo (cover picture) of the index: where its image data lies in the file and how many
 * bytes it has. The native reader fills it; getCoverData reads the data with
 * getData(getOffset(), getSize()).
 */
public class LogoContent {
	/**
	 * 图片数据地址
	 */
	private int offset;
	/**
	 * 图片数据大小
	 */
	private int size;

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}
}
