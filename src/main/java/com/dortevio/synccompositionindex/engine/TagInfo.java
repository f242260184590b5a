package com.dortevio.synccompositionindex.engine;

/**
 * 标签: its text and the indexes (in the media index) of the media it names.
 */
public class TagInfo {
	private byte[] tag;
	private int count;
	private int[] index;

	public byte[] getTag() {
		return tag;
	}

	public int getCount() {
		return count;
	}

	public int getIndex(int i) {
		return index[i];
	}
}
