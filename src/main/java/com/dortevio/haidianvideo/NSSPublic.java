/*
 * Static helpers for the video app: they strip tagged text, decode GBK bytes and little-endian
 * integers, find video files (.avy, .avx, .avi, and .at in recursive scans) in fixed SD-card
 * folders, and render text into PNG temp files. The class is abstract and every member is static,
 * so callers use it without an instance. The name-keyed finders combine results from per-folder
 * variants chosen by an int type, and string2img writes its image through bufferToTempFile, which
 * in turn calls bufferToFile. The only mutable shared state is nssReboot.
 */
package com.dortevio.haidianvideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortevio.cmd.Cmd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class NSSPublic {

    public static final String nssTmpPath = "/nlsp/nss/";

    public static final String csGBK = "GBK";

    public static final byte sp0x09 = 0x09;

    public static final byte sp0x0A = 0x0A;

    public static final byte sp0x11 = 0x11;

    public static final int nssTitleFontSize = 23;

    public static final int nssBookFontSize = 16;

    public static final int nssTextFontSize = 20;

    public static final int nssListFontSize = 22;

    public static final int nssTextFontSize_I = 18;

    public static final int nssErrorFontSize = 22;

    public static final int nssErrorCountFontSize = 28;

    public static final int nssScoreFontSize = 40;

    public static final int nssHeight = 480;

    public static final int nssWidth = 800;

    public static final String nssSdcardPath = "/mnt/sdcard/tflash";

    public static final String nssUsrDiskPath = "/mnt/sdcard";

    public static final String nssRepeaterPath = "/data/data/com.dortevio.repeaterwidget/files/";

    /**
     * The only non-final field in the class, so it is the one piece of state shared between
     * callers.
     */
    public static boolean nssReboot = false;

    public static void MSG(String msg) {
        System.out.println(msg);
    }

    /**
     * Repeatedly cuts the first "<" through the next ">" and inserts replace, or nothing when it
     * is null; for example "a<b>c" with "*" gives "a*c". The loop stops at the first "<" that has
     * no ">" after it, so any text after that point is kept.
     */
    public static String SimplifyHtmlString(String html, String replace) {
        String newStr = html;
        while (true) {
            int start = newStr.indexOf("<");
            if (start < 0) return newStr;
            int endmatch = newStr.indexOf(">", start);
            if (endmatch < 0) return newStr;
            newStr = newStr.substring(0, start) + (replace == null ? "" : replace) + newStr.substring(endmatch + 1);
        }

    }

    /**
     * Same loop as SimplifyHtmlString but with multi-character markers; the cut ends after the
     * whole tail marker, so "x[[y]]z" with "[[" and "]]" gives "xz".
     */
    public static String SimplifyMarkString(String str, String markHead, String markTail, String replace) {
        String newStr = str;
        while (true) {
            int start = newStr.indexOf(markHead);
            if (start < 0) return newStr;
            int endmatch = newStr.indexOf(markTail, start);
            if (endmatch < 0) return newStr;
            newStr = newStr.substring(0, start) + (replace == null ? "" : replace) + newStr.substring(endmatch + markTail.length());
        }

    }

    /**
     * Draws text in black onto a 20x20 bitmap and returns an img tag pointing at a PNG of it, or
     * the original text if no temp file could be made.
     */
    public static String string2img(String text, int flag) {
        int w = 20;
        int h = 20;
        String returnValue = text;
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        System.out.println("string2img=" + text + ",flag=" + flag);
        // The default baseline sits at the bottom edge (y=20); flag 1 moves it to the vertical
        // middle (y=10).
        int x = 0, y = h;
        if (flag == 1) {
            x = 0;
            y = h / 2;
        }
        mCanvas.drawText(text, x, y, mPaint);
        // A one-byte placeholder is written only to obtain a unique file name, with a null
        // directory meaning the platform default temp folder; the FileOutputStream below truncates
        // it before the PNG is written.
        String filename = NSSPublic.bufferToTempFile(new byte[1], 0, 1, "sub", ".png", null);
        if (null != filename) {
            File f = new File(filename);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            returnValue = "<img src='" + filename + "' />";
            System.out.println("string2img ok:" + filename);
        }
        System.out.println("string2img:" + returnValue);
        return returnValue;
    }

    /**
     * Letters are tested in the order A, B, C, D, so the earliest letter wins rather than the
     * first position: "BA" returns "A". Returns "" when none appear.
     */
    public static String getABCD(String str) {
        if (str.indexOf("A") >= 0)
            return "A";
        if (str.indexOf("B") >= 0)
            return "B";
        if (str.indexOf("C") >= 0)
            return "C";
        if (str.indexOf("D") >= 0)
            return "D";
        return "";

    }

    //过滤控制字符 (0x7F, 0x1C-0x1F)
    public static String filterPunctuationCh(String str) {
        String copy = new String(str);
        try {
            byte[] allChars = new byte[]{(byte) 0x7F,
                    (byte) 0x1F, (byte) 0x1C, (byte) 0x1D, (byte) 0x1E};
            String all;
            all = new String(allChars, "GBK");
            for (int i = 0; i < all.length(); i++) {
                copy = copy.replace(all.substring(i, i + 1), "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return copy;
    }

    /**
     * Copies len bytes from begin into a buffer one byte longer, so the decoded GBK string ends
     * with an extra NUL character; begin must be non-negative and inside the array, and len must
     * be positive.
     */
    public static String getStringFromBytes(byte[] bytes, int begin, int len) throws Exception {
        byte[] tmpbytes;
        String tmpstrString;

        if (begin < 0 || len <= 0) {
            throw new Exception("parameter error!");
        }

        if (begin + 1 > bytes.length) {
            throw new Exception("parameter error!");
        }

        tmpbytes = new byte[len + 1];

        for (int i = begin; i < begin + len; i++) {
            tmpbytes[i - begin] = bytes[i];
        }
        tmpbytes[len] = 0;

        tmpstrString = new String(tmpbytes, NSSPublic.csGBK);

        return tmpstrString;
    }

    /**
     * Little-endian: byte i is shifted by 8*i, and at most four bytes are read. For {0x34, 0x12}
     * the result is 0x34 + (0x12 << 8) = 4660.
     */
    public static int converseIntByArray(byte[] bytes, int offset, int count) {
        int res = 0;

        for (int i = 0; i < count && i < 4; i++) {
            int tmpInt = bytes[i + offset] & 0xFF;
            res += tmpInt << (i * 8);
        }

        return res;
    }

    /**
     * Reads the whole array, so only arrays of at most four bytes yield all their bytes.
     */
    public static int bytesToInt(byte[] buf) {
        return NSSPublic.converseIntByArray(buf, 0, buf.length);
    }

    /**
     * Returns the first index at or after offset holding b, or -1 if there is none or offset is
     * past the end.
     */
    public static int findByte(byte b, byte[] bytes, int offset) {
        int res = -1;

        for (int i = offset; i < bytes.length; i++) {
            if (b == bytes[i]) {
                res = i;
                break;
            }
        }

        return res;
    }

    /**
     * Asks the six per-folder variants (types 0 to 5) in turn; a matching name found in several
     * folders is added once per folder.
     */
    public static ArrayList<String> findAvyByName(String name) {
        ArrayList<String> fileName = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            if (!findAvyByName(i, name).isEmpty()) {
                for (int j = 0; j < findAvyByName(i, name).size(); j++) {
                    fileName.add(findAvyByName(i, name).get(j));
                }

            }
        }
        return fileName;
    }

    /**
     * Searches types 0 to 3 of getAVXFind and collects the full paths whose file header contains
     * name.
     */
    public static ArrayList<String> getAVXfFileNameById(String name) {
        ArrayList<String> pathname = new ArrayList<String>();
        for (int j = 0; j < 4; j++) {
            if (!getAVXFind(j, name).isEmpty()) {
                for (int i = 0; i < getAVXFind(j, name).size(); i++) {
                    pathname.add(getAVXFind(j, name).get(i));
                }
            }
        }

        return pathname;
    }

    /**
     * Recursively scans the four named video folders, then scans the top level of the tflash
     * folder and the SD-card root. Results are keyed by file name, so a later hit with the same
     * name replaces an earlier path.
     */
    public static HashMap<String, String> findAllAvyNames() {
        HashMap<String, String> fileMap = new HashMap<String, String>();
        for (int i = 0; i < 4; i++) {
            if (!findAllAvyNames(i).isEmpty()) {
                for (int j = 0; j < findAllAvyNames(i).size(); j++) {
                    fileMap.putAll(findAllAvyNames(i));
                }
            }
        }
        for (int i = 0; i < 2; i++) {
            if (!findAllAvyNamesEx(i).isEmpty()) {
                for (int j = 0; j < findAllAvyNamesEx(i).size(); j++) {
                    fileMap.putAll(findAllAvyNamesEx(i));
                }
            }
        }

        return fileMap;
    }

    /**
     * Types 0 to 2 pick the listed folders; any other value falls back to the SD-card Haidian
     * folder.
     */
    public static HashMap<String, String> findAllAvyNames(int type) {
        HashMap<String, String> pathname = new HashMap<String, String>();
        File dir = null;
        if (type == 0) {
            dir = new File("/mnt/sdcard/tflash/小学视频/");
        } else if (type == 1) {
            dir = new File("/mnt/sdcard/tflash/海淀视频/");
        } else if (type == 2) {
            dir = new File("/mnt/sdcard/小学视频/");
        } else {
            dir = new File("/mnt/sdcard/海淀视频/");
        }

        getAllFileName(dir, pathname);
        return pathname;
    }

    /**
     * Only types 0 and 1 map to a folder; other values return an empty map. Subfolders are not
     * entered.
     */
    public static HashMap<String, String> findAllAvyNamesEx(int type) {
        HashMap<String, String> pathname = new HashMap<String, String>();
        File dir = null;
        if (type == 0) {
            dir = new File("/mnt/sdcard/tflash");
        } else if (type == 1) {
            dir = new File("/mnt/sdcard");
        } else if (type == 2) {
            dir = null;
        } else {
            dir = null;
        }
        if (dir == null)
            return pathname;
        File[] file = dir.listFiles();
        if (file == null)
            return pathname;
        for (int i = 0; i < file.length; i++) {
            if (!file[i].isDirectory()) {
                String strPath = file[i].getPath();
                String fileName = file[i].getName();
                // A name with no dot gets the whole name as its suffix; only a name ending in "."
                // yields an empty suffix and is skipped.
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

                if (suffix == null || suffix.length() == 0)
                    continue;
                // The extension tests are substring matches, so a name such as "a.avy.bak" is also
                // accepted.
                if (fileName.indexOf(".avy") != -1 || fileName.indexOf(".avx") != -1)
                    pathname.put(fileName, strPath);
            }
        }

        return pathname;
    }

    /**
     * Depth-first walk that fills pathname with file name to full path. Besides .avy and .avx it
     * also accepts any name containing ".at". Unreadable folders, for which listFiles gives null,
     * are skipped silently.
     */
    public static void getAllFileName(File dir, HashMap<String, String> pathname) {
        File[] file = dir.listFiles();
        if (file == null)
            return;
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory()) {
                getAllFileName(file[i], pathname);
            } else {
                String strPath = file[i].getPath();
                String fileName = file[i].getName();
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

                if (suffix == null || suffix.length() == 0)
                    continue;
                if (fileName.indexOf(".avy") != -1 || fileName.contains(".at") || fileName.indexOf(".avx") != -1)
                    pathname.put(fileName, strPath);
            }
        }
    }

    /**
     * Looks in one top-level folder for a video file whose name equals name exactly. It returns a
     * list with just that name, not its path, or an empty list. Types 0 to 4 are listed and any
     * other value means the SD-card Haidian folder.
     */
    public static ArrayList<String> findAvyByName(int type, String name) {
        ArrayList<String> pathname = new ArrayList<String>();
        File dir = null;
        if (type == 0) {
            dir = new File("/mnt/sdcard/tflash");
        } else if (type == 1) {
            dir = new File("/mnt/sdcard/tflash/海淀视频/");
        } else if (type == 2) {
            dir = new File("/mnt/sdcard");
        } else if (type == 3) {
            dir = new File("/mnt/sdcard/tflash/小学视频/");
        } else if (type == 4) {
            dir = new File("/mnt/sdcard/小学视频/");
        } else {
            dir = new File("/mnt/sdcard/海淀视频/");
        }

        File[] file = dir.listFiles();
        if (file == null)
            return pathname;
        for (int i = 0; i < file.length; i++) {
            if (!file[i].isDirectory()) {
                String fileName = file[i].getName();
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

                if (suffix == null || suffix.length() == 0)
                    continue;
                if (fileName.indexOf(".avy") != -1 || fileName.indexOf(".avx") != -1 || fileName.indexOf(".avi") != -1) {
                    if (fileName.equals(name)) {
                        pathname.add(fileName);
                        return pathname;
                    }
                }
            }
        }

        return pathname;
    }


    /**
     * Unlike findAvyByName, this matches on file content: it returns the path of the first video
     * file in the folder whose first 256 bytes, decoded as GBK, contain name.
     */
    public static ArrayList<String> getAVXFind(int type, String name) {
        ArrayList<String> pathname = new ArrayList<String>();
        File dir = null;
        if (type == 0) {
            dir = new File("/mnt/sdcard/tflash");
        } else if (type == 1) {
            dir = new File("/mnt/sdcard/tflash/海淀视频/");
        } else if (type == 2) {
            dir = new File("/mnt/sdcard");
        } else {
            dir = new File("/mnt/sdcard/海淀视频/");
        }

        File[] file = dir.listFiles();
        if (file == null)
            return pathname;
        for (int i = 0; i < file.length; i++) {
            if (!file[i].isDirectory()) {
                String strPath = file[i].getPath();
                String fileName = file[i].getName();
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

                if (suffix == null || suffix.length() == 0)
                    continue;
                if (fileName.indexOf(".avy") != -1 || fileName.indexOf(".avx") != -1 || fileName.indexOf(".avi") != -1)
                {
                    RandomAccessFile m_pHandle;
                    try {
                        m_pHandle = new RandomAccessFile(strPath, "r");
                        byte[] buffer = new byte[256];
                        try {
                            m_pHandle.read(buffer, 0, 256);
                            String bString = new String(buffer, "GBK");
                            // Keeps the text after the first NUL character and drops the last
                            // character; if there is no NUL, indexOf gives -1, so the text is kept
                            // from its start.
                            bString = bString.substring(bString.indexOf(0) + 1, bString.length() - 1);
                            if (bString.indexOf(name) != -1) {
                                pathname.add(strPath);
                                return pathname;
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                m_pHandle.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return pathname;
    }

    /**
     * Creates a uniquely named temp file and fills it with the given bytes. Returns its absolute
     * path, or null if creating or writing fails.
     */
    protected static String bufferToTempFile(byte[] buffer, int offset,
                                             int count, String prefix, String suffix, File directory) {
        String s = null;
        try {
            File f = File.createTempFile(prefix, suffix, directory);
            String name = f.getAbsolutePath();
            boolean r = bufferToFile(buffer, offset, count, name);
            return r ? name : s;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Mode "rw" writes from position 0 without truncating, so bytes of a longer existing file
     * remain past count. Any exception is swallowed and reported as false.
     */
    protected static boolean bufferToFile(byte[] buffer, int offset,
                                          int count, String fileName) {
        try {
            RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
            try {
                raf.write(buffer, offset, count);
            } finally {
                raf.close();
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Prefixes the command with the xsu launcher and passes it to Cmd.execCmd; the outcome is not
     * checked, and the method always returns true.
     */
    public static boolean runRootCommand(String command) {
        Cmd.execCmd("/system/xbin/xsu exec "+command);
        return true;
    }
}
