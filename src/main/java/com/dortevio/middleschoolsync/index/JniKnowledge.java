/*
 * Loads the native library JniMiddleSchoolSyncIndex when the class initializes and declares static
 * native calls keyed by a long handle. native_create turns a path and offset into a handle, and
 * the readers return a Head, LibOther or KnowledgetChildLibs through that handle. finalizer takes
 * the handle back.
 */
package com.dortevio.middleschoolsync.index;

public class JniKnowledge {
    private String path;
    private int offset;
    static {
        try {
            System.loadLibrary("JniMiddleSchoolSyncIndex");
        } catch (Exception e) {

        }
    }

    /**
     * Only stores path and offset and does not call native_create, so a handle for them has to be
     * created separately.
     */
    public JniKnowledge(String path, int offset) {
        this.path = path;
        this.offset = offset;
    }
    
    public String getPath() {
        return path;
    }

    public int getOffset() {
        return this.offset;
    }
    
    public static native long  native_create(String path,int offset);
    /**
     * This overload takes three extra lengths and is private, so only code inside this class can
     * call it.
     */
    private static native long  native_create(String path,int offset,int pointStrLength,int ltypeNumStrLength,int groupStrLength);
    public static native void finalizer(long handle);
    public static native LibOther native_getLibOtherByName(long handle,byte[] name,boolean flag);
    public static native KnowledgetChildLibs native_getKnowledgetChildLibs(long handle);
    
    public static native Head native_getHeadByAddr(long handle, int addr);
}
