/*
 * Marks numbered segments of a text by their start offsets, with end closing the last one. getID
 * maps an offset back to its segment.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class TextContentPosition {

	/**
	 * 个数
	 */
	private int count;

	/**
	 * 位置信息
	 */
	private int[] index;

	/**
	 * 末尾索引
	 */
	private int end;

	public int getCount() {
		return count;
	}

	public int[] getIndex() {
		return index;
	}

	public int getEnd() {
		return end;
	}

	/**
	 * Scans linearly for the i where index[i] <= index2 < next start, with the last segment ending
	 * at end, and returns -1 when none matches. With index [0, 10, 25] and end 40, 12 gives 1 and
	 * 40 gives -1.
	 */
	public int getID(int index2) {
		int result = -1;
		if (index != null) {
			int size = index.length;
			for (int i = 0; i < size; i++) {
				int startIndex = index[i];
				int endIndex;
				if (i == size - 1) {
					endIndex = end;
				} else {
					endIndex = index[i + 1];
				}
				if (index2 >= startIndex && index2 < endIndex) {
					return i;
				}
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "TextContentPosition [count=" + count + ", index=" + Arrays.toString(index) + ", end=" + end + "]";
	}

}
