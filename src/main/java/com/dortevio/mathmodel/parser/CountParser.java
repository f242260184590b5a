/*
 * Reads the fixed header of a counting lib file and the first record of its command section into a
 * CountGame, so that isCount can tell whether the file holds a counting question. The constructor
 * sets the order of work. It opens the file, then readLibInfo fills the name, lib type and index
 * count. Only if that succeeds does readContent use the index to find and decode the record. A
 * failed step leaves every later field at its default, and all reads share the single mFileHandle.
 */
package com.dortevio.mathmodel.parser;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 此类用来解析计数 lib类型文件。 求数字类题型使用此方法
 */
public class CountParser {

    /**
     * Offsets stored in the index table are counted from this byte, so a section lies at
     * HEADERSIZE plus its stored offset rather than at the stored offset itself.
     */
    private static final int HEADERSIZE = 144;

    private static final int INDEXCOUNTSIZE = 2;

    private String mFileName;

    private String mFilePath;

    private Utils.LibType libType;

    private int indexCount;

    private boolean bFileStatus = false;

    private RandomAccessFile mFileHandle;

    private int commandLibOffset;

    private CountGame countGame = new CountGame();

    /**
     * 用来存储头部信息
     */
    public CountParser(String ltlFile) {
        mFilePath = ltlFile;
        try {
            mFileHandle = new RandomAccessFile(mFilePath, "r");
            bFileStatus = true;
            if (bFileStatus) {
                bFileStatus = readLibInfo();
            }
            if (bFileStatus) {
                bFileStatus = readContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean readLibInfo() {
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }
            byte[] header;

            mFileHandle.seek(0);

            header = new byte[HEADERSIZE + INDEXCOUNTSIZE];
            int i = mFileHandle.read(header, 0, HEADERSIZE + INDEXCOUNTSIZE);
            if (i != HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }
            // The name takes 72 bytes starting at byte 6, and byte 117 holds the lib type code.
            int offset = 6;
            mFileName = Utils
                    .getStringFromBytes(header, offset, 72);
            libType = Utils.getType(header[117]);

            // header.length - 2 is 146 - 2 = 144, so the index count is the 2-byte field directly
            // after the 144-byte header.
            indexCount = Utils.convertToInt(header,
                    header.length - 2, 2);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean readContent() {
        byte[] b = null;

        try {

            // Each index entry is 4 bytes, so with indexCount 3 the file must hold at least 146 +
            // 12 = 158 bytes.
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE
                    + indexCount * 4) {
                return false;
            }

            mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
            b = new byte[indexCount * 4];

            if (mFileHandle.read(b, 0, indexCount * 4) != indexCount * 4) {
                return false;
            }

            int offset = 0;
            // Only the first index entry, the command section offset, is used here.
            commandLibOffset = Utils.convertToInt(b, offset, 4);

            for (int i = 0; i < 1; i++) {
                mFileHandle.seek(HEADERSIZE
                        + commandLibOffset);
                int length = 4;
                b = new byte[4];
                int s = mFileHandle.read(b, 0, 4);
                if (s < 4) {
                    return false;
                }
                // The record starts with its own 4-byte length. fitsInFile then rejects a negative
                // length, or one that runs past the end of the file, before the buffer is
                // allocated.
                length = Utils.convertToInt(b, 0, length);
                mFileHandle.seek(HEADERSIZE
                        + commandLibOffset + 4);
                if (!fitsInFile(length)) {
                    return false;
                }
                b = new byte[length];
                s = mFileHandle.read(b, 0, length);
                if (s < length) {
                    return false;
                }
                offset = 0;
                // Record layout is a 2-byte type followed by four 4-byte counts, 18 bytes in all.
                countGame.type = Utils.convertToInt(b, offset, 2); offset += 2;
                countGame.num = Utils.convertToInt(b, offset, 4); offset += 4;
                countGame.stickNum = Utils.convertToInt(b, offset, 4); offset += 4;
                countGame.beadNum = Utils.convertToInt(b, offset, 4); offset += 4;
                countGame.totalNum = Utils.convertToInt(b, offset, 4); offset += 4;
            }
            // The handle is closed only on this success path; an early return leaves it open for
            // finalize to close.
            mFileHandle.close();
            mFileHandle = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean fitsInFile(long size) throws IOException {
        // Compares against the bytes left after the current file pointer, so callers must seek to
        // the read position before calling it.
        return size >= 0 && size <= mFileHandle.length() - mFileHandle.getFilePointer();
    }

    public boolean isCount() {
        // False when parsing stopped early, since libType is then null or countGame.type is still
        // 0.
        return libType == Utils.LibType.JISHU && countGame.type == 1;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mFileHandle != null) {
            mFileHandle.close();
        }
    }

    class CountGame {
        int type;
        int num;
        int stickNum;
        int beadNum;
        int totalNum;
    }
}
