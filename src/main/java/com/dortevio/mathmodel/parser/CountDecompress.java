/*
 * Reads a 146-byte header for the name, library type and index count, then uses only the first
 * slot of the offset table to reach a length-prefixed parameter block and unpacks five integers
 * from it into countGame. All parsing happens in the constructor, with readContent running only if
 * readLibInfo succeeded, and isCount and getcountGame expose the result.
 */
package com.dortevio.mathmodel.parser;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CountDecompress {
    private static final int HEADERSIZE = 144;
    private static final int INDEXCOUNTSIZE = 2;
    private String mFileName;
    private String mFilePath;
    private RandomAccessFile mFileHandle;
    private CountGame countGame = new CountGame();
    private int indexCount;//资源库内资源数量
    private int commandLibOffset;//构造参数区偏移
    private boolean bFileStatus = false;
    private Utils.LibType libType;

    /**
     * The handle is closed once parsing ends, whether it succeeded or failed.
     */
    public CountDecompress(String filePath) {
        mFilePath = filePath;
        try {
            mFileHandle = new RandomAccessFile(mFilePath, "r");
            bFileStatus = true;
            if (bFileStatus)
                bFileStatus = readLibInfo();//头部内容
            if (bFileStatus)
                bFileStatus = readContent();//内容
        } catch (Exception e) {
            // Any exception is printed and leaves countGame at its defaults, type included at 0,
            // so isCount returns false.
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
     * Takes the name from bytes 6 to 77, the type byte from 117 and the index count from 144 and
     * 145, since 117 + 27 = 144; a file under 146 bytes or a short read gives false.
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

    //解析内容
    private boolean readContent() {
        // Reads the indexCount-slot table from byte 146 but uses only its first 4-byte value, as
        // the offset of the parameter block from HEADERSIZE. In the block, type is the 2 bytes at
        // 0 and the four counts are 4 bytes each at 2, 6, 10 and 14, so 18 bytes hold them all.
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
            commandLibOffset = Utils.convertToInt(indexLib, headerPort, 4);
            //seek到命令区域的起始位置，读取的是长度
            mFileHandle.seek(HEADERSIZE + commandLibOffset);
            byte[] length = new byte[4];
            int readLength = mFileHandle.read(length, 0, length.length);
            if (readLength < length.length)
                return false;
            int len = Utils.convertToInt(length, 0, length.length);
            mFileHandle.seek(HEADERSIZE + commandLibOffset + length.length);//在长度之后才是实际内容
            if (!fitsInFile(len))
                return false;
            byte[] lengthLen = new byte[len];
            readLength = mFileHandle.read(lengthLen, 0, lengthLen.length);
            if (readLength < lengthLen.length)
                return false;

            //多种不同结构，进行分析
            headerPort = 0;
            countGame.type = Utils.convertToInt(lengthLen, headerPort, 2);//+2
            headerPort += 2;
            countGame.num = Utils.convertToInt(lengthLen, headerPort, 4);//+4
            headerPort += 4;
            countGame.stickNum = Utils.convertToInt(lengthLen, headerPort, 4);//+4
            headerPort += 4;
            countGame.beadNum = Utils.convertToInt(lengthLen, headerPort, 4);//+4
            headerPort += 4;
            countGame.totalNum = Utils.convertToInt(lengthLen, headerPort, 4);//+4
            // Closing here on success leaves the field null, so the constructor's finally block
            // skips its own close.
            try {
                mFileHandle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileHandle = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passes sizes from 0 up to the bytes left after the current pointer, so the caller seeks to
     * the block body first.
     */
    private boolean fitsInFile(long size) throws IOException {
        return size >= 0 && size <= mFileHandle.length() - mFileHandle.getFilePointer();
    }

    public boolean isCount() {
        // type has no initial value, so it is 0 when the block was not read and this returns
        // false.
        return libType == Utils.LibType.JISHU && countGame.type == 1;
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls super first, then closes the handle if it is still open.
        super.finalize();
        if (mFileHandle != null) mFileHandle.close();
    }

    public CountGame getcountGame() {
        return countGame;
    }

    public class CountGame {
        /**
         * Every field is filled only by readContent, in declaration order, from the parameter
         * block.
         */
        public int type;// 类型
        public int num;
        public int stickNum;// 木棒值
        public int beadNum;// 单个珠子值
        public int totalNum;// 总数
    }
}
