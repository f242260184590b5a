package com.tencent.liveCommponet.Common;

/**
 * Text helpers of the live room.
 */
public class Utils {

    /** The first limit characters of str ("" for null). */
    public static String getLimitString(String str, int limit) {
        if (str == null) {
            return "";
        }
        return str.length() > limit ? str.substring(0, limit) : str;
    }
}
