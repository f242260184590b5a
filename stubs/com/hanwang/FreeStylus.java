package com.hanwang;

/**
 * Plain stand-in for the device's Hanwang handwriting recognizer (a native library of the device,
 * not part of this program). It takes its input the way the recognizer does (a work space, mode,
 * character range, then the pen points) and recognizes nothing: every result has no candidates.
 */
public class FreeStylus {

    private static int recogMode = 1;

    private FreeStylus() {
    }

    public static void SetWorkSpace(long[] workSpace, int size) {
    }

    public static void SetRecogMode(int mode) {
        recogMode = mode;
    }

    public static int GetRecogMode() {
        return recogMode;
    }

    public static void SetRecogRange(int range) {
    }

    /**
     * @param points x, y pairs; (-1, 0) ends a stroke, (-1, -1) ends the input
     */
    public static void Recognize(short[] points) {
    }

    /**
     * @param result filled with the candidates, UTF-16, each ended by a 0 character
     * @return how many candidates were written
     */
    public static int GetResult(int maxCount, byte[] result) {
        java.util.Arrays.fill(result, (byte) 0);
        return 0;
    }
}
