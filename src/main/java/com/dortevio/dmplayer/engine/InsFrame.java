/*
 * Frame-animation instruction: a position, frame speed, end mode and an array of EleFrame entries
 * with a separate frameCount.
 */
package com.dortevio.dmplayer.engine;

public class InsFrame {
	int len;
	int x;
	int y;
	int frameSpeed;
	int frameCount;
	int endMode;
	EleFrame[] pEleFrame;

	public int getLen() {
		return len;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getFrameSpeed() {
		return frameSpeed;
	}

	public int getFrameCount() {
		return frameCount;
	}

	/**
	 * Null for a null array or an index past the array's length; frameCount is not checked.
	 */
	public EleFrame getEleFrame(int index) {
		EleFrame result = null;

		if (null != pEleFrame) {
			int length = pEleFrame.length;

			if (index >= 0 && index < length) {
				result = pEleFrame[index];
			}
		}

		return result;
	}

	public EleFrame[] getpEleFrame() {
		return pEleFrame;
	}

	public int getEndMode() {
		return endMode;
	}
}
