/*
 * Loads a binary resource library from a file path during construction and keeps the decoded parts
 * in memory. A fixed header gives a name, a library type and an entry count, and a table of
 * section offsets follows it; each section is found at HEADERSIZE plus its offset. The command
 * section fills the OverView, including a list of match addresses. readMatchLib follows those
 * addresses to build the image-id lists, and then the text, image and sound sections fill three
 * SparseArrays keyed from 1. The read steps must run in this order because each one uses fields
 * set by the steps before it, and the file is already closed when any getter runs.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class MatchParser{
    /**
     * Fixed header length; every section offset read from the index table is added to this to get
     * an absolute file position.
     */
    private static final int HEADERSIZE= 144;
    /**
     * Width of the entry count stored right after the header, so the offset table starts at byte
     * 146.
     */
    private static final int INDEXCOUNTSIZE = 2;
    private String mFilePath;
    private RandomAccessFile mFileHandle;
    /**
     * Set true once the file opens, then overwritten by each read step, so it ends true only if
     * every step returned true.
     */
    private boolean bFileStatus = false;
    private int indexCount;
    /**
     * Section offsets, each relative to the end of the header; for example, a commandLibOffset of
     * 16 puts the command section at byte 160.
     */
    private int commandLibOffset;
    private int matchLibOffset;
    private int textIndexOffset;
    private int textLibOffset;
    private int imgIndexOffset;
    private int imgLibOffset;
    private int soundIndexOffset;
    private int soundLibOffset;
    private String mFileName;
    private Utils.LibType libType;
    private OverView overView = new OverView();
    /**
     * 图片id
     */
    private ArrayList<ArrayList<Integer>> allImgId = new ArrayList<ArrayList<Integer>>();
    /**
     * Keyed by position in each section's index table plus one, so the first entry is under key 1.
     */
    private SparseArray<String> textSparseArray = new SparseArray<String>();
    private SparseArray<Bitmap> imgSparseArray = new SparseArray<Bitmap>();
    private SparseArray<byte[]> soundSparseArray = new SparseArray<byte[]>();

    /**
     * Each step needs data from the step before it, first the offsets and then the match
     * addresses. The chain therefore stops at the first failure, and readSucces() reports the
     * result. The file is closed once loading ends, whether it succeeds or fails.
     */
    public MatchParser(String filePath) {
        mFilePath = filePath;
        try {
            mFileHandle = new RandomAccessFile(mFilePath,"r");
            bFileStatus = true;

            if(bFileStatus) bFileStatus = readLibInfo();
            if(bFileStatus) bFileStatus = readLibIndex();
            if(bFileStatus) bFileStatus = readCommandLib();
            if(bFileStatus) bFileStatus = readMatchLib();
            if(bFileStatus) bFileStatus = readTextLib();
            if(bFileStatus) bFileStatus = readImgLib();
            if(bFileStatus) bFileStatus = readSoundLib();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(mFileHandle != null) mFileHandle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns false if the file could not be opened or any step failed. The collections may then
     * still hold entries added before the failure, so check this before using the getters.
     */
    public boolean readSucces(){
        return bFileStatus;
    }

    /**
     * Checks that size bytes starting at start lie inside the file. A negative start, such as int
     * offset sums that wrap around, or a negative size, such as a length field read as negative,
     * fails here before it reaches a seek or an array allocation.
     */
    private boolean fitsInFile(long start, long size) throws IOException {
        return start >= 0 && size >= 0 && start + size <= mFileHandle.length();
    }

    /**
     * 读取资源库信息
     * @return 是否成功
     */
    private boolean readLibInfo(){
        try {
            // Needs the whole header plus the two count bytes, so a shorter file fails before any
            // seek.
            if(mFileHandle.length()<HEADERSIZE+INDEXCOUNTSIZE )return false;
            mFileHandle.seek(0);
            byte [] headerBuffer = new byte[HEADERSIZE+INDEXCOUNTSIZE];
            int  count = mFileHandle.read(headerBuffer,0,HEADERSIZE+INDEXCOUNTSIZE);
            if(count!= HEADERSIZE+INDEXCOUNTSIZE)return false;
            // The steps add up to the header layout: the name spans bytes 6 to 77 and the type
            // byte is at 117. Since 6+72+39+2+25 = 144, the count comes from bytes 144 and 145,
            // just past the header.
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

    /**
     * 按顺序读取资源库索引
     * @return 是否成功
     */
    private boolean readLibIndex(){
        try {
            // Each table entry is 4 bytes, and the offsets below are taken from the start of the
            // table in a fixed order, so the entry order in the file decides which section each
            // offset names.
            if(mFileHandle.length()<HEADERSIZE+INDEXCOUNTSIZE+4*indexCount)return false;
            mFileHandle.seek(HEADERSIZE+INDEXCOUNTSIZE);
            byte [] buffer = new byte[4*indexCount];
            if(mFileHandle.read(buffer,0,4*indexCount)!=4*indexCount)return false;
            int pos = 0;
            commandLibOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            matchLibOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            textIndexOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            textLibOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            imgIndexOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            imgLibOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            soundIndexOffset = Utils.convertToInt(buffer,pos,4);
            pos+=4;
            soundLibOffset = Utils.convertToInt(buffer,pos,4);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读取命令库信息
     * @return
     */
    private boolean readCommandLib(){
        try {
            // The section starts with a 4-byte byte count, and that many content bytes follow,
            // read in one call.
            mFileHandle.seek(HEADERSIZE+commandLibOffset);
            byte[] countBuffer = new byte[4];
            if(mFileHandle.read(countBuffer,0,4)<4)return false;
            int count = Utils.convertToInt(countBuffer,0,4);
            if(!fitsInFile(HEADERSIZE+commandLibOffset+4, count)) return false;
            mFileHandle.seek(HEADERSIZE+commandLibOffset+4);
            byte[] contentBuffer = new byte[count];
            if(mFileHandle.read(contentBuffer,0,count)<count) return false;
            // Content layout: five 2-byte values at 0, 2, 4, 6 and 8, then matchTypeCount 2-byte
            // addresses from 10. With a count of 3, the addresses sit at 10, 12 and 14.
            int pos = 0;
            overView.type = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.unitId = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.bgImgId = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.bgSoundId = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            overView.matchTypeCount = Utils.convertToInt(contentBuffer, pos, 2);
            pos += 2;
            for (int i = 0; i < overView.matchTypeCount; i++) {
                int address = Utils.convertToInt(contentBuffer, pos, 2);
                pos += 2;
               overView.matchAddList.add(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读取匹配库信息
     * @return
     */
    private  boolean readMatchLib(){
        try {
            // Each address is relative to the match section. At that point a 2-byte id count is
            // followed by that many 2-byte image ids, so a count of 3 reads 6 bytes. An empty
            // matchAddList leaves allImgId empty and still succeeds.
            int libCount = overView.matchAddList.size();
            for (int i = 0; i < libCount; i++) {
                int address = overView.matchAddList.get(i);
                mFileHandle.seek(HEADERSIZE+matchLibOffset + address);
                byte[] countBuffer = new byte[2];
                if (mFileHandle.read(countBuffer, 0, 2) < 2) {
                    return false;
                }
                int count = Utils.convertToInt(countBuffer, 0, 2);
                if (!fitsInFile(HEADERSIZE + matchLibOffset + address + 2, count * 2L)) {
                    return false;
                }
                mFileHandle.seek(HEADERSIZE + matchLibOffset + address + 2);
                byte[] contentBuffer = new byte[count*2];
                if (mFileHandle.read(contentBuffer, 0, count*2) < count*2) {
                    return false;
                }
                ArrayList<Integer> imgIds = new ArrayList<>();
                int pos = 0;
                for(int j = 0; j < count; j++){
                    int id = Utils.convertToInt(contentBuffer, pos, 2);
                    imgIds.add(id);
                    pos += 2;
                }
                allImgId.add(imgIds);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
        return  true;
    }

    /**
     * 读取文字库
     * @return
     */
    private boolean readTextLib(){
        try {
            // The index is a 4-byte count followed by that many 4-byte addresses. Each address,
            // relative to the text section, points to a 4-byte length and then the text bytes.
            mFileHandle.seek(HEADERSIZE+textIndexOffset);
            byte[] countBuffer = new byte[4];
            if(mFileHandle.read(countBuffer,0,4)<4)return false;
            int count = Utils.convertToInt(countBuffer,0,4);
            // 4L keeps count*4 from wrapping in int, and a negative count gives a negative size,
            // so both cases fail here before the array is allocated.
            if(!fitsInFile(HEADERSIZE+textIndexOffset+4, 4L*count)) return false;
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
                // The stored length counts one byte more than is read, so a length of 6 reads 5
                // bytes. A length of 0 gives size -1 and fails the check; a length of 1 yields an
                // empty string.
                if (!fitsInFile(HEADERSIZE + textLibOffset + address + 4, (long) len - 1)) return false;
                mFileHandle.seek(HEADERSIZE + textLibOffset + address + 4);
                byte[] contentBuffer = new byte[len-1];
                if (mFileHandle.read(contentBuffer, 0, len-1) < len-1) return false;
                // i + 1 makes keys start at 1, so the third address is stored under key 3.
                textSparseArray.put(i + 1, Utils.byteToString(contentBuffer, 0,len-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读取图片库
     * @return
     */
    private boolean readImgLib(){
        try {
            // Uses the same index layout as the text section, but reads the full stored length and
            // hands it to Utils.byteToBitmap.
            mFileHandle.seek(HEADERSIZE + imgIndexOffset);
            byte[] countBuffer = new byte[4];
            if (mFileHandle.read(countBuffer, 0, 4) < 4) return false;
            int count = Utils.convertToInt(countBuffer, 0, 4);
            if (!fitsInFile(HEADERSIZE + imgIndexOffset + 4, 4L * count)) return false;
            mFileHandle.seek(HEADERSIZE + imgIndexOffset + 4);
            byte[] addressBuffer = new byte[4 * count];
            if (mFileHandle.read(addressBuffer, 0, count * 4) < count * 4) return false;
            for (int i = 0; i < count; i++) {
                int offset = i * 4;
                int address = Utils.convertToInt(addressBuffer, offset, 4);
                mFileHandle.seek(HEADERSIZE + imgLibOffset + address);
                byte[] lengthBuffer = new byte[4];
                if (mFileHandle.read(lengthBuffer, 0, 4) < 4) return false;
                int len = Utils.convertToInt(lengthBuffer, 0, 4);
                if (!fitsInFile(HEADERSIZE + imgLibOffset + address + 4, len)) return false;
                mFileHandle.seek(HEADERSIZE + imgLibOffset + address + 4);
                byte[] contentBuffer = new byte[len];
                if (mFileHandle.read(contentBuffer, 0, len) < len) return false;
                imgSparseArray.put(i + 1, Utils.byteToBitmap(contentBuffer, 0,len));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return  false;
        }
        return  true;
    }

    /**
     * 读取声音库
     * @return
     */
    private boolean readSoundLib(){
        try {
            // Uses the same layout again; each entry's full stored length is passed through
            // Utils.cutByteArray and kept as raw bytes.
            mFileHandle.seek(HEADERSIZE + soundIndexOffset);
            byte[] countBuffer = new byte[4];
            if (mFileHandle.read(countBuffer, 0, 4) < 4) return false;
            int count = Utils.convertToInt(countBuffer, 0, 4);
            if (!fitsInFile(HEADERSIZE + soundIndexOffset + 4, 4L * count)) return false;
            mFileHandle.seek(HEADERSIZE + soundIndexOffset + 4);
            byte[] addressBuffer = new byte[4 * count];
            if (mFileHandle.read(addressBuffer, 0, count * 4) < count * 4) return false;
            for (int i = 0; i < count; i++) {
                int offset = i * 4;
                int address = Utils.convertToInt(addressBuffer, offset, 4);
                mFileHandle.seek(HEADERSIZE + soundLibOffset + address);
                byte[] lengthBuffer = new byte[4];
                if (mFileHandle.read(lengthBuffer, 0, 4) < 4) return false;
                int len = Utils.convertToInt(lengthBuffer, 0, 4);
                if (!fitsInFile(HEADERSIZE + soundLibOffset + address + 4, len)) return false;
                mFileHandle.seek(HEADERSIZE + soundLibOffset + address + 4);
                byte[] contentBuffer = new byte[len];
                if (mFileHandle.read(contentBuffer, 0, len) < len) return false;
                soundSparseArray.put(i + 1, Utils.cutByteArray(contentBuffer, 0,len));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Compares a header field with a command-section field. libType stays null if the header step
     * failed, which makes this return false.
     */
    public boolean isConsistency(){
        if(libType == Utils.LibType.NONGDU &&overView.type == 1) return  true;
        return  false;
    }
    public String geFileName(){
        return mFileName;
    }

    /**
     * Returns the live internal object rather than a copy, so changes made by a caller are seen by
     * every later getter call.
     */
    public OverView getOverView() {
        return overView;
    }

    public ArrayList<ArrayList<Integer>> getImgIds() {
        return allImgId;
    }

    public SparseArray<String> getTexts(){
        return textSparseArray;
    }

    public SparseArray<Bitmap> getImgs(){
        return imgSparseArray;
    }

    public SparseArray<byte[]> getSounds(){
        return soundSparseArray;
    }
    @Override
    protected void finalize() throws Throwable {
        if(mFileHandle != null) mFileHandle.close();
        super.finalize();
    }

   /**
    * Filled by readCommandLib. matchAddList is package-private and is read by readMatchLib to
    * locate each match's id list.
    */
   public class OverView{
        public int type;//文件类型
        public int unitId;//单位ID
        public int bgImgId;//背景图片
        public int bgSoundId;//背景音频
        /**
         * Number of 2-byte addresses that follow in the command content; on success this is also
         * the number of lists added to allImgId.
         */
        public int matchTypeCount;
        ArrayList<Integer> matchAddList = new ArrayList<Integer>();
    }

    class Match{
        int matchType;
        ArrayList<Integer> imgId = new ArrayList<Integer>();
    }
}
