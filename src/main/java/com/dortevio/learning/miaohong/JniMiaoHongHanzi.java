/*
 * Wraps a native Hanzi library and adds Java-side helpers. A sound lookup is a chain: the head
 * gives base addresses, the sound index for a character lists sound-info entries, and the chosen
 * entry's address leads to the sound bytes. getHead rereads the head on every call, and each step
 * adds its own base address to the relative one. Text goes to the native search as GBK bytes, and
 * GBK bytes from the native side are decoded back to strings. getFileName reads a library title
 * from a file header in plain Java, without the native side.
 */
package com.dortevio.learning.miaohong;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class JniMiaoHongHanzi {
    static {
        // A load failure is only printed, so later native calls throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("JniMiaoHongHanzi");
        } catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    /**
     * The head is read from address 0 each time and never cached, so callers that need it
     * repeatedly pay one native read per call.
     */
    public HanZiMiaoHongHead getHead() {
        return native_getHanZiMiaoHongHeadByAddr(0);
    }

    public byte[] getHanZiSound(int addrHanzi) {
        return getHanZiSound(addrHanzi, null);
    }

    /**
     * The first entry with sound info becomes the default, and an entry whose pinyin matches
     * soundName ignoring case replaces it and ends the scan. With soundName null, equalsIgnoreCase
     * is false, so the first entry wins. Example: entries "hao3" and "hao4" with soundName "HAO4"
     * pick the second entry's address.
     */
    public byte[] getHanZiSound(int addrHanzi, String soundName) {
        if(addrHanzi >= 0) {
            int addrSound = -1;
            LibIndex libIndex = getSoundIndexByAddr(addrHanzi);
            JniMiaoHongHanzi.log(" libIndex = " + libIndex);
            if(libIndex != null) {
                int[] addr = libIndex.getAddr();
                if(addr != null) {
                    for(int i : addr) {
                        SoundInfo soundInfo = getSoundInfoByAddr(i);
                        JniMiaoHongHanzi.log(" soundInfo = " + soundInfo);
                        if(soundInfo != null) {
                            String sound = null;
                            // Only the first usable entry sets the fallback, so later non-matching
                            // entries don't overwrite it.
                            if(addrSound < 0) {
                                addrSound = soundInfo.getAddr();
                            }
                            sound = soundInfo.getPinYin();
                            JniMiaoHongHanzi.log(" py = " + sound);
                            if(sound != null && sound.equalsIgnoreCase(soundName)) {
                                addrSound = soundInfo.getAddr();
                                break;
                            }
                        }
                    }
                }
            }   

            // If no index entry produced sound info, addrSound stays -1 and null is returned
            // without reading sound data.
            return (addrSound >= 0) ? getSoundByAddr(addrSound) : null;
        } else {
            return null;
        }
    }
   
    /**
     * addr is relative to the sound-index base from the head; a negative addr or a null head gives
     * null.
     */
    public LibIndex getSoundIndexByAddr(int addr) {
        if(addr >= 0) {
            HanZiMiaoHongHead head = getHead();
            if(head != null) {
                JniMiaoHongHanzi.log(" head = " + head);
                return native_getLibIndexByAddr(head.getAddrSoundIndex() + addr);
            }
        }
        return null;
    }

    public SoundInfo getSoundInfoByAddr(int addr) {
        if(addr >= 0) {
            HanZiMiaoHongHead head = getHead();
            if(head != null) {
                return native_getSoundInfoByAddr(head.getAddrSoundInfo() + addr);
            }
        }
        return null;
    }

    public byte[] getSoundByAddr(int addr) {
        if(addr >= 0) {
            HanZiMiaoHongHead head = getHead();
            if(head != null) {
                return native_getSoundByAddr(head.getAddrSound() + addr);
            }
        }
        return null;
    }

    public native HanZiMiaoHongHead native_getHanZiMiaoHongHeadByAddr(int addr);
    public native SoundInfo native_getSoundInfoByAddr(int addrSoundInfo);
    public native byte[] native_getSoundByAddr(int addrSound);

    public  native int search(byte[] bytes);
    public  native Structure native_getStructureByAddr(int index, int count);
    public  native StrokePoint native_getStrokePointByAddr(int index, int count, int resolution);
    public  native CrossPointItem[] native_getCrossPointByAddr(int index, int count);
    public  native AnimationFragment getAnimationFragmentByAddr(int index, int count);
    public  native Anim getAnimByAddr(int index, int count);
    public  native LibExplain getLibExplainByAddr(int index, int param);
    public static native int search(String str, byte[] bytes);
    public  native MHLetter getMHLetter(int index);
    public  native LibHanzi getLibHanzi(int index);
    public  native byte[] getPic(int addr);
    public  native byte[] getSound(int index);
    public  native byte[] getDisturbContent(int param);

    /**
     * Nothing in this class's Java code assigns these fields; the count getters return them as
     * they stand.
     */
    public int     mStrokeCount;
    public int     mHanziCount;
    public int     mDisturbCount;
    public long    mPointerCplusObject;

    public native LibIndex    native_getLibIndexByAddr(int addr);
    public native boolean     init(String szFileName);
    public native boolean     unInit();

    public native LibChildIndexJJD getLibChildIndexJJDByAddr(int addr, int resolution);

    public int     getHanziCount()  {   return mHanziCount;   }
    public int     getStrokeCount() {   return mStrokeCount;   }
    public String  getDisturb(int index)
    {
        // The index is checked against mDisturbCount, so out-of-range values give null; in range,
        // the native bytes are decoded as GBK, and null bytes give null.
        return (index >= 0 && index < getDisturbCount()) ? getStringText(getDisturbContent(index)) : null;
    }
    
    public int getDisturbCount()
    {
        return mDisturbCount;
    }
    
    /**
     * Returns -1 for a null string or a failed GBK encoding; otherwise the path and bytes go to
     * the static native search.
     */
    public static int searchHanzi(String filePath, String strHanzi) {
        int idx = -1;
        if(strHanzi != null) {
            byte[] hanzi = null;
            try {
                hanzi = strHanzi.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (hanzi != null) {
                idx = search(filePath, hanzi);
            }
        }
        return idx;
    }
    
    /**
     * Same encoding and -1 rules as searchHanzi, but it calls the instance native search without a
     * path.
     */
    public int search(String strHanzi) {
        int idx = -1;
        if(strHanzi != null) {
            byte[] hanzi = null;
            try {
                hanzi = strHanzi.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (hanzi != null) {
                idx = search(hanzi);
            }
        }
        return idx;
    }
    /**
     *
     * 方法说明:根据文件路径获取文件的标题
     *
     */
    public static String getFileName(String filePath) {
        byte[] nameBuff = null;

        if(filePath == null) return null;

        File f = new File(filePath);

        // Files of 64 bytes or less hold no data past the header and give null.
        if(!f.exists() || f.length() <= 64) return null;

        boolean readResult = false;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(f, "r");
            int iLibNameSize = 0;
            byte[] szLibName = new byte[4];
            try {
                //找到实际长度，申请内存
                raf.seek(12);
                raf.read(szLibName);
                // Builds a little-endian 32-bit size from the four bytes at offset 12. The mask
                // drops the sign extension a byte gets when promoted: byte 0xFF at i = 0 gives -1,
                // masked to 255, so bytes FF 00 00 00 give 255.
                for(int i = 0, temp = 0; i < 4; i++) {
                    temp = szLibName[i] << 8 * i & (0xFF << 8 * i);
                    iLibNameSize |= temp;
                }

                //保证文件是写完的
                if(iLibNameSize + 64 == f.length()) {
                    readResult = true;
                }

                //文件没有读写完，不能打开
                if(!readResult) {
                    nameBuff = null;
                } else {
                    // The title field is 26 bytes starting at file offset 38.
                    nameBuff = new byte[26];
                    raf.seek(38);
                    raf.read(nameBuff);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        // The file is closed on both paths, including after a caught IOException.
        if (raf != null) {
            try {
                raf.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        String szTemp = null;
        if(nameBuff != null) {
            int iLen = 0;
            // This counts the bytes before the first zero byte, and the string takes that many
            // bytes from the start of the field.
            for(int i = 0; i < nameBuff.length && nameBuff[i] != '\0'; i++) {
                if(nameBuff[i] != '\0') {
                    iLen ++;
                }
            }
            try {
                // With no zero byte, all 26 bytes are decoded.
                szTemp = new String(nameBuff, 0, iLen, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return szTemp;
    }
    
    /**
     * Gives null for null input or a failed decode.
     */
    private String getStringText(byte[] bytes) {
        String stringText = null;
        if(bytes != null) {
            try {
                stringText = new String(bytes, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return stringText;
    }
    
    /**
     * Every message goes to Util.log under the tag "JniMiaoHongHanzi"; the one-argument form uses
     * level 0.
     */
    protected static void log(int level, String msg) {
        Util.log(level, "JniMiaoHongHanzi", msg);
    }

    protected static void log(String msg) {
        JniMiaoHongHanzi.log(0, msg);
    }
}
