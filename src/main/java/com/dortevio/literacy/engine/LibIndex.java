/*
 * Holds a count and an address array. Literacy.getNewWordMainBySortIndex checks positions against
 * count before calling getIndex.
 */
package com.dortevio.literacy.engine;

import java.util.Arrays;

public class LibIndex
{
	private int count;

	private int[] index;

	public int getCount() {
		return this.count;
	}

	public int[] getIndex() {
		return this.index;
	}
	
	public int getIndex(int position) {
		return index[position];
	}

	@Override
	public String toString() {
		return "LibIndex [count=" + count + ", index=" + Arrays.toString(index) + "]";
	}
}
