/*
 * Reads records from a digit data file through a native library. The constructor creates the
 * native instance from a path, then loads the file head and the top-level index whose address the
 * head holds. Each lookup adds the caller's relative address to a base address from the head
 * (main, group-file or single-file area) before the native read. A null head makes every lookup
 * return null. recyle frees the native instance once.
 */
package com.dortevio.learning.miaohong;

public class JniMiaoHongDigit {
    static {
        // If the library fails to load, the error is only printed and the class still loads, so
        // the first native call throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("JniMiaoHongDigit");
        } catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    private long nativeInstance;
    private DigitFileHead fileHead;
    private LibIndex libIndex;
    private boolean isObjAlive = true;

    private static native long native_create(String path);
    private static native DigitFileHead native_getFileHeadByAddr(long nativeInstance);
    private static native LibIndex native_getLibIndexByAddr(long nativeInstance, int addr);
    private static native DigitLibMain native_getLibMainByAddr(long nativeInstance, int addr);
    private static native LibOther native_getLibOtherByAddr(long nativeInstance, int addr, boolean isGetData);
    private static native void finalizer(long nativeInstance);
    private static native MHLetter native_getMHLetterByAddr(long nativeInstance, int addr);

    public  JniMiaoHongDigit(String path) {
        nativeInstance = native_create(path);
        fileHead = native_getFileHeadByAddr(nativeInstance);
        // With no head, -1 is passed as the index address, and what getCount then reports depends
        // on the native result.
        libIndex = native_getLibIndexByAddr(nativeInstance, fileHead != null ? fileHead.getLibIndex() : -1);
    }

    public int getCount() {
            return (libIndex != null) ? libIndex.getCount() : 0;
    }

    public DigitLibMain getLibMain(int index) {
        // LibIndex.getAddr gives -1 for an index outside its count, so a bad index ends in null
        // here; for example, index 3 with a count of 2 returns null.
        int addrMain = (libIndex != null) ? libIndex.getAddr(index) : -1;
        if(addrMain >= 0 && fileHead != null) {
            return native_getLibMainByAddr(nativeInstance, fileHead.getLibMain() + addrMain);
        } else {
            return null;
        }
    }

    public LibIndex getLibGroupFileByAddr(int addrLibGroup) {
        if(addrLibGroup >= 0 && fileHead != null) {
            return native_getLibIndexByAddr(nativeInstance, fileHead.getLibGroupFile() + addrLibGroup);
        } else {
            return null;
        }
    }

    public LibOther getLibOtherByAddr(int addrLibOther) {
        return getLibOtherByAddr(addrLibOther, true);
    }

    public LibOther getLibOtherByAddr(int addrLibOther, boolean isGetData) {
        if(addrLibOther >= 0 && fileHead != null) {
            return native_getLibOtherByAddr(nativeInstance, fileHead.getLibSingleFile() + addrLibOther, isGetData);
        } else {
            return null;
        }
    }

    public MHLetter getMHLetterByAddr(int addr) {
        if(addr >= 0 && fileHead != null) {
            // Unlike the other lookups, the address goes to the native side unchanged, with no
            // base from the head added, yet a null head still yields null.
            return native_getMHLetterByAddr(nativeInstance, addr);
        } else {
            return null;
        }
    }

    /**
     * isObjAlive keeps the native instance from being freed twice; a second call does nothing.
     */
    public void recyle() {
        if(isObjAlive) {
            finalizer(nativeInstance);
            isObjAlive = false;
        }
    }
}
