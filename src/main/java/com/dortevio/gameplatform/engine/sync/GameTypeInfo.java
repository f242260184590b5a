/*
 * Read-only game type: a type char, a name stored as bytes, and the list of small-question indexes
 * that belong to it.
 */
package com.dortevio.gameplatform.engine.sync;

import java.util.Arrays;

/**
 * 试卷中的一种游戏类型：类型、名称和属于它的小题下标
 */
public class GameTypeInfo {
	private char type;
	private byte[] pName;
	private int count;
	private int[] pIndex;

	public char getType() {
		return type;
	}

	public String getName() {
		return Util.getText(pName);
	}

	public int getCount() {
		return count;
	}

	/**
	 * The small-question index of entry j; -1 outside 0..count-1.
	 */
	public int getIndex(int j) {
		// Bounded by both count and the array length, so a mismatched count or a null array
		// returns -1.
		if (j >= 0 && j < getCount() && pIndex != null && j < pIndex.length) {
			return pIndex[j];
		}
		return -1;
	}

	@Override
	public String toString() {
		return "GameTypeInfo [type=0x" + Integer.toHexString(type) + ", name=" + getName()
				+ ", count=" + count + ", index=" + Arrays.toString(pIndex) + "]";
	}
}
