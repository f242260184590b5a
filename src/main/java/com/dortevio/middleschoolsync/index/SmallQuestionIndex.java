/*
 * Index of small question types: an int count, type bytes, and addresses into the main data. Both
 * arrays are returned as the stored instances, not copies.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

/**
 * 小题型的索引
 * 
 */
public class SmallQuestionIndex {

	/**
	 * 总数量n
	 */
	private int count;
	/**
	 * 类型
	 */
	private byte[] type;
	/**
	 * 在主要数据中的地址信息
	 */
	private int[] index;

	public int getCount() {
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
		return "SmallQuestionIndex [count=" + count + ", type=" + Arrays.toString(type) + ", index=" + Arrays.toString(index) + "]";
	}

}
