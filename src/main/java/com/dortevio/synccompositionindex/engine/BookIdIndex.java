package com.dortevio.synccompositionindex.engine;

/**
 * 书号索引: for each book, the address of its book id text and of its composition index.
 */
public class BookIdIndex {
	private int count;
	private int[] addrContent;
	private int[] addrCompositionIndex;

	public int getCount() {
		return count;
	}

	public int getAddrContent(int i) {
		return addrContent[i];
	}

	public int getAddrCompositionIndex(int i) {
		return addrCompositionIndex[i];
	}
}
