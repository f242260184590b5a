/*
 * Two parallel arrays describe small questions: pType[i] is the type of question i and
 * pAddrContent[i] is its content address, with count as their shared length. getType and
 * getAddrContent check the index against count and return -1 outside 0 to count-1; JniSync copies
 * either result into SQuestionInfo.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.Serializable;

public class LibSmallQuestionIndex implements Serializable {
	private static final long serialVersionUID = -4102305445133266861L;

	/**
	 * 小题信息总个数
	 */
	private int count;

	/**
	 * 小题类型
	 */
	private int[] pType;

	/**
	 * 第 i 个小题内容在 LibSmallQuestion 中的地址
	 */
	private int[] pAddrContent;

	public int getCount() {
		return count;
	}

	public int getType(int nIndex) {
		int type = -1;

		if (nIndex >= 0 && nIndex < getCount()) {
			type = pType[nIndex];
		}

		return type;
	}

	public int getAddrContent(int nIndex) {
		int addr = -1;

		if (nIndex >= 0 && nIndex < getCount()) {
			addr = pAddrContent[nIndex];
		}

		return addr;
	}

	@Override
	public String toString() {
		return "LibSmallQuestionIndex [count=" + count + ", pType="
				+ (pType != null ? arrayToString(pType, pType.length, 10) : null)
				+ ", pAddrContent="
				+ (pAddrContent != null ? arrayToString(pAddrContent, pAddrContent.length, 10)
						: null) + "]";
	}

	/**
	 * Prints at most nPrintCount elements, so toString shows only the first 10 of each array; e.g.
	 * 25 types print as 10 numbers.
	 */
	private String arrayToString(Object array, int nLen, int nPrintCount) {
		StringBuilder builder = new StringBuilder();
		int len = Math.min(nLen, nPrintCount);
		builder.append("[");
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				builder.append(", ");
			}

			if (array instanceof int[]) {
				builder.append( ((int[])array)[i]);
			}
		}
		builder.append("]");

		return builder.toString();
	}

}
