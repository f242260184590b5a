/*
 * Record of parallel address arrays, each read by position. Any index outside 0 to count-1 returns
 * -1, so count, not the array lengths, bounds access.
 */
package com.dortevio.gameplatform.engine.travelparadise;

public class LibDifficulty {
	
	private int count;
	private int[] pAddrName;
	private int[] pAddrGameTypeInfo;
	
	public int getCount() {
		return count;
	}
	
	public int getAddrName(int index) {
		if (index >= 0 && index < getCount()) {
			return pAddrName[index];
		}
		return -1;
	}
	
	public int getAddrGameTypeInfo(int index) {
		if (index >= 0 && index < getCount()) {
			return pAddrGameTypeInfo[index];
		}
		return -1;
	}

	@Override
	public String toString() {
		return "LibDifficulty [count=" + count + ", pAddrName="
				+ (pAddrName != null ? arrayToString(pAddrName, pAddrName.length, 10) : null) + ", pAddrGameTypeInfo="
				+ (pAddrGameTypeInfo != null ? arrayToString(pAddrGameTypeInfo, pAddrGameTypeInfo.length, 10) : null) + "]";
	}

	/**
	 * Prints at most count elements; toString passes 10, so a 15-entry array shows only its first
	 * 10. Only int arrays contribute values.
	 */
	private String arrayToString(Object obj, int len, int count) {
		StringBuilder sb = new StringBuilder();
		int length = Math.min(len, count);
		sb.append('[');
		for (int i = 0 ; i < length ; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			if (obj instanceof int[]) {
				sb.append(((int[])obj)[i]);
			}
		}
		sb.append(']');
		return sb.toString();
	}
}
