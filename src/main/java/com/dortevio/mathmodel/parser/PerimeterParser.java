/*
 * Loads a binary resource library from a file path during construction. The constructor reads the
 * header, the offset table, the command section and the text section in that order, then closes
 * the file. The command section fills an OverView with hint ids and a list of Side records, and
 * the text section fills a SparseArray keyed from 1. Each step relies on fields set by the steps
 * before it, so the chain stops at the first false and readSucces reports the outcome.
 */
package com.dortevio.mathmodel.parser;

import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PerimeterParser {
    private static final int HEADERSIZE= 144;
    private static final int INDEXCOUNTSIZE = 2;
    private final String TAG = "PERMIETERPARSERTAG";
    private String mFilePath;
    private RandomAccessFile mFileHandle;
    /**
     * True only if the file opened and every step returned true; the first failing step clears it.
     */
    private boolean bFileStatus= false;
    private int indexCount;
    private int commandLibOffset;
    private int textIndexOffset;
    private int textLibOffset;
    private String mFileName;
    private Utils.LibType libType;
    private OverView overView = new OverView();
    private SparseArray<String> textSparseArray = new SparseArray<String>();

    public PerimeterParser(String filePath) {
        mFilePath = filePath;
        try {
            mFileHandle = new RandomAccessFile(mFilePath,"r");
            bFileStatus = true;

            if(bFileStatus) bFileStatus = readLibInfo();
            if(bFileStatus) bFileStatus = readLibIndex();
            if(bFileStatus) bFileStatus = readCommandLib();
            if(bFileStatus) bFileStatus = readTextLib();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mFileHandle != null) {
                try {
                    mFileHandle.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Check this before using the getters, since a failed load can leave the overview and texts
     * partly filled.
     */
    public boolean readSucces(){
        return bFileStatus;
    }

    /**
     * Rejects a negative start or size, and any range that runs past the end of the file, before a
     * seek or an array allocation uses them.
     */
    private boolean fitsInFile(long start, long size) throws IOException {
        return start >= 0 && size >= 0 && start + size <= mFileHandle.length();
    }

    private boolean readLibInfo(){
        try {
            if(mFileHandle.length()<HEADERSIZE+INDEXCOUNTSIZE )return false;
            mFileHandle.seek(0);
            byte [] headerBuffer = new byte[HEADERSIZE+INDEXCOUNTSIZE];
            int  count = mFileHandle.read(headerBuffer,0,HEADERSIZE+INDEXCOUNTSIZE);
            if(count!= HEADERSIZE+INDEXCOUNTSIZE)return false;
            // Since 6+72+39+2+25 = 144, the name spans bytes 6 to 77, the type byte is at 117, and
            // the entry count is in bytes 144 and 145.
            int pos=6;
            mFileName = Utils.getStringFromBytes(headerBuffer,pos,72);
            pos+=72;
            pos+=39;
            libType = Utils.getType(headerBuffer[pos]);
            pos+=2;//文件类型和厂商代码
            pos+=25;
            indexCount = Utils.convertToInt(headerBuffer,pos,INDEXCOUNTSIZE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean readLibIndex(){
        try {
            // Only the first three 4-byte entries are used: the command offset, then the text
            // index offset, then the text section offset.
            if(mFileHandle.length()<HEADERSIZE+INDEXCOUNTSIZE+4*indexCount)return false;
            mFileHandle.seek(HEADERSIZE+INDEXCOUNTSIZE);
            byte [] buffer = new byte[4*indexCount];
            if(mFileHandle.read(buffer,0,4*indexCount)!=4*indexCount)return false;
            int pos = 0;
            commandLibOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            textIndexOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            textLibOffset = Utils.convertToInt(buffer,pos,4);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
         return true;
    }

    private boolean readCommandLib(){
        try {
            mFileHandle.seek(HEADERSIZE+commandLibOffset);
            byte[] countBuffer = new byte[4];
            if(mFileHandle.read(countBuffer,0,4)<4)return false;
            int count = Utils.convertToInt(countBuffer,0,4);
            if(!fitsInFile(HEADERSIZE+commandLibOffset+4, count))return false;
            mFileHandle.seek(HEADERSIZE+commandLibOffset+4);
            byte[] contentBuffer = new byte[count];
            if(mFileHandle.read(contentBuffer,0,count)<count)return false;
            // Content layout: six 2-byte fields at 0 to 10, then 16 skipped bytes (12 to 27), then
            // sideNum at 28, with the sides from 30.
            int pos = 0;
            overView.type = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.unitId = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.lHintId = Utils.convertToInt(contentBuffer,pos,2);
            pos+=2;
            overView.rHintType = Utils.convertToInt(contentBuffer,pos,2);
            pos+=2;
            overView.rHintId = Utils.convertToInt(contentBuffer,pos,2);
            pos+=2;
            overView.rPosId = Utils.convertToInt(contentBuffer,pos,2);
            pos+=2;
            pos+=8;
            pos+=8;
            overView.sideNum = Utils.convertToInt(contentBuffer,pos,2);
            pos+=2;
            // Each side takes 14 bytes: a 2-byte id and three 4-byte values. With sideNum 2, the
            // sides start at 30 and 44 and end at 58.
            for(int i=0;i<overView.sideNum;i++){
                Side side = new Side();
                side.sideId = Utils.convertToInt(contentBuffer,pos,2);
                pos+=2;
                side.abstractSideLen = Utils.convertToInt(contentBuffer,pos,4);
                // A side length of 0 or less becomes 1, which keeps the drawing length positive.
                if (side.abstractSideLen <= 0)
                {
                    side.abstractSideLen = 1;
                }
                pos+=4;

                side.startOx = Utils.convertToInt(contentBuffer,pos,4);
                // Negative start coordinates are clamped to 0 here and on the next value.
                if (side.startOx < 0)
                {
                    side.startOx = 0;
                }
                pos+=4;
                side.startOy = Utils.convertToInt(contentBuffer,pos,4);
                if (side.startOy < 0)
                {
                    side.startOy = 0;
                }
                pos+=4;
                overView.sides.add(side);
            }
            // With sideNum 0, one side is still read from position 30. Its stored length is
            // replaced by 50 and its coordinates are not clamped, so sides holds one entry while
            // sideNum stays 0.
            if(overView.sideNum == 0){
                Side side = new Side();
                side.sideId = Utils.convertToInt(contentBuffer,pos,2);
                pos+=2;
                side.abstractSideLen = Utils.convertToInt(contentBuffer,pos,4);
                side.abstractSideLen = 50;
                pos+=4;

                side.startOx = Utils.convertToInt(contentBuffer,pos,4);
                pos+=4;
                side.startOy = Utils.convertToInt(contentBuffer,pos,4);
                pos+=4;
                overView.sides.add(side);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean readTextLib(){
        try {
            mFileHandle.seek(HEADERSIZE+textIndexOffset);
            byte[] countBuffer = new byte[4];
            if(mFileHandle.read(countBuffer,0,4)<4)return false;
            int count = Utils.convertToInt(countBuffer,0,4);
            if(!fitsInFile(HEADERSIZE+textIndexOffset+4, 4L*count))return false;
            mFileHandle.seek(HEADERSIZE+textIndexOffset+4);
            byte[] addressBuffer = new byte[4*count];
            if(mFileHandle.read(addressBuffer,0,count*4)<count*4)return false;
            for(int i=0;i<count;i++) {
                int offset = i * 4;
                int address = Utils.convertToInt(addressBuffer,offset,4);
                mFileHandle.seek(HEADERSIZE+textLibOffset+address);
                byte[] lengthBuffer = new byte[4];
                if (mFileHandle.read(lengthBuffer, 0, 4) < 4) return false;
                int len = Utils.convertToInt(lengthBuffer, 0, 4);
                // A stored length of 6 reads 5 bytes; a length of 0 gives size -1 and fails the
                // check.
                if (!fitsInFile(HEADERSIZE + textLibOffset + address + 4, (long) len - 1)) return false;
                mFileHandle.seek(HEADERSIZE + textLibOffset + address + 4);
                byte[] contentBuffer = new byte[len-1];
                if (mFileHandle.read(contentBuffer, 0, len-1) < len-1) return false;
                // Keys start at 1, so the first address in the index is stored under key 1.
                textSparseArray.put(i + 1, Utils.byteToString(contentBuffer, 0,len-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isConsistency(){
        // libType is still null if the header step failed, and that case returns false.
        if(libType == Utils.LibType.ZHOUCHANG &&overView.type == 1) return  true;
        return  false;
    }

    public OverView getOverView() {
        return overView;
    }

    public SparseArray<String> getTexts(){
        return textSparseArray;
    }

    /**
     * getOverView returns this live instance, so callers share the same sides list.
     */
    public class OverView{
        public int type;//文件类型
        public int unitId;//单位id
        public int lHintId;//左提示文字id（可选）
        public int rHintId;//右提示id(可选)
        public int rHintType;//右提示类型
        public int rPosId;//提示框样式

        public int sideNum;
        public ArrayList<Side> sides = new ArrayList<Side>();
    }

    /**
     * Sides read in the sideNum loop have startOx and startOy of at least 0 and abstractSideLen of
     * at least 1. Parsing never sets changeOx or changeOy, so they start at 0.
     */
    public class Side{
        public int sideId;//id
        public int abstractSideLen;//画图时的边长
        public int startOx;//边长开始的点X坐标。
        public int startOy;//边长开始的点Y坐标。
        public float changeOx;//动点的变换横坐标。
        public float changeOy;//动点的变换纵坐标。
    }
}
