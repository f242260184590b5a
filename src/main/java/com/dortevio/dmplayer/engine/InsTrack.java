/*
 * Track-animation instruction: frame speed, end mode, an instruction address, and lineCount lines
 * held as EleTrack entries alongside a pLineLen array.
 */
package com.dortevio.dmplayer.engine;

public class InsTrack {
	int len;
	int frameSpeed;
	int lineCount;
	EleTrack[] pEleTrack;
	int[] pLineLen;

	int addrIns;

	int endMode;

	public int getLen() {
		return len;
	}

	public int getFrameSpeed() {
		return frameSpeed;
	}

	public int getLineCount() {
		return lineCount;
	}

	public int[] getpLineLen() {
		return pLineLen;
	}

	/**
	 * Null when the array is null or the index is outside its length; lineCount is not checked.
	 */
	public EleTrack getEleTrack(int index) {
		EleTrack result = null;

		if (null != pEleTrack) {
			int length = pEleTrack.length;

			if (index >= 0 && index < length) {
				result = pEleTrack[index];
			}
		}

		return result;
	}

	public EleTrack[] getpEleTrack() {
		return pEleTrack;
	}

	public int getEndMode() {
		return endMode;
	}

	public int getAddrIns() {
		return addrIns;
	}
}
