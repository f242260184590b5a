/*
 * Reads named records, audio clips and text from a packed library file through the native methods
 * inherited from JniHanziExplainSound. The constructor opens a native handle, reads the header at
 * address 0, accepts the file only when its data flag equals "ChWSynSD" ignoring case, and then
 * loads the child-library table and the name index from addresses in the header and in that table.
 * search maps a name to a record whose sound address getSoundByAddr resolves; addresses given to
 * the getters are offsets from the matching area in the child-library table. recyle frees the
 * handle, after which every lookup returns null.
 */
package com.dortevio.learning.miaohong;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class HanziExplainSound extends JniHanziExplainSound {
    /**
     * Handle from native_create; it is passed to native calls only while isNativeObjAlive is true.
     */
    private long nativeObj;
    private boolean isNativeObjAlive;
    private HanziExplainSoundHead head;
    /**
     * Set only when the header's data flag matches; every lookup checks it, so a file with another
     * flag opens a handle but answers null to all queries.
     */
    private boolean isValid;
    private ChildLibs childLibs;
    private LibIndex libIndex;

    protected static void log(String msg) {
        log(0, msg);
    }

    protected static void log(int level, String msg) {
        Util.log(level, "HanziExplainSound", msg);
    }

    public HanziExplainSound(String path) {
        this(path, 0);
    }

    /**
     * Opens the file, looks up one name and releases the handle in finally, so the native object
     * is freed even when the lookup throws; each call pays the full open cost.
     */
    public static byte[] getSoundByName(String path, String name) {
        HanziExplainSound hes = new HanziExplainSound(path);
        try {
            return hes.getSoundByName(name);
        } finally {
            hes.recyle();
        }
    }

    public byte[] getSoundByName(String name) {
        LibFileName lib = search(name);
        if (lib != null) {
            return getSoundByAddr(lib.getAddrSound());
        }
        return null;
    }

    public HanziExplainSound(String path, int offset) {
        super(path, offset);

        // A null path or one naming no existing file leaves the object unopened: no handle,
        // isValid false, and every lookup returns null.
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                isNativeObjAlive = true;
                nativeObj = native_create(path, offset);

                head = native_getHeadByAddr(nativeObj, 0);
                if (head != null) {
                    String dataFlag = head.getDataFlag();
                    if ("ChWSynSD".equalsIgnoreCase(dataFlag)) {
                        isValid = true;

                        childLibs = native_getChildLibsByAddr(nativeObj,
                                head.getAddrChildLib());
                        if (childLibs != null) {
                            libIndex = native_getLibIndexByAddr(nativeObj,
                                    childLibs.getAddrIndex());
                        }
                    }
                }

            }
        }
    }

    public LibFileName search(String name) {
        boolean isNative = true;
        if (isNative) {
            if (isNativeObjAlive && isValid && libIndex != null && name != null) {
                try {
                    // The native search receives the name as GBK bytes, not Java characters; an
                    // encoding failure is printed and the method returns null.
                    byte[] data = name.getBytes("GBK");
                    return native_search(nativeObj, libIndex.getAddr(),
                            childLibs.getAddrFileName(), data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        //test start
        boolean isDebug = true;
        String s1 = "国2.mp3";
        String s2 = "贯4.mp3";
        if (isDebug) {
            int v = s1.compareTo(s2);
            log("v = " + v);
            LibFileName tmpLib = null;
            int addrs[] = libIndex.getAddr();
            for (int addr : addrs) {
                tmpLib = getLibFileNameByAddr(addr);
                log("== tmpLib = " + tmpLib);
            }
        }
        //test end

        log("search :" + name);
        LibFileName lib = null;
        if (isNativeObjAlive && isValid && (name != null)) {
            int addrs[] = libIndex.getAddr();
            if (addrs != null) {
                int low = 0;
                int high = addrs.length - 1;
                int middle = 0;
                LibFileName tmpLib = null;
                String tmpName = null;
                int cmpValue = -1;
                while (low <= high) {
                    middle = (high + low) / 2;
                    tmpLib = getLibFileNameByAddr(addrs[middle]);
                    log(middle + " tmpLib = " + tmpLib);
                    cmpValue = -1;
                    if (tmpLib != null) {
                        tmpName = tmpLib.getName();
                        if (tmpName != null) {
                            cmpValue = tmpName.compareTo(name);
                        }
                    }
                    if (cmpValue == 0) {
                        lib = tmpLib;
                        log("find lib = " + lib);
                        break;
                    } else if (cmpValue < 0) {
                        low = middle + 1;
                    } else {
                        high = middle - 1;
                    }
                }
            }
        }
        return lib;
    }

    public LibIndex getLibIndex() {
        return libIndex;
    }


    /**
     * addr is relative to the file-name area, whose base comes from the child-library table.
     */
    public LibFileName getLibFileNameByAddr(int addr) {
        if (isNativeObjAlive && isValid) {
            return native_getLibFileNameByAddr(nativeObj,
                    childLibs.getAddrFileName() + addr);
        }
        return null;
    }

    public byte[] getSoundByAddr(int addr) {
        if (isNativeObjAlive && isValid && (addr >= 0)) {
            return native_getBufferByAddr(nativeObj,
                    childLibs.getAddrSound() + addr);
        }
        return null;
    }

    /**
     * Example: a 5-byte buffer comes back as its first 4 bytes; a 1-byte or null buffer gives
     * null.
     */
    public byte[] getTextByAddr(int addr) {
        if (isNativeObjAlive && isValid && (addr >= 0)) {
            byte[] data = native_getBufferByAddr(nativeObj,
                    childLibs.getAddrText() + addr);
            if (data != null) {
                int len = data.length;
                // drop the trailing terminator byte
                if (len > 1) {
                    return Arrays.copyOf(data, len - 1);
                }
            }
        }
        return null;
    }


    /**
     * A second call does nothing because isNativeObjAlive is already false; the object cannot be
     * reopened, so create a new one to read again.
     */
    public void recyle() {
        if (isNativeObjAlive) {
            finalizer(nativeObj);
            isNativeObjAlive = false;
            isValid = false;
        }
    }
}
