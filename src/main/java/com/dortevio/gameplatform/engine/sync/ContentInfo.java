/*
 * Read-only node content: a type char, a count and ContentIndexInfo entries fetched by position.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 目录节点的内容：内容类型（0x61 为游戏）和各内容的索引信息
 */
public class ContentInfo {
	private char type;
	private int count;
	private ContentIndexInfo[] pContentIndexInfo;

	public char getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Null for an index outside 0..count-1.
	 */
	public ContentIndexInfo getContentIndexInfo(int index) {
		// Both count and the array length bound the index, so a count above the array size, or a
		// null array, yields null rather than an exception.
		if (index >= 0 && index < getCount() && pContentIndexInfo != null
				&& index < pContentIndexInfo.length) {
			return pContentIndexInfo[index];
		}
		return null;
	}

	@Override
	public String toString() {
		return "ContentInfo [type=0x" + Integer.toHexString(type) + ", count=" + count + "]";
	}
}
