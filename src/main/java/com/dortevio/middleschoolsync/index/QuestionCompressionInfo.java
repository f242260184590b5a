/*
 * Read-only pair giving the block where a compressed run starts and how many blocks it spans.
 */
package com.dortevio.middleschoolsync.index;

public class QuestionCompressionInfo {

	/**
	 * 开始块
	 */
	private int startBlock;

	/**
	 * 块个数
	 */
	private int blockCount;

	public int getStartBlock() {
		return startBlock;
	}

	public int getBlockCount() {
		return blockCount;
	}

}
