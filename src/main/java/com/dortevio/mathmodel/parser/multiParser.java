/*
 * Loads a binary library file made of a header, an offset table and sections holding command data,
 * texts, images and sound positions, and parses all of it in the constructor. The constructor runs
 * the private read stages in a fixed order: the header gives the size of the offset table, the
 * table gives each section's offset, and each section reader seeks relative to the 144-byte
 * header. Texts and bitmaps are kept in memory under keys that start at 1. Sounds are recorded
 * only as an absolute file position and a length, and getSoundByAddr fetches their bytes later.
 * Callers read the results through the getters and isMulti once construction is done.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class multiParser {
    private static final String TAG = "multiParser";

    /**
     * Byte width of the entry count stored right after the header, so the offset table begins at
     * HEADERSIZE + INDEXCOUNTSIZE = 146.
     */
    private static final int INDEXCOUNTSIZE = 2;
    /**
     * Every section offset read from the table is added to this value, so offsets count from byte
     * 144, not from the start of the table at byte 146.
     */
    private static final int HEADERSIZE = 144;

    /**
     * Becomes true only after each stage run so far has returned true; an exception that escapes a
     * stage skips the assignment and leaves the previous value in place.
     */
    private boolean bFileStatus = false;
    private String mFileName;
    private String mFilePath;
    /**
     * Open only during construction, or after getSoundByAddr reopens it; fitsInFile and every
     * reader need it to be non-null.
     */
    private RandomAccessFile mFileHandle;

    private Utils.LibType libType;
    /**
     * Number of 4-byte entries in the offset table, read from bytes 144–145 of the file.
     */
    private int indexCount;

    /**
     * Filled by readCommandLib; any field that a short command record does not reach keeps its
     * default of 0.
     */
    private MultiData countGame = new MultiData();
    private SparseArray<String> textSparseArray = new SparseArray<>();
    private SparseArray<Bitmap> imgSparseArray = new SparseArray<>();
    private SparseArray<Sound> soundAddrs = new SparseArray<>();

    /**
     * Section offsets taken from the offset table, each relative to HEADERSIZE rather than to the
     * start of the file.
     */
    private int commandLibOffset;
    private int textIndexOffset;
    private int textLibOffset;
    private int imgIndexOffset;
    private int imgLibOffset;
    private int soundIndexOffset;
    private int soundLibOffset;
    private int keyLibOffset;
    private int imgNameIdxOffset;
    private int imgNameLibOffset;
    private int soundNameIdxOffset;
    private int soundNameLibOffset;
    private int jsLibOffset;

    /**
     * Each stage needs offsets set by the one before, so a stage runs only while every earlier one
     * succeeded. Exceptions are swallowed, and the handle is closed at the end; getSoundByAddr
     * reopens it from its filePath.
     */
    public multiParser(String filePath) {
        mFilePath = filePath;

        try {
            // Opened read-only; a missing file throws before any stage runs, so every collection
            // stays empty and bFileStatus stays false.
            mFileHandle = new RandomAccessFile(mFilePath, "r");
            bFileStatus = true;

            if (bFileStatus) {
                bFileStatus = readLibInfo();    //获取文件头信息
            }
            if (bFileStatus) {
                bFileStatus = readLibIndex();   //读取偏移量信息
            }

            if (bFileStatus) {
                bFileStatus = readCommandLib();
            }
            if (bFileStatus) {
                bFileStatus = readTextLib();
            }
            if (bFileStatus) {
                bFileStatus = readImgLib();
            }
            if (bFileStatus) {
                bFileStatus = readSoundLib();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mFileHandle != null) {
                try {
                    mFileHandle.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mFileHandle = null;
            }
        }
    }

    /**
     * Reads the first 146 bytes in one call, which covers the header plus the 2-byte entry count.
     * The name and the type are taken from fixed header positions 6 (72 bytes) and 117 (one byte).
     * A file shorter than 146 bytes, or a short read, returns false, so the constructor stops
     * before any offset is used.
     */
    private boolean readLibInfo() {
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }

            byte[] libInfoBuffer = new byte[HEADERSIZE + INDEXCOUNTSIZE];

            int nRet = -1;

            mFileHandle.seek(0);
            nRet = mFileHandle.read(libInfoBuffer, 0, libInfoBuffer.length);

            if (nRet != HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }
            int curPos = 6;

            mFileName = Utils.getStringFromBytes(libInfoBuffer, curPos, 72);

            curPos = 117;
            libType = Utils.getType(libInfoBuffer[curPos]);

            curPos = HEADERSIZE;
            indexCount = Utils.convertToInt(libInfoBuffer, curPos, 2);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Checks the file size first, so a truncated table fails before anything is read. It then
     * reads indexCount 4-byte offsets starting at byte 146 and assigns them in table order. In the
     * table, the sound-name pair comes before the image-name pair, which differs from the order
     * the fields are declared in.
     */
    private boolean readLibIndex() {
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE + indexCount * 4) {
                return false;
            }

            int nRet = -1;

            mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);

            byte[] indexBuffer = new byte[indexCount * 4];

            nRet = mFileHandle.read(indexBuffer, 0, indexBuffer.length);
            if (nRet != indexBuffer.length) {
                return false;
            }

            // Each table entry takes 4 bytes, so the third entry (textLibOffset) sits at bytes
            // 8–11 of the buffer.
            int curPos = 0;
            int curLen = 4;

            commandLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            textIndexOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            textLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            imgIndexOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            imgLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            soundIndexOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            soundLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            keyLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            soundNameIdxOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            soundNameLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            imgNameIdxOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            imgNameLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

            curPos += curLen;
            jsLibOffset = Utils.convertToInt(indexBuffer, curPos, curLen);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * The command section is a 4-byte length followed by that many bytes of packed fields: type (2
     * bytes), multiplier (4), multiplicand (4), then seven 2-byte fields, 24 bytes in all.
     */
    private boolean readCommandLib() {
        try {
            mFileHandle.seek(HEADERSIZE + commandLibOffset);
            byte[] cmdLenBuffer = new byte[4];
            int nRet = mFileHandle.read(cmdLenBuffer, 0, cmdLenBuffer.length);
            if (nRet < cmdLenBuffer.length) {
                return false;
            }
            int cmdLen = Utils.convertToInt(cmdLenBuffer, 0, cmdLenBuffer.length);

            mFileHandle.seek(HEADERSIZE + commandLibOffset + cmdLenBuffer.length);

            // fitsInFile measures from the current file pointer, so it must run after the seek. It
            // also rejects a negative length before the array is allocated.
            if (!fitsInFile(cmdLen)) {
                return false;
            }
            byte[] cmdContent = new byte[cmdLen];
            nRet = mFileHandle.read(cmdContent, 0, cmdContent.length);
            if (nRet < cmdContent.length) {
                return false;
            }

            // Each field is read only when its start lies inside the record, so a shorter record
            // leaves later fields at 0. For example, with cmdLen 10, type, multiplier and
            // multiplicand are read; the test 10 > 10 then fails, so soundId and every field after
            // it stay 0.
            int curPos = 0;
            int curLen = 2;
            if (cmdLen > curPos) {
                countGame.type = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            curLen = 4;
            if (cmdLen > curPos) {
                countGame.multiplier = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.multiplicand = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            curLen = 2;
            if (cmdLen > curPos) {
                countGame.soundId = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.picId = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.picWidth = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.picHeight = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.picType = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.cellNum = Utils.convertToInt(cmdContent, curPos, curLen);
            }

            curPos += curLen;
            if (cmdLen > curPos) {
                countGame.speed = Utils.convertToInt(cmdContent, curPos, curLen);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * The text section has its own index: a 4-byte count at textIndexOffset, then that many 4-byte
     * offsets. Each offset points into the text library at textLibOffset, where an entry is a
     * 4-byte length followed by its bytes.
     */
    private boolean readTextLib() {
        try {
            mFileHandle.seek(HEADERSIZE + textIndexOffset);
            byte[] textLenBuffer = new byte[4];
            int readLength = mFileHandle.read(textLenBuffer, 0, textLenBuffer.length);
            if (readLength < textLenBuffer.length) {
                return false;
            }
            int textIndexCount = Utils.convertToInt(textLenBuffer, 0, textLenBuffer.length);

            // A count of 0 skips the index and leaves textSparseArray empty, and the method still
            // returns true.
            if (textIndexCount != 0) {
                mFileHandle.seek(HEADERSIZE + textIndexOffset + textLenBuffer.length);
                // The count is widened to long so the bounds check sees the true product rather
                // than an int that has overflowed.
                if (!fitsInFile((long) textIndexCount * 4)) {
                    return false;
                }
                byte[] textIndexBuffer = new byte[textIndexCount * 4];
                readLength = mFileHandle.read(textIndexBuffer, 0, textIndexBuffer.length);
                if (readLength < textIndexBuffer.length) {
                    return false;
                }

                // 读取所有text条目
                for (int i = 0; i < textIndexCount; i++) {
                    int curPos = i * 4;
                    int curLen = 4;
                    int textOffset = Utils.convertToInt(textIndexBuffer, curPos, curLen);

                    // Entry offsets are relative to the library start, so an entry at offset 0
                    // begins at byte HEADERSIZE + textLibOffset.
                    mFileHandle.seek(HEADERSIZE + textLibOffset + textOffset);
                    byte[] textMetaBuffer = new byte[4];
                    readLength = mFileHandle.read(textMetaBuffer, 0, 4);
                    if (readLength < textMetaBuffer.length) {
                        return false;
                    }
                    int textMetaLength = Utils.convertToInt(textMetaBuffer, 0, 4);

                    mFileHandle.seek(HEADERSIZE + textLibOffset + textOffset + textMetaBuffer.length);
                    // Only length - 1 bytes are read, so the last byte counted by the stored
                    // length is left out of the string. A stored length of 0 gives -1, which fails
                    // the check.
                    if (!fitsInFile((long) textMetaLength - 1)) {
                        return false;
                    }
                    byte[] textContentBuffer = new byte[textMetaLength - 1];
                    readLength = mFileHandle.read(textContentBuffer, 0, textContentBuffer.length);
                    if (readLength < textContentBuffer.length) {
                        return false;
                    }
                    String content = Utils.byteToString(textContentBuffer, 0, textContentBuffer.length);
                    // Keys start at 1, so the first index entry is stored under key 1.
                    textSparseArray.put(i + 1, content);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Uses the same index-then-library layout as the texts, but reads each entry's full stored
     * length and decodes it into a Bitmap through Utils.byteToBitmap. Only IOException is caught
     * here; any other exception reaches the constructor's catch, and the sound stage is then
     * skipped.
     */
    private boolean readImgLib() {
        try {
            mFileHandle.seek(HEADERSIZE + imgIndexOffset);
            byte[] imgLenBuffer = new byte[4];
            int readLength = mFileHandle.read(imgLenBuffer, 0, imgLenBuffer.length);
            if (readLength < imgLenBuffer.length) {
                return false;
            }
            int imgIndexCount = Utils.convertToInt(imgLenBuffer, 0, imgLenBuffer.length);

            byte[] imgIndexBuffer;
            if (imgIndexCount != 0) {
                mFileHandle.seek(HEADERSIZE + imgIndexOffset + imgLenBuffer.length);
                if (!fitsInFile((long) imgIndexCount * 4)) {
                    return false;
                }
                imgIndexBuffer = new byte[imgIndexCount * 4];
                readLength = mFileHandle.read(imgIndexBuffer, 0, imgIndexBuffer.length);
                if (readLength < imgIndexBuffer.length) {
                    return false;
                }

                // 读取所有img条目
                for (int i = 0; i < imgIndexCount; i++) {
                    int curPos = i * 4;
                    int curLen = 4;
                    int imgOffset = Utils.convertToInt(imgIndexBuffer, curPos, curLen);

                    mFileHandle.seek(HEADERSIZE + imgLibOffset + imgOffset);
                    byte[] imgMetaBuffer = new byte[4];
                    readLength = mFileHandle.read(imgMetaBuffer, 0, 4);
                    if (readLength < imgMetaBuffer.length) {
                        return false;
                    }
                    int imgMetaLength = Utils.convertToInt(imgMetaBuffer, 0, 4);

                    mFileHandle.seek(HEADERSIZE + imgLibOffset + imgOffset + imgMetaBuffer.length);
                    if (!fitsInFile(imgMetaLength)) {
                        return false;
                    }
                    byte[] imgContentBuffer = new byte[imgMetaLength];
                    readLength = mFileHandle.read(imgContentBuffer, 0, imgContentBuffer.length);
                    if (readLength < imgContentBuffer.length) {
                        return false;
                    }

                    Bitmap img = Utils.byteToBitmap(imgContentBuffer, 0, imgContentBuffer.length);
                    imgSparseArray.put(i + 1, img);

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Walks the sound index in the same way as the texts and images, but reads only each entry's
     * 4-byte length, never the audio bytes themselves.
     */
    private boolean readSoundLib() {
        try {
            mFileHandle.seek(HEADERSIZE + soundIndexOffset);
            byte[] soundLenBuffer = new byte[4];
            int readLength = mFileHandle.read(soundLenBuffer, 0, soundLenBuffer.length);
            if (readLength < soundLenBuffer.length) {
                return false;
            }
            int soundIndexCount = Utils.convertToInt(soundLenBuffer, 0, soundLenBuffer.length);

            byte[] soundIndexBuffer;
            if (soundIndexCount != 0) {
                mFileHandle.seek(HEADERSIZE + soundIndexOffset + soundLenBuffer.length);
                if (!fitsInFile((long) soundIndexCount * 4)) {
                    return false;
                }
                soundIndexBuffer = new byte[soundIndexCount * 4];
                readLength = mFileHandle.read(soundIndexBuffer, 0, soundIndexBuffer.length);
                if (readLength < soundIndexBuffer.length) {
                    return false;
                }

                // 读取所有sound条目
                for (int i = 0; i < soundIndexCount; i++) {
                    int curPos = i * 4;
                    int curLen = 4;
                    int soundOffset = Utils.convertToInt(soundIndexBuffer, curPos, curLen);

                    mFileHandle.seek(HEADERSIZE + soundLibOffset + soundOffset);
                    byte[] soundMetaBuffer = new byte[4];
                    readLength = mFileHandle.read(soundMetaBuffer, 0, 4);
                    if (readLength < soundMetaBuffer.length) {
                        return false;
                    }
                    int soundMetaLength = Utils.convertToInt(soundMetaBuffer, 0, 4);

                    // only the position and length of the sound data are recorded here
                    Sound sound = new Sound();
                    // The stored address is absolute because it already includes HEADERSIZE and
                    // the 4-byte length prefix, so getSoundByAddr can seek to it directly.
                    sound.setAdds(HEADERSIZE + soundLibOffset + soundOffset + soundMetaBuffer.length);
                    sound.setLength(soundMetaLength);
                    soundAddrs.put(i + 1, sound);
                }
            } else {
                Log.v(TAG, "count == 0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Fetches one sound's bytes from an absolute addr and a length, as recorded in a Sound.
     * filePath is used only when no handle is open. A reopened handle stays open for later calls
     * and is closed only in finalize. Returns null if the range runs past the end of the file, if
     * the read comes up short, or if an exception occurs.
     */
    public byte[] getSoundByAddr(String filePath, long addr, int length) {
        try {
            if (mFileHandle == null) {
                mFileHandle = new RandomAccessFile(filePath, "r");
            }
            mFileHandle.seek(addr);
            if (!fitsInFile(length)) {
                return null;
            }
            byte[] soundContentBuffer = new byte[length];
            if (mFileHandle.read(soundContentBuffer, 0, soundContentBuffer.length) < soundContentBuffer.length) {
                return null;
            }
            return soundContentBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when length is non-negative and no larger than the bytes left after the current
     * pointer. For example, in a 1000-byte file with the pointer at 990, it accepts 10 and rejects
     * 12. Callers must seek first, and the handle must be open.
     */
    private boolean fitsInFile(long length) throws IOException {
        return length >= 0 && length <= mFileHandle.length() - mFileHandle.getFilePointer();
    }

    /**
     * Holder for the fields of the command record, all 0 until readCommandLib sets them. As an
     * inner class, each instance belongs to one parser.
     */
    public class MultiData {
        public int type = 0;
        public int multiplier = 0;
        public int multiplicand = 0;
        public int soundId = 0;
        public int picId = 0;
        public int picWidth = 0;
        public int picHeight = 0;
        public int picType = 0;
        public int cellNum = 0;
        public int speed = 0;
    }

    /**
     * Location of one sound inside the library file: adds is an absolute byte position and length
     * is a byte count, both meant to be passed to getSoundByAddr.
     */
    public class Sound {
        long adds;
        long length;

        public long getAdds() {
            return adds;
        }

        public void setAdds(long adds) {
            this.adds = adds;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }
    }

    /**
     * True only when the header's type byte maps to LibType.MULTIPLY and the command record's type
     * field is 1. A parse that failed early leaves libType unset or countGame.type at 0, which
     * gives false.
     */
    public boolean isMulti() {
        return libType == Utils.LibType.MULTIPLY && countGame.type == 1;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Closes a handle still held, such as one opened by getSoundByAddr.
        if (mFileHandle != null) {
            mFileHandle.close();
        }
    }

    /**
     * This getter and the ones below return the live objects, not copies, so changes a caller
     * makes are seen by every later call.
     */
    public MultiData getMultiData() {
        return countGame;
    }

    /**
     * Keyed from 1 in index order; empty when parsing stopped before readTextLib or when the
     * section had no entries.
     */
    public SparseArray<String> getTexts() {
        return textSparseArray;
    }

    public SparseArray<Bitmap> getImgs() {
        return imgSparseArray;
    }

    /**
     * getLength returns a long while getSoundByAddr takes an int, so a caller narrows the length
     * when fetching a sound.
     */
    public SparseArray<Sound> getSoundAddrs() {
        return soundAddrs;
    }
}
