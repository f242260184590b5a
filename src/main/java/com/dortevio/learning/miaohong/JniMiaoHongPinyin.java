/*
 * Looks up pinyin stroke data natively: a pinyin string is GBK-encoded, getIndex maps the bytes to
 * an index, and getMHLetter(int) returns the MHLetter for it.
 */
package com.dortevio.learning.miaohong;

import java.io.UnsupportedEncodingException;

public class JniMiaoHongPinyin {
    static {
        try {
            System.loadLibrary("JniMiaoHongPinyin");
        } catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    public MHLetter getMHLetter(String strPinyin) {
        byte[] bytes = null;
        int    index = -1;
        if (strPinyin != null) {
            try {
                bytes = strPinyin.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(bytes != null) {
            index = getIndex(bytes);
            // The index goes to the native getMHLetter even when negative; only null or
            // unencodable input returns null here.
            return getMHLetter(index);
        } else {
            return null;
        }
    }
    
    public native boolean   init(String szFileName);
    public native boolean   unInit();
    public native int       getCount();
    public native int       getIndex(byte[] szPinin);
    public native MHLetter  getMHLetter(int index);
    public long             mPointerCplusObject;

    
}
