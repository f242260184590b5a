/*
 * Parses a binary resource library from a file in one pass inside the constructor and keeps the
 * results in memory for the getters. The constructor reads a fixed header for the name, library
 * type and index count, then a table of section offsets, and uses those offsets to reach each
 * section. The sections are a parameter block that fills OverView, length-prefixed cup, text,
 * image and sound entries stored in SparseArrays under 1-based keys, and process records found
 * through addresses listed in the parameter block. Every section offset is measured from byte 144,
 * and the parameter block and each entry are a 4-byte length followed by that many bytes.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class ConsistencyParser {
    /**
     * HEADERSIZE is also the base added to every section offset, so offsets count from byte 144
     * rather than from the end of the offset table.
     */
    private static final int HEADERSIZE = 144;
    /**
     * The 2-byte index count sits right after the header at bytes 144 and 145, so the offset table
     * starts at byte 146.
     */
    private static final int INDEXCOUNTSIZE = 2;
    private String mFileName;
    private String mFilePath;
    private RandomAccessFile mFileHandle;
    private OverView overView = new OverView();
    /**
     * Filled in the order of overView.processAddress; an entry is null when its record could not
     * be read.
     */
    private ArrayList<AnimProcess> processeList = new ArrayList<>(); //保存所有过程
    /**
     * Keys run from 1 to the cup count in index-table order, not from an id stored in the file.
     */
    private SparseArray<Cup> cupArray = new SparseArray<>();//保存所有ID的烧杯，key为烧杯ID
    private SparseArray<String> textSparseArray = new SparseArray<>();//保存所有文字
    private SparseArray<Bitmap> imgSparseArray = new SparseArray<>();//保存所有图片
    private SparseArray<byte[]> soundSparseArray = new SparseArray<>();//保存所有声音

    /**
     * Sets the size of the offset table as indexCount 4-byte slots; readLibIndex takes its ten
     * offsets from the first ten slots, bytes 0 to 39 of the table.
     */
    private int indexCount;//资源库内资源数量
    /**
     * Each of these offsets is relative to HEADERSIZE; for example a cupLibOffset of 500 puts the
     * cup library at byte 644.
     */
    private int cupIndexOffset;//烧杯索引区偏移
    private int cupLibOffset;//烧杯内容库偏移
    private int commandLibOffset;//构造参数区偏移
    private int processLibOffset;//过程库偏移
    private int textIndexOffset;// 文本索引区偏移
    private int textLibOffset;//文本资源库偏移
    private int imgIndexOffset;//_img_offset 图片索引库索引区偏移
    private int imgLibOffset;//_img_lib_offset 图片索引区资源库偏移
    private int soundIndexOffset;//_sound_index_offset 声音索引区偏移
    private int soundLibOffset;//_sound_lib_offset 声音索引区资源库偏移

    /**
     * Turns false at the first section that fails, which skips the later guarded steps; no getter
     * exposes it.
     */
    private boolean bFileStatus = false;
    /**
     * Set from header byte 117; isConsistency compares it with Utils.LibType.NONGDU.
     */
    private Utils.LibType libType;

    public ConsistencyParser(String filePath) {
        mFilePath = filePath;
        try {
            // The steps depend on the ones before them: readLibInfo supplies indexCount,
            // readLibIndex supplies the section offsets, and readCommandLib fills
            // overView.processAddress for readProcessLib.
            mFileHandle = new RandomAccessFile(mFilePath, "r");
            bFileStatus = true;
            if (bFileStatus)
                bFileStatus = readLibInfo();//头部内容
            if (bFileStatus)
                bFileStatus = readLibIndex();//索引内容
            if (bFileStatus)
                bFileStatus = readCommandLib();//槽
            if (bFileStatus)
                bFileStatus = readCupLib();//杯－烧杯／仪器
            if (bFileStatus)
                bFileStatus = readTextLib();//文字
            if (bFileStatus)
                bFileStatus = readImgLib();//图片
            if (bFileStatus)
                bFileStatus = readSoundLib();//声音
            // This step is not guarded by bFileStatus; it walks whatever addresses readCommandLib
            // stored, which is none if that step stopped before its address loop.
            readProcessLib();//过程
            try {
                mFileHandle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field tells finalize that nothing is left to close.
            mFileHandle = null;
        } catch (FileNotFoundException e) {
            // Only a missing or unopenable file is caught here; the handle is then null, every
            // collection stays empty and overView.type stays -1, so isConsistency returns false.
            e.printStackTrace();
        }
    }

    /**
     * Reads the first 146 bytes, the 144-byte header plus the 2-byte index count, and takes three
     * values from fixed positions: a 72-byte name at bytes 6 to 77, the library type byte at 117,
     * and the index count at 144, since 117 + 27 = 144. A file shorter than 146 bytes or a short
     * read gives false, as does any exception after it is printed.
     */
    private boolean readLibInfo() {
        int headerPort;
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE)
                return false;
            mFileHandle.seek(0);
            byte[] header = new byte[HEADERSIZE + INDEXCOUNTSIZE];
            int readCount = mFileHandle.read(header, 0, header.length);
            if (readCount != HEADERSIZE + INDEXCOUNTSIZE)
                return false;

            //开始解析
            headerPort = 6;
            //文件名，72字节
            mFileName = Utils.getStringFromBytes(header, headerPort, 72);
            //跳过中间
            headerPort = 117;
            //资源库类型1
            libType = Utils.getType(header[headerPort]);
            //跳过中间
            headerPort += 27;
            //索引数量2 ,用于定位索引数据的长度
            indexCount = Utils.convertToInt(header, headerPort, 2);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads indexCount 4-byte slots from byte 146 and takes the ten section offsets from table
     * positions 0, 4, up to 36 in this fixed order. The length check runs before seeking; with
     * indexCount 10 the file needs at least 146 + 40 = 186 bytes.
     */
    private boolean readLibIndex() {
        int headerPort;
        try {
            if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE + indexCount * 4)
                return false;
            headerPort = HEADERSIZE + INDEXCOUNTSIZE;
            mFileHandle.seek(headerPort);
            byte[] indexLib = new byte[indexCount * 4];
            int readCount = mFileHandle.read(indexLib, 0, indexLib.length);
            if (readCount != indexLib.length)
                return false;

            headerPort = 0;
            cupIndexOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            cupLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            commandLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            processLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            textIndexOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            textLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            imgIndexOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            imgLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            soundIndexOffset = Utils.convertToInt(indexLib, headerPort, 4);
            headerPort += 4;
            soundLibOffset = Utils.convertToInt(indexLib, headerPort, 4);


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Reads the length-prefixed parameter block at HEADERSIZE + commandLibOffset and unpacks it
     * into overView. The fixed fields fill bytes 0 to 25, eleven 2-byte values plus the 4-byte
     * capacity at 8, processCount sits at 26, and the 2-byte process addresses follow it.
     */
    private boolean readCommandLib() {
        int headerPort;
        try {
            //seek到命令区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + commandLibOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            // The 4-byte length prefix comes first, so for commandLibOffset 40 the length is at
            // byte 184 and the block body starts at 188.
            mFileHandle.seek(HEADERSIZE + commandLibOffset + length.length);//在长度之后才是实际内容
            // Checked after the seek because fitsInFile measures from the current file pointer; a
            // negative or oversized length fails here before any array is allocated.
            if (!fitsInFile(len))
                return false;
            byte[] lengthLen = new byte[len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            //多种不同结构，进行分析
            headerPort = 0;
            overView.type = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.unitId = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.soluteNameId = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.solventNameId = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.capacity = Utils.convertToInt(lengthLen, headerPort, 4);//+4
            headerPort += 4;
            overView.bgSoundId = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgImgId = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgImgWidth = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgImgHeight = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgImgType = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgFrameCount = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            overView.bgFrameSpeed = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;

            //一些过程数据
            overView.processCount = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            for (int i = 0; i < overView.processCount; i++) {
                // The cursor moves before each read, stepping past processCount first, so address
                // i is read at byte 28 + 2i; with processCount 3 the addresses sit at 28, 30 and
                // 32 and the block needs at least 34 bytes.
                headerPort += 2;
                overView.processAddress.add(Utils.convertToInt(lengthLen, headerPort, 2));//+2*processCount
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Reads the cup index, a 4-byte count followed by that many 4-byte offsets, then follows each
     * offset into the cup library to read a 4-byte length and that many bytes. Only the first four
     * bytes of each entry are used, as nameId and tipContent; the percent fields stay 0 and the
     * tags stay -1.
     */
    private boolean readCupLib() {
        int headerPort, copyPort;
        try {
            //seek到烧杯索引区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + cupIndexOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            mFileHandle.seek(HEADERSIZE + cupIndexOffset + length.length);//在长度之后才是实际内容
            // The long cast keeps 4 * len from overflowing int, so a huge or negative count fails
            // the check instead of wrapping around.
            if (!fitsInFile((long) length.length * len))
                return false;
            byte[] lengthLen = new byte[length.length * len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            for (int i = 0; i < len; i++) {
                headerPort = i * 4;
                int offset = Utils.convertToInt(lengthLen, headerPort, 4);//烧杯内容库子项的偏移量
                //开始按照offset seek并读取相关内容
                mFileHandle.seek(HEADERSIZE + cupLibOffset + offset);
                //读取length内容
                byte[] lengthLib = new byte[4];
                readLength = mFileHandle.read(lengthLib, 0, lengthLib.length);
                if (readLength < lengthLib.length)
                    return false;
                //获取长度
                int libLen = Utils.convertToInt(lengthLib, 0, 4);

                //将文件FileHandle标记到该内容的起始地方
                mFileHandle.seek(HEADERSIZE + cupLibOffset + offset + lengthLib.length);
                if (!fitsInFile(libLen))
                    return false;
                byte[] libContent = new byte[libLen];
                readLength = mFileHandle.read(libContent, 0, libContent.length);
                if (readLength < libContent.length)
                    return false;
                //解析烧杯的详细信息
                copyPort = 0;
                Cup cup = new Cup();
                cup.nameId = Utils.convertToInt(libContent, copyPort, 2);
                copyPort += 2;
                cup.tipContent = Utils.convertToInt(libContent, copyPort, 2);
                cup.cupId = i + 1;
                cupArray.put(cup.cupId, cup);//将该烧杯加入到烧杯Map中
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Reads one process per address in overView.processAddress, in that order, and appends every
     * result, including null for a record that cannot be read, so processeList always ends with
     * one entry per address.
     */
    private void readProcessLib() {
        AnimProcess process;
        for (int i = 0; i < overView.processAddress.size(); i++) {
            int offset = overView.processAddress.get(i);
            process = readProcessLib(offset);
            processeList.add(process);
        }
    }

    /**
     * 根据偏移位置offset，从文件中读取过程
     *
     * @param offset 过程在过程库中的偏移
     * @return 解析出的过程，失败时为null
     */
    private AnimProcess readProcessLib(int offset) {
        // The record is a 2-byte cup count, then 20 bytes per cup (a 2-byte id, three 4-byte
        // percents and three 2-byte tags), then four 2-byte tip fields and, for image tips, five
        // 2-byte image fields. With two cups, the cups fill bytes 2 to 41, tipTime is at 42,
        // tipType at 44, tipId at 46, tipStation at 48 and the image fields start at 50.
        int copyPort;
        try {
            //开始按照offset seek并读取相关内容
            mFileHandle.seek(HEADERSIZE + processLibOffset + offset);
            //读取length内容
            byte[] lengthLib = new byte[4];
            int readLength = mFileHandle.read(lengthLib, 0, lengthLib.length);
            if (readLength < lengthLib.length)
                return null;
            //获取长度
            int libLen = Utils.convertToInt(lengthLib, 0, 4);

            //将文件FileHandle标记到该内容的起始地方
            mFileHandle.seek(HEADERSIZE + processLibOffset + offset + lengthLib.length);
            if (!fitsInFile(libLen))
                return null;
            byte[] libContent = new byte[libLen];
            readLength = mFileHandle.read(libContent, 0, libContent.length);
            if (readLength < libContent.length)
                return null;

            copyPort = 0;
            //1、根据烧杯的个数解析每个烧杯ID和相关信息
            int count = Utils.convertToInt(libContent, copyPort, 2);
            AnimProcess process = new AnimProcess();
            copyPort += 2;
            for (int i = 0; i < count; i++) {
                //每个烧杯单独图层
                Cup cup = new Cup();
                cup.cupId = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                cup.topPercent = Utils.convertToInt(libContent, copyPort, 4);//+4
                copyPort += 4;
                cup.midPercent = Utils.convertToInt(libContent, copyPort, 4);//+4
                copyPort += 4;
                cup.bottomPercent = Utils.convertToInt(libContent, copyPort, 4);//+4
                copyPort += 4;
                cup.topTag = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                cup.midTag = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                cup.bottomTag = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                process.cups.add(cup);
            }

            //2、提示信息部分在解析
            process.tipTime = Utils.convertToInt(libContent, copyPort, 2);//+2
            copyPort += 2;
            process.tipType = Utils.convertToInt(libContent, copyPort, 2);//+2 "text"和"image" 两种,文本和图片
            copyPort += 2;
            process.tipId = Utils.convertToInt(libContent, copyPort, 2);//+2
            copyPort += 2;
            process.tipStation = Utils.convertToInt(libContent, copyPort, 2);//+2 //用户决定提示字符串的位置
            copyPort += 2;

            // Only tipType 1 fills the image fields; any other value leaves them at 0 and skips
            // the 10 bytes they would take, so the cursor ends at the same place either way.
            if (process.tipType == 1) {
                process.tipImgWidth = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                process.tipImgHeight = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                process.tipImgType = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                process.tipFrameCount = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
                process.tipFrameSpeed = Utils.convertToInt(libContent, copyPort, 2);//+2
                copyPort += 2;
            } else {
                copyPort += 10;
            }


            return process;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the text index and library the same way as readCupLib and stores each entry as a
     * String under keys 1 to the count.
     */
    private boolean readTextLib() {
        int headerPort, copyPort;
        try {
            //seek到文本索引区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + textIndexOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            mFileHandle.seek(HEADERSIZE + textIndexOffset + length.length);//在长度之后才是实际内容
            if (!fitsInFile((long) length.length * len))
                return false;
            byte[] lengthLen = new byte[length.length * len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            for (int i = 0; i < len; i++) {
                headerPort = i * length.length;
                int offset = Utils.convertToInt(lengthLen, headerPort, length.length);//文本内容库子项的偏移量
                //开始按照offset seek并读取相关内容
                mFileHandle.seek(HEADERSIZE + textLibOffset + offset);
                //读取length内容
                byte[] lengthLib = new byte[length.length];
                readLength = mFileHandle.read(lengthLib, 0, lengthLib.length);
                if (readLength < lengthLib.length)
                    return false;
                //获取长度
                int libLen = Utils.convertToInt(lengthLib, 0, length.length);

                //将文件FileHandle标记到该内容的起始地方
                mFileHandle.seek(HEADERSIZE + textLibOffset + offset + lengthLib.length);
                // Each entry is read one byte shorter than its stored length, so a length of 6
                // gives 5 bytes and the final byte never reaches the string; a stored length of 0
                // gives -1, which fitsInFile rejects, failing the whole text section.
                if (!fitsInFile((long) libLen - 1))
                    return false;
                byte[] libContent = new byte[libLen - 1];
                readLength = mFileHandle.read(libContent, 0, libContent.length);
                if (readLength < libContent.length)
                    return false;
                //解析文本
                copyPort = 0;
                String text = Utils.byteToString(libContent, copyPort, libContent.length);
                textSparseArray.put(i + 1, text);//添加文本
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Walks the image index and library the same way and decodes each entry with
     * Utils.byteToBitmap, storing the result under keys 1 to the count.
     */
    private boolean readImgLib() {
        int headerPort, copyPort;
        try {
            //seek到图片索引区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + imgIndexOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            mFileHandle.seek(HEADERSIZE + imgIndexOffset + length.length);//在长度之后才是实际内容
            if (!fitsInFile((long) length.length * len))
                return false;
            byte[] lengthLen = new byte[length.length * len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            for (int i = 0; i < len; i++) {
                headerPort = i * length.length;
                int offset = Utils.convertToInt(lengthLen, headerPort, length.length);//图片内容库子项的偏移量
                //开始按照offset seek并读取相关内容
                mFileHandle.seek(HEADERSIZE + imgLibOffset + offset);
                //读取length内容
                byte[] lengthLib = new byte[length.length];
                readLength = mFileHandle.read(lengthLib, 0, lengthLib.length);
                if (readLength < lengthLib.length)
                    return false;
                //获取长度
                int libLen = Utils.convertToInt(lengthLib, 0, length.length);

                //将文件FileHandle标记到该内容的起始地方
                mFileHandle.seek(HEADERSIZE + imgLibOffset + offset + lengthLib.length);
                if (!fitsInFile(libLen))
                    return false;
                byte[] libContent = new byte[libLen];
                readLength = mFileHandle.read(libContent, 0, libContent.length);
                if (readLength < libContent.length)
                    return false;
                //解析图片,将图片转换成Bitmap
                copyPort = 0;
                Bitmap bitmap = Utils.byteToBitmap(libContent, copyPort, libContent.length);
                imgSparseArray.put(i + 1, bitmap);//添加图片
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Walks the sound index and library the same way and stores the result of Utils.cutByteArray
     * over each whole entry under keys 1 to the count.
     */
    private boolean readSoundLib() {
        int headerPort, copyPort;
        try {
            //seek到声音索引区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + soundIndexOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            mFileHandle.seek(HEADERSIZE + soundIndexOffset + length.length);//在长度之后才是实际内容
            if (!fitsInFile((long) length.length * len))
                return false;
            byte[] lengthLen = new byte[length.length * len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            for (int i = 0; i < len; i++) {
                headerPort = i * length.length;
                int offset = Utils.convertToInt(lengthLen, headerPort, length.length);//声音内容库子项的偏移量
                //开始按照offset seek并读取相关内容
                mFileHandle.seek(HEADERSIZE + soundLibOffset + offset);
                //读取length内容
                byte[] lengthLib = new byte[length.length];
                readLength = mFileHandle.read(lengthLib, 0, lengthLib.length);
                if (readLength < lengthLib.length)
                    return false;
                //获取长度
                int libLen = Utils.convertToInt(lengthLib, 0, length.length);

                //将文件FileHandle标记到该内容的起始地方
                mFileHandle.seek(HEADERSIZE + soundLibOffset + offset + lengthLib.length);
                if (!fitsInFile(libLen))
                    return false;
                byte[] libContent = new byte[libLen];
                readLength = mFileHandle.read(libContent, 0, libContent.length);
                if (readLength < libContent.length)
                    return false;
                //解析声音
                copyPort = 0;
                byte[] buffer = Utils.cutByteArray(libContent, copyPort, libContent.length);
                soundSparseArray.put(i + 1, buffer);//添加声音
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * True when size is not negative and no larger than the bytes left after the current pointer,
     * so callers seek to the content start first; with a 1000-byte file and the pointer at 990,
     * sizes 0 to 10 pass and 11 fails.
     */
    private boolean fitsInFile(long size) throws IOException {
        return size >= 0 && size <= mFileHandle.length() - mFileHandle.getFilePointer();
    }

    /**
     * Needs both the header type and the parameter-block type; overView.type starts at -1, so a
     * file whose parameter block was never read gives false.
     */
    public boolean isConsistency() {
        return libType == Utils.LibType.NONGDU && overView.type == 1;
    }

    public String geFileName() {
        return mFileName;
    }

    /**
     * These getters hand out the parser's own objects rather than copies, so a caller's changes
     * show up in later calls.
     */
    public OverView getOverView() {
        return overView;
    }

    public ArrayList<AnimProcess> getProcesses() {
        return processeList;
    }

    /**
     * Returns the cups from readCupLib keyed 1 to the count; the cups inside getProcesses are
     * separate objects matched only by cupId.
     */
    public SparseArray<Cup> getRoles() {
        return cupArray;
    }

    public SparseArray<String> getTexts() {
        return textSparseArray;
    }

    public SparseArray<Bitmap> getImgs() {
        return imgSparseArray;
    }

    public SparseArray<byte[]> getSounds() {
        return soundSparseArray;
    }

    //浓度
    public class OverView {
        public int type = -1;           // 实验类型
        public int unitId;               // 组件的ID
        public int soluteNameId;         // 溶质的名字ID
        public int solventNameId;        // 溶剂的名字ID
        public int capacity;             // 容量ml
        public int bgSoundId;             //背景声音
        public int bgImgId;             //背景图
        public int bgImgWidth;
        public int bgImgHeight;
        public int bgImgType;             //背景图像类型
        public int bgFrameCount;
        public int bgFrameSpeed;
        public int processCount;          // 过程个数
        /**
         * Filled only by readCommandLib, one 2-byte value per process, and read back by
         * readProcessLib as offsets from HEADERSIZE + processLibOffset.
         */
        public ArrayList<Integer> processAddress = new ArrayList<>();//记录所有过程的偏移量
    }

    public class Cup {
        public int cupId;            // 烧杯的唯一标识
        public int topPercent;              // 顶部比例
        public int midPercent;              // 中部比例
        public int bottomPercent;           // 底部比例
        public int nameId;                  // 名字ID
        public int tipContent;            // 文字提示内容
        /**
         * Tags start at -1; readCupLib never sets them, so cups from getRoles keep -1, while
         * process cups take the values from their records.
         */
        public int topTag = -1;
        public int midTag = -1;
        public int bottomTag = -1;
    }

    public class AnimProcess {
        public ArrayList<Cup> cups = new ArrayList<>();
        public int tipTime;               // 提示时间
        public int tipType;              //text、image、none...
        public int tipId;               //string和bitmap都用此id
        public int tipStation;          //提示浮动的位置
        /**
         * The five image fields are set only when tipType is 1 and otherwise stay 0.
         */
        public int tipImgWidth;         //动画帧的宽
        public int tipImgHeight;        //动画帧的高
        public int tipImgType;           //动画帧的类型
        public int tipFrameCount;        //动画帧数量
        public int tipFrameSpeed;        //动画帧播放速度
    }

    /**
     * The field is normally null by now; a handle is still open only when the constructor was left
     * by an exception before it could clear it.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mFileHandle != null) mFileHandle.close();
        super.finalize();
    }
}
