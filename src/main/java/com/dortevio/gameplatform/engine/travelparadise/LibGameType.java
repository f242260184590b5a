/*
 * Rule table read by JniTravelParadise.getListGameData: entry i pairs rule flag i with
 * questionCount[i] question indexes held in row i of pIndex. Out-of-range entries give flag -1, a
 * question count of 0 and a null row.
 */
package com.dortevio.gameplatform.engine.travelparadise;

public class LibGameType {
	
	private int count;
	private int[] flag;
	private int[] questionCount;
	private int[][] pIndex;
	
	public int getCount() {
		return count;
	}
	
	public int getFlag(int index) {
		if (index >= 0 && index < getCount()) {
			return flag[index];
		}
		return -1;
	}
	
	public int getQuestionCount(int index) {
		if (index >= 0 && index < getCount()) {
			return questionCount[index];
		}
		return 0;
	}
	
	public int[] getIndex(int index) {
		if (index >= 0 && index < getCount()) {
			return pIndex[index];
		}
		return null;
	}

	/**
	 * Shows count and up to 10 flags and question counts; the question index rows are left out.
	 */
	@Override
	public String toString() {
		return "LibGameType [count=" + count + ", flag="
				+ (flag != null ? arrayToString(flag, flag.length, 10) : null) + ", questionCount=" + (questionCount != null ? arrayToString(questionCount, questionCount.length, 10) : null) + "]";
	}
	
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
