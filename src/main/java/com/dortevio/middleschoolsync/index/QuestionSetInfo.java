/*
 * Lists questions together with their template addresses. count gives n, kept as a short, and the
 * field comments give type n entries alongside the index array.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

/**
 * 题目以及它的模板信息
 */
public class QuestionSetInfo {

	/**
	 * 总数量n
	 */
	private short count;

	/**
	 * 类型 n个
	 */
	private byte[] type;

	/**
	 * 在所有模板中地址信息
	 */
	private int[] index;

	public short getCount() {
		return count;
	}

	public byte[] getType() {
		return type;
	}

	public int[] getIndex() {
		return index;
	}

	@Override
	public String toString() {
		// Prints both arrays element by element through Arrays.toString.
		return "QuestionSetInfo [count=" + count + ", type=" + Arrays.toString(type) + ", index=" + Arrays.toString(index) + "]";
	}

}
