/*
 * Looks up letter stroke data through a native library. A letter string is GBK-encoded, getIndex
 * maps the bytes to an index, and getMHLetterByIndex returns the MHLetter for that index.
 */
package com.dortevio.learning.miaohong;

import java.io.UnsupportedEncodingException;

public class JniMiaoHongLetters {
    static {
        try {
            System.loadLibrary("JniMiaoHongLetters");
        } catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    
    public MHLetter getMHLetter(String strLetter) {
        byte[] bytes = null;
        int    index = -1;
        if (strLetter != null) {
            try {
                bytes = strLetter.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (bytes != null) {
            index = getIndex(bytes);
            // A negative index returns null without asking the native side for a letter.
            if (index >= 0) {
                return getMHLetterByIndex(index);
            }
        }
        return null;
    }
    
    /**
     * Builds a one-byte code from a base letter plus the serial number: 2 with toBigPinyin true
     * gives 'C', with false gives 'c'. Unlike the string overload, the looked-up index is passed
     * on without a negative check.
     */
    public MHLetter getMHLetter(int serialNumber, boolean toBigPinyin) {
        char ch = (char)(toBigPinyin ? 'A' : 'a');
        byte[] bytes = new byte[1];
        bytes[0] = (byte)(ch + serialNumber);
        return getMHLetterByIndex(getIndex(bytes));
    }
    
    public native boolean   init(String szFileName);
    public native boolean   unInit();
    public native int       getCount();
    public native int       getIndex(byte[] bytes);
    public native MHLetter  getMHLetterByIndex(int index);
    
    public long             mPointerCplusObject;
}
