/*
 * Per-frame data for one InsTrack line, kept in parallel arrays indexed by frame; the indexed
 * getters return a default instead of throwing on a null array or a bad index.
 */
package com.dortevio.dmplayer.engine;

public class EleTrack {
	int frameCount;
	int[] pX;
	int[] pY;
	int[] pSoundID;
	int[] pSoundStart;
	int[] pSoundEnd;

	public int getFrameCount() {
		return frameCount;
	}

	public int getX(int index) {
		if (null != pX) {
			int length = pX.length;

			// Checks pX's own length, not frameCount; a miss gives 0, which is also a real
			// coordinate.
			if (index >= 0 && index < length) {
				return pX[index];
			}
		}

		return 0;

	}

	public int getY(int index) {
		if (null != pY) {
			int length = pY.length;

			if (index >= 0 && index < length) {
				return pY[index];
			}
		}

		return 0;
	}

	public int getSoundID(int index) {
		if (null != pSoundID) {
			int length = pSoundID.length;

			if (index >= 0 && index < length) {
				return pSoundID[index];
			}
		}

		// -1 equals InsConstant.INVALID_DATA_ID, the same sentinel used for a missing data ID.
		return -1;
	}

	public int getSoundStart(int index) {
		if (null != pSoundStart) {
			int length = pSoundStart.length;

			if (index >= 0 && index < length) {
				return pSoundStart[index];
			}
		}

		return -1;
	}

	public int getSoundEnd(int index) {
		if (null != pSoundEnd) {
			int length = pSoundEnd.length;

			if (index >= 0 && index < length) {
				return pSoundEnd[index];
			}
		}

		return -1;
	}

	/**
	 * Returns the stored array itself, null included.
	 */
	public int[] getpX() {
		return pX;
	}

	public int[] getpY() {
		return pY;
	}

	public int[] getpSoundID() {
		return pSoundID;
	}

	public int[] getpSoundStart() {
		return pSoundStart;
	}

	public int[] getpSoundEnd() {
		return pSoundEnd;
	}
}
