/*
 * Read-only word range of one dictionary unit: the start index and the number of words it covers.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 辞典一个单元的单词区间：起始单词序号（从1起）和单词个数
 */
public class CatalogueLib {
	private int startIndex;
	private int count;

	public int getStartIndex() {
		return startIndex;
	}

	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return "CatalogueLib [startIndex=" + startIndex + ", count=" + count + "]";
	}
}
