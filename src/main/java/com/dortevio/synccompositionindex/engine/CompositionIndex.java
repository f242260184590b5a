package com.dortevio.synccompositionindex.engine;

/**
 * 一本书的作文索引: for each composition, its jump mark and the address of its link theme text.
 */
public class CompositionIndex {
	private int count;
	private int[] addrIndex;
	private int[] addrInfo;

	public int getCount() {
		return count;
	}

	public int getAddrIndex(int i) {
		return addrIndex[i];
	}

	public int getAddrInfo(int i) {
		return addrInfo[i];
	}
}
