/*
 * Parses a picture lib file into CountPicQuest objects. Each holds a command record describing a
 * background and a set of positioned pictures, plus text, image and sound sections keyed by
 * 1-based ID. Building a CountPicQuest calls picParser, which opens the file and runs readLibInfo,
 * readLibIndex, readCommandLib, readTextLib, readImgLib and readSoundLib in that order, each only
 * if the one before succeeded, and then closes the handle. The quest then resolves its image IDs
 * against imgSparseArray, counts pictures per picture type and orders them by depth. Sound bytes
 * are not loaded; only their positions are kept, and getSoundByAddr reads them on demand.
 */
package com.dortevio.mathmodel.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析画块填图题类型 lib类型文件
 */
public class CountPicParser {

    /**
     * Every section offset from the index is added to this value, so offsets are counted from the
     * end of the header, not from the start of the file.
     */
    private static final int HEADERSIZE = 144;

    private static final int INDEXCOUNTSIZE = 2;

    public static final int countType = 1;

    public static final int layType = 2;

    private String mFileName;

    private String mFilePath;

    private Utils.LibType libType;

    private int indexCount;

    private boolean bFileStatus = false;

    private RandomAccessFile mFileHandle;

    private int commandLibOffset;

    private int textIndexOffset;

    private int textLibOffset;

    private int imgIndexOffset;

    private int imgLibOffset;

    private int soundIndexOffset;

    private int soundLibOffset;

    Context resContext;

    public int questCount;//题目数量

    /**
     * Filled by readTextLib; key i+1 holds the i-th text entry, so IDs start at 1.
     */
    private SparseArray<String> textSparseArray = new SparseArray<>();

    /**
     * Filled by readImgLib under the same 1-based keys. CountPicQuest looks up bgImgId and picture
     * IDs here, and an ID with no entry yields null.
     */
    private SparseArray<Bitmap> imgSparseArray = new SparseArray<>();
    /**
     * Position and length of each sound entry, under 1-based keys; the audio bytes themselves are
     * read later by getSoundByAddr.
     */
    private SparseArray<Sound> soundAddrs = new SparseArray<>();

    public List<CountPicQuest> questList;

    private static final String TAG = "CountPicParser";

    /**
     * 用来存储头部信息
     */
    public CountPicParser(String ltlFile, Context cx) {
        mFilePath = ltlFile;
        resContext = cx;
        // Exactly one quest is built, and each CountPicQuest constructor parses the whole file
        // through picParser.
        questCount = 1;
        // questList must exist before the loop adds to it. The sparse arrays, set by field
        // initializers, are already in place when each quest's constructor fills and reads them.
        questList = new ArrayList<>();
        for (int i = 0; i < questCount; i++) {
            questList.add(new CountPicQuest(ltlFile));
        }


    }

    /**
     * Leaves every field at its default and parses nothing. getSoundByAddr still works, because it
     * opens the file from its own argument when no handle is held.
     */
    public CountPicParser() {

    }

    private void picParser(String ltlFile, CountPicQuest countPicQuest) {
        mFilePath = ltlFile;


        try {
            // A missing file throws before any stage runs, so the close below is skipped and the
            // quest keeps its default values.
            mFileHandle = new RandomAccessFile(mFilePath, "r");
            bFileStatus = true;
            // Each stage runs only if every earlier one returned true. After a failure the rest
            // are skipped and the quest keeps only what earlier stages set.
            if (bFileStatus) {
                bFileStatus = readLibInfo();
            }
            if (bFileStatus) {
                bFileStatus = readLibIndex();
            }
            if (bFileStatus) {
                bFileStatus = readCommandLib(countPicQuest);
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
            // The handle is closed and dropped here, so a later getSoundByAddr opens the file again
            // from its lib argument.
            try {
                mFileHandle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileHandle = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean readLibInfo() {
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }
            byte[] header = null;

            mFileHandle.seek(0);
            header = new byte[HEADERSIZE + INDEXCOUNTSIZE];
            int i = mFileHandle.read(header, 0, HEADERSIZE + INDEXCOUNTSIZE);
            if (i != HEADERSIZE + INDEXCOUNTSIZE) {
                return false;
            }
            mFileName = Utils.getStringFromBytes(header, 6, 72);
            libType = Utils.getType(header[117]);

            // The 2-byte index count sits at byte 144, directly after the header, and the index
            // entries start at byte 146.
            indexCount = Utils.convertToInt(header, HEADERSIZE, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean readLibIndex() {
        byte[] b = null;
        try {

            // Seven 4-byte offsets are decoded below from only indexCount * 4 bytes, so the stored
            // count needs to be at least 7 to cover them all.
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE
                    + indexCount * 4) {
                return false;
            }

            mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
            b = new byte[indexCount * 4];

            if (mFileHandle.read(b, 0, indexCount * 4) != indexCount * 4) {
                return false;
            }

            int offSet = 0;
            // Order in the index is: command record, text index, text data, image index, image
            // data, sound index, sound data.
            commandLibOffset = Utils.convertToInt(b, offSet, 4);
            offSet += 4;
            textIndexOffset = Utils.convertToInt(b, offSet, 4);

            offSet += 4;
            textLibOffset = Utils.convertToInt(b, offSet, 4);

            offSet += 4;
            imgIndexOffset = Utils.convertToInt(b, offSet, 4);

            offSet += 4;
            imgLibOffset = Utils.convertToInt(b, offSet, 4);

            offSet += 4;
            soundIndexOffset = Utils.convertToInt(b, offSet, 4);

            offSet += 4;
            soundLibOffset = Utils.convertToInt(b, offSet, 4);
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean readCommandLib(CountPicQuest countPicQuest) {
        byte[] b = null;

        try {
            {
                int offSet;
                mFileHandle.seek(HEADERSIZE + commandLibOffset);
                int length = 4;
                b = new byte[4];
                int s = mFileHandle.read(b, 0, 4);
                if (s < 4) {
                    return false;
                }
                // The command record begins with its own 4-byte length, and the body follows right
                // after it.
                length = Utils.convertToInt(b, 0, length);
                mFileHandle.seek(HEADERSIZE + commandLibOffset + 4);
                if (!fitsInFile(length)) {
                    return false;
                }
                b = new byte[length];
                s = mFileHandle.read(b, 0, length);

                if (s < length) {
                    return false;
                }
                // The body opens with ten 2-byte fields, 20 bytes in all, ending in picTypeCount.
                offSet = 0;
                countPicQuest.type = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.bgSoundId = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.bgImgId = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.bgImgWidth = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.bgImgHeight = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.bgImgType = Utils.convertToInt(b, offSet, 2);
                offSet += 2;
                countPicQuest.bg_x = Utils.convertToInt(b, offSet, 2);
                offSet += 2;
                countPicQuest.bg_y = Utils.convertToInt(b, offSet, 2);

                offSet += 2;
                countPicQuest.questiontype = Utils.convertToInt(b, offSet, 2);
                offSet += 2;
                countPicQuest.picTypeCount = Utils.convertToInt(b, offSet, 2);
                offSet += 2;
                // Then come picTypeCount 2-byte picture IDs, one per picture type, a 2-byte
                // picCount and picCount 12-byte picture entries. With 2 types and 3 pictures the
                // body spans 20 + 4 + 2 + 36 = 62 bytes.
                for (int k = 0; k < countPicQuest.picTypeCount; k++) {
                    countPicQuest.pic_Id.add(Utils.convertToInt(b, offSet, 2));
                    offSet += 2;
                }
                countPicQuest.picCount = Utils.convertToInt(b, offSet, 2);
                offSet += 2;
                for (int j = 0; j < countPicQuest.picCount; j++) {
                    // Each entry holds six 2-byte fields: ID, width, height, initial x, initial y
                    // and depth.
                    ThePic pic1 = new ThePic();
                    pic1.picID = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;
                    pic1.picWidth = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;
                    pic1.picHeight = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;
                    pic1.initX = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;
                    pic1.initY = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;
                    pic1.pic_deep = Utils.convertToInt(b, offSet, 2);
                    offSet += 2;

                    countPicQuest.picsList.add(pic1);
                }

            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    private boolean readTextLib() {
        byte[] b = null;
        try {
            int offSet;
            // Get Text index
            mFileHandle.seek(HEADERSIZE + textIndexOffset);
            int length = 4;
            b = new byte[4];
            int s = mFileHandle.read(b, 0, 4);
            if (s < 4) {
                return false;
            }
            // A text index is a 4-byte entry count followed by that many 4-byte addresses, each
            // relative to the text data section.
            int num = Utils.convertToInt(b, 0, length);

            // seek to addression
            mFileHandle.seek(HEADERSIZE + textIndexOffset + length);
            // The long product keeps a large count from overflowing int before the size check, and
            // a negative count also fails here.
            if (!fitsInFile(4L * num)) {
                return false;
            }
            b = new byte[4 * num];
            s = mFileHandle.read(b, 0, 4 * num);
            if (s < 4 * num) {
                return false;
            }

            for (int i = 0; i < num; i++) {
                // get address
                offSet = i * 4;
                // Each address points at a 4-byte length followed by the text bytes.
                int address = Utils.convertToInt(b, offSet, 4);
                // read text length
                mFileHandle.seek(HEADERSIZE + textLibOffset + address);
                byte[] lengtbyte = new byte[4];
                s = mFileHandle.read(lengtbyte, 0, 4);
                if (s < 4) {
                    return false;
                }
                length = Utils.convertToInt(lengtbyte, 0, 4);

                // read text
                mFileHandle.seek(HEADERSIZE + textLibOffset + address
                        + 4);
                // Only length - 1 bytes are read, so the entry's final byte is left out of the
                // string. A length below 1 stops the whole parse.
                if (length < 1 || !fitsInFile(length - 1)) {
                    return false;
                }
                byte[] btext = new byte[length - 1];
                s = mFileHandle.read(btext, 0, length - 1);
                if (s < length - 1) {
                    return false;
                }

                textSparseArray.put(i+1,
                        Utils.byteToString(btext, 0,
                                btext.length));
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean readImgLib() {
        byte[] b = null;
        try {
            int offSet;
            // Get image index
            mFileHandle.seek(HEADERSIZE + imgIndexOffset);
            int length = 4;
            b = new byte[length];
            int s = mFileHandle.read(b, 0, length);
            if (s < length) {
                return false;
            }
            length = Utils.convertToInt(b, 0, 4);
            int num = length;
            // seek to addression
            mFileHandle.seek(HEADERSIZE + imgIndexOffset + 4);
            if (!fitsInFile(4L * num)) {
                return false;
            }
            b = new byte[4 * num];
            s = mFileHandle.read(b, 0, 4 * num);
            if (s < 4 * num) {
                return false;
            }

            for (int i = 0; i < num; i++) {
                offSet = i * 4;
                int address = Utils.convertToInt(b, offSet, 4);
                mFileHandle.seek(HEADERSIZE + imgLibOffset + address);
                byte[] lengtbyte = new byte[4];
                s = mFileHandle.read(lengtbyte, 0, 4);
                if (s < 4) {
                    return false;
                }
                length = Utils.convertToInt(lengtbyte, 0, 4);

                mFileHandle.seek(HEADERSIZE + imgLibOffset + address
                        + 4);
                // Unlike text, the full stored length is handed to the bitmap decoder.
                if (!fitsInFile(length)) {
                    return false;
                }
                byte[] btext = new byte[length];
                s = mFileHandle.read(btext, 0, length);
                if (s < length) {
                    return false;
                }

                imgSparseArray.put(i+1,
                        Utils.byteToBitmap(btext, 0, btext.length));
            }
            return true;

        } catch (IOException e) {
            // Only IOException is caught here, so a runtime exception raised while decoding
            // propagates out of picParser and the constructor.
            e.printStackTrace();
        }
        return false;
    }

    private boolean readSoundLib() {
        byte[] b;
        try {
            int offsetTemp;
            // Get sound index
            mFileHandle.seek(HEADERSIZE + soundIndexOffset);
            int length = 4;
            b = new byte[4];
            int s = mFileHandle.read(b, 0, 4);
            if (s < 4) {
                return false;
            }
            int count = Utils.convertToInt(b, 0, 4);
            // seek to addression
            mFileHandle.seek(HEADERSIZE + soundIndexOffset + length);
            if (!fitsInFile(4L * count)) {
                return false;
            }
            b = new byte[4 * count];
            s = mFileHandle.read(b, 0, 4 * count);
            if (s < 4 * count) {
                return false;
            }

            for (int i = 0; i < count; i++) {
                offsetTemp = i * 4;
                // The sound entries are not read; only each 4-byte length prefix is read, to
                // record where the clip lies.
                int offsettemp = Utils.convertToInt(b, offsetTemp, 4);
                mFileHandle.seek(HEADERSIZE + soundLibOffset + offsettemp);
                byte[] bNew = new byte[4];
                s = mFileHandle.read(bNew, 0, 4);
                if (s < 4) {
                    return false;
                }
                length = Utils.convertToInt(bNew, 0, 4);
                Sound sd = new Sound();
                // Stored as an absolute file position: the header, plus the section offset, plus
                // the entry address, plus 4 to skip the length prefix.
                sd.setAdds(soundLibOffset + HEADERSIZE + offsettemp + 4);
                sd.setLength(length);
                soundAddrs.put(i+1, sd);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Measures against the bytes left after the current pointer, so it must follow the seek to the
     * read position. Sizes below zero fail.
     */
    private boolean fitsInFile(long size) throws IOException {
        return size >= 0 && size <= mFileHandle.length() - mFileHandle.getFilePointer();
    }

    /**
     * softIdx is an absolute file position, in the form stored in Sound.adds, and size is the byte
     * count. Returns null when the range does not fit in the file, the read comes up short or any
     * exception occurs.
     */
    public byte[] getSoundByAddr(String lib, long softIdx, int size) {
        try {
            // Reuses a handle if one is held. picParser leaves none, so the file named by lib is
            // opened here and stays open until finalize.
            if (mFileHandle == null)
                mFileHandle = new RandomAccessFile(lib, "r");
            mFileHandle.seek(softIdx);
            if (!fitsInFile(size)) {
                return null;
            }
            byte[] contentBuffer = new byte[size];
            int s = mFileHandle.read(contentBuffer, 0, size);
            if (s < size) {
                return null;
            }

            return contentBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 音频在文件中的地址和长度
     */
    public class Sound {
        /**
         * Absolute file offset of the first audio byte, past the entry's 4-byte length prefix, as
         * set by readSoundLib; usable as the softIdx of getSoundByAddr.
         */
        long adds;
        long length;

        /**
         * @return the adds
         */
        public long getAdds() {
            return adds;
        }

        /**
         * @param adds the adds to set
         */
        public void setAdds(long adds) {
            this.adds = adds;
        }

        /**
         * @return the length
         */
        public long getLength() {
            return length;
        }

        /**
         * @param length the length to set
         */
        public void setLength(long length) {
            this.length = length;
        }

    }

    @Override
    protected void finalize() throws Throwable {
        // Closes any handle still held, such as one opened by getSoundByAddr.
        if (mFileHandle != null) {
            mFileHandle.close();
        }
        super.finalize();
    }


    public class OverView {
        public int type = -1;

        public int bgSoundId;
        public int bgFrameCount;
        public int bgFrameSpeed;
        public int bgImgId;
        public int bgImgWidth;
        public int bgImgHeight;
        public int bgImgType;

        public int leftImgId;
        public int leftNameId;
        public int leftFrameCount;
        public int leftFrameSpeed;
        public int leftImgWidth;
        public int leftImgHeight;
        public int leftImgType;

        public int rightImgId;
        public int rightNameId;
        public int rightFrameCount;
        public int rightFrameSpeed;
        public int rightImgWidth;
        public int rightImgHeight;
        public int rightImgType;

        public int processCount;
        public ArrayList<Integer> processAddress = new ArrayList<>();
    }

    /**
     * One picture placed in the question. bitmap and type are filled by CountPicQuest, and type is
     * the index in pic_Id of the picture's ID.
     */
    public class ThePic {

        public int picID;
        public int picWidth;
        public int picHeight;
        public int initX;
        public int initY;
        public int pic_deep;
        public Bitmap bitmap;
        public int type;

    }

    /**
     * The fields decoded by readCommandLib are set inside picParser, before the rest of the
     * constructor resolves them into bitmaps and counts.
     */
    public class CountPicQuest {

        public int type = -1;

        public int bgSoundId;
        public int bgImgId;
        public Bitmap bgImage;
        public int bgImgWidth;
        public int bgImgHeight;
        public int bgImgType;
        public int bg_x;
        public int bg_y;
        public int questiontype;
        public int picTypeCount;
        public ArrayList<Integer> pic_Id = new ArrayList<>();
        public int picCount;
        public ArrayList<ThePic> picsList = new ArrayList<>();

        public Bitmap[] pic_Bitmap;
        public int[] everyPicTypeCount;
        public String[] pic_name;

        public ThePic[] pics;
        int count;

        public CountPicQuest(String ltlFile) {
            picParser(ltlFile, this);
            // bgImgId is looked up among the 1-based image keys, so 0 or an unknown ID leaves
            // bgImage null.
            bgImage = imgSparseArray.get(bgImgId);
            // One name slot per picture type, each starting as null.
            pic_name = new String[picTypeCount];
            for (int i = 0; i < pic_name.length; i++) {
                pic_name[i] = null;
            }

            // pic_Bitmap and everyPicTypeCount run parallel to pic_Id, so slot j belongs to the
            // j-th picture type.
            pic_Bitmap = new Bitmap[pic_Id.size()];

            everyPicTypeCount = new int[pic_Id.size()];
            for (int i = 0; i < pic_Id.size(); i++) {
                pic_Bitmap[i] = imgSparseArray.get(pic_Id.get(i));
                everyPicTypeCount[i] = 0;
            }

            pics = new ThePic[picsList.size()];

            for (int i = 0; i < picsList.size(); i++) {

                pics[i] = picsList.get(i);
                pics[i].bitmap = imgSparseArray.get(pics[i].picID);

                for (int j = 0; j < pic_Id.size(); j++) {
                    // The Integer from the list is unboxed, so IDs compare by value. A picture
                    // whose ID is absent from pic_Id keeps type 0 and raises no count. With
                    // duplicate IDs, the last match sets type while every match is counted.
                    if (pic_Id.get(j) == pics[i].picID) {
                        pics[i].type = j;

                        everyPicTypeCount[j]++;
                    }
                }
            }

            // sort pictures by depth, deepest first
            for (int i = 0; i < pics.length - 1; i++) {
                for (int j = i + 1; j < pics.length; j++) {
                    // Larger pic_deep values move to the front: for depths 1, 3, 2 the pass with i
                    // = 0 yields 3, 1, 2 and the pass with i = 1 yields 3, 2, 1. Equal depths are
                    // never swapped directly, but other exchanges can still change their relative
                    // order.
                    if (pics[i].pic_deep < pics[j].pic_deep) {
                        ThePic temp = pics[i];
                        pics[i] = pics[j];
                        pics[j] = temp;
                    }
                }
            }


        }
    }

}
