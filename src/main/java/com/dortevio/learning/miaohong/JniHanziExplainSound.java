/*
 * Declares the native entry points for reading the library file and keeps the path and offset
 * given at construction. native_create returns a handle that every other native method takes as
 * its first argument, and finalizer releases it.
 */
package com.dortevio.learning.miaohong;

public class JniHanziExplainSound {
    private String path;
    private int offset;

    static {
        // Runs once when the class is first initialized; if the library is missing, the error is
        // only printed, and each native method then throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("JniMiaoHongHanzi");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    public JniHanziExplainSound(String path, int offset) {
        this.path = path;
        this.offset = offset;
    }

    public String getPath() {
        return path;
    }

    public int getOffset() {
        return offset;
    }

    public static native long native_create(String path, int offset);

    public static native void finalizer(long nativeObj);

    public static native HanziExplainSoundHead native_getHeadByAddr(long nativeObj, int addr);

    public static native ChildLibs native_getChildLibsByAddr(long nativeObj, int addr);

    public static native LibIndex native_getLibIndexByAddr(long nativeObj, int addr);

    public static native LibFileName native_getLibFileNameByAddr(long nativeObj, int addr);

    public static native LibFileName native_search(long nativeObj, int[] index, int mFileNameIndex, byte[] data);

    public static native byte[] native_getBufferByAddr(long nativeObj, int addr);
}
