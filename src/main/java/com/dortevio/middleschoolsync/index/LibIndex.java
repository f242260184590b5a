/*
 * Holds a question count and the matching array of question indices.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class LibIndex {
	/**
	 * 题目数
	 */
	private int count;
	
	/**
	 * 题目索引
	 */
	private int[] index;

	public int getCount() {
		return count;
	}

	public int[] getIndex() {
		return index;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for i outside the array, and NullPointerException
	 * while index is null.
	 */
	public int getIndex(int i) {
		return index[i];
	}

	@Override
	public String toString() {
		return "LibIndex [count=" + count
				+ ", index=" + Arrays.toString(index) + "]";
	}

}
