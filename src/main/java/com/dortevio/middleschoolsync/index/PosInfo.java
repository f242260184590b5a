/*
 * Pairs a count with an int array of position indexes behind getters; a new instance has count 0
 * and a null array.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class PosInfo {

	@Override
	public String toString() {
		return "PosInfo [count=" + count + ", posIndex="
				+ Arrays.toString(posIndex) + "]";
	}

	private int count;
	private int[] posIndex;

	public int getCount() {
		return count;
	}

	public int[] getPosIndex() {
		return posIndex;
	}
}
