/*
 * Group instruction: count, loop count and EleGroup entries.
 */
package com.dortevio.dmplayer.engine;

public class InsGroup {
	int len;
	int count;
	EleGroup[] pEleGroup;
	int loopTimes;

	public int getLen() {
		return len;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Null when the array is null or the index is outside its length, which need not equal count.
	 */
	public EleGroup getEleGroup(int index) {
		EleGroup result = null;

		if (null != pEleGroup) {
			int length = pEleGroup.length;

			if (index >= 0 && index < length) {
				result = pEleGroup[index];
			}
		}

		return result;
	}

	public EleGroup[] getpEleGroup() {
		return pEleGroup;
	}

	public int getLoopTimes() {
		return loopTimes;
	}
}
