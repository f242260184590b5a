// Stand-in for the hanwang handwriting recognizer of the device (a native library that is not
// served anywhere). It keeps the settings that HandWrite makes (work space, mode, range) and takes
// the strokes, but recognizes nothing: Recognize reports no valid result and GetResult gives no
// candidates.
package com.hanwang;

public final class FreeStylus {

	/** The recognizer's "no valid result" error code. */
	private static final int NO_VALID_RESULT = -20;

	private static int recogMode = 1;
	private static int recogRange;
	private static long[] workSpace;

	private FreeStylus() {
	}

	/** 0 on success; the work space must hold the size given in bytes. */
	public static synchronized int SetWorkSpace(long[] ram, int size) {
		if (ram == null || size <= 0 || size > ram.length * 8) {
			return -1;
		}
		workSpace = ram;
		return 0;
	}

	public static synchronized int SetRecogMode(int mode) {
		recogMode = mode;
		return 0;
	}

	public static synchronized int GetRecogMode() {
		return recogMode;
	}

	public static synchronized int SetRecogRange(int range) {
		recogRange = range;
		return 0;
	}

	/** Takes x, y pairs ending with (-1, -1); without the engine no candidate comes of them. */
	public static synchronized int Recognize(short[] points) {
		if (points == null || workSpace == null) {
			return -1;
		}
		return NO_VALID_RESULT;
	}

	/** The number of candidates written into result as UTF-16: none. */
	public static synchronized int GetResult(int count, byte[] result) {
		return 0;
	}
}
