/*
 * Holds one detail record, a text range and its blocks; OriginalDetailData reads originalBlock by
 * index up to count, so the array must hold at least count entries.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class OriginalDetailContent {
	private int addrTextStart;// 文本起始位置(相对于目录起始位置)
	private int sizeText;      // 文本长度
	/**
	 * A count of zero or less makes OriginalDetailData return null.
	 */
	private short count;        // 原文块个数
	private OriginalBlock[] originalBlock;
	
	public int getAddrTextStart() {
		return addrTextStart;
	}
	public int getSizeText() {
		return sizeText;
	}
	public short getCount() {
		return count;
	}
	public OriginalBlock[] getOriginalBlock() {
		return originalBlock;
	}
	@Override
	public String toString() {
		return "OriginalDetailContent [addrTextStart=" + addrTextStart
				+ ", sizeText=" + sizeText + ", count=" + count
				+ ", originalBlock=" + Arrays.toString(originalBlock) + "]";
	}
	
	
}
