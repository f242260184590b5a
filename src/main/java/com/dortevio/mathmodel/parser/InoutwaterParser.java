/*
 * Parses a binary library file into in-memory collections in one pass, all inside the constructor.
 * The constructor opens the file, reads a 146-byte header and then a table of section offsets. It
 * reads the command, loop, text, image and sound sections in that order, each step running only
 * while the earlier ones succeeded, and then reads the process records addressed by the command
 * section before closing the file. Every section reader shares the one random-access handle and
 * the offset fields set by readLibIndex, so that index must be read first. Getters hand out the
 * live collections, and text, image, sound and loop entries are keyed from 1.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class InoutwaterParser {

  private static final String TAG = "InoutwaterParser";
  /**
   * Base added to every section offset from the index table, and also the position of the 2-byte
   * index count, so the full header read by readLibInfo is 144 + 2 = 146 bytes.
   */
  private static final int HEADERSIZE = 144;
  private static final int INDEXCOUNTSIZE = 2;

  private String mFilePath; // 文件路径
  private RandomAccessFile mFileHandle; // 文件句柄
  /**
   * Once this is false, every later read step in the constructor is skipped.
   */
  private boolean bFileStatus = false; // 文件头解析是否正确(程序执行过程中保持一致)

  private String mFileName;
  private Utils.LibType libType;
  /**
   * Number of 4-byte offsets stored right after the 146-byte header.
   */
  private int indexCount; // 索引文件个数

  /**
   * Each offset below is relative to HEADERSIZE, so a stored value of 100 points at file byte 244.
   */
  private int roleIndexOffset; // 角色索引文件偏移地址
  private int roleLibOffset; // 角色文件偏移地址
  private int commandLibOffset; // 开始信息和指令库的偏移地址
  private int processLibOffset; // 处理库的偏移地址
  private int textIndexOffset; // 文本索引文件偏移地址
  private int textLibOffset; // 文本文件偏移地址
  private int imgIndexOffset; // 图像索引文件偏移地址
  private int imgLibOffset; // 图像文件偏移地址
  private int soundIndexOffset; // 声音索引文件偏移地址
  private int soundLibOffset; // 声音文件偏移地址

  private OverView overView = new OverView();
  private ArrayList<AnimProcess> processeList = new ArrayList<>();
  /**
   * These sparse arrays are keyed by the 1-based position of a record in its section's index, so
   * the first record is under key 1.
   */
  private SparseArray<Loop> loopSparseArray = new SparseArray<>();
  private SparseArray<String> textSparseArray = new SparseArray<>();
  private SparseArray<Bitmap> imgSparseArray = new SparseArray<>();
  private SparseArray<byte[]> soundSparseArray = new SparseArray<>();

  /**
   * On FileNotFoundException nothing is parsed: the handle stays null, the status stays false and
   * every collection stays empty.
   */
  public InoutwaterParser(String filePath) {
    // 构造时从库文件读取信息
    mFilePath = filePath;
    try {
      this.mFileHandle = new RandomAccessFile(mFilePath, "r");
      bFileStatus = true;
      if (bFileStatus) {
        Log.i(TAG, "readLibInfo");
        bFileStatus = readLibInfo();
      }
      if (bFileStatus) {
        Log.i(TAG, "readLibIndex");
        bFileStatus = readLibIndex();
      }
      if (bFileStatus) {
        Log.i(TAG, "readCommandLib");
        bFileStatus = readCommandLib();
      }
      if (bFileStatus) {
        Log.i(TAG, "readRoleLib");
        bFileStatus = readLoopLib();
      }
      if (bFileStatus) {
        Log.i(TAG, "readTextLib");
        bFileStatus = readTextLib();
      }
      if (bFileStatus) {
        Log.i(TAG, "readImgLib");
        bFileStatus = readImgLib();
      }
      if (bFileStatus) {
        Log.i(TAG, "readSoundLib");
        bFileStatus = readSoundLib();
      }

      // Runs whatever bFileStatus holds; if readCommandLib was never reached, processAddress is
      // empty and nothing is read.
      readProcessLib();

      try {
        mFileHandle.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Nulling the handle lets finalize tell that the file was already closed here.
      mFileHandle = null;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  // 读取库信息
  private boolean readLibInfo() {
    // The name is taken from the 72 bytes starting at byte 6, the type from byte 117, and the
    // index count from the 2 bytes at 144, so fewer than 146 bytes fails before any seek.
    try {
      if (mFileHandle.length() < 146) {
        // 文件过小
        return false;
      }

      mFileHandle.seek(0);

      byte[] fileHeadStr = new byte[146];
      int count = mFileHandle.read(fileHeadStr, 0, 146);
      if (count != 146) {
        return false;
      }

      int index = 6;
      mFileName = Utils.getStringFromBytes(fileHeadStr, index, 72);
      Log.i(TAG, "mFileName =" + mFileName);

      libType = Utils.getType(fileHeadStr[117]);
      Log.i(TAG, "libType =" + libType);

      indexCount = Utils.convertToInt(fileHeadStr, HEADERSIZE, INDEXCOUNTSIZE);
      Log.i(TAG, "indexCount =" + indexCount);

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  // 读取库索引
  private boolean readLibIndex() {
    try {
      // With indexCount 10 the file must hold at least 10 * 4 + 146 = 186 bytes, the table
      // occupying bytes 146 to 185.
      if (mFileHandle.length() < indexCount * 4 + 146) {
        return false;
      }

      int position = 0;
      mFileHandle.seek(146);

      byte[] indexByteString = new byte[indexCount * 4];
      if (mFileHandle.read(indexByteString, position, indexCount * 4) != indexCount * 4) {
        return false;
      }
      position += 0;
      // The ten offsets are read in this fixed order from the first 40 bytes of the table.
      roleIndexOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      roleLibOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      commandLibOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      processLibOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      textIndexOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      textLibOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      imgIndexOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      imgLibOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      soundIndexOffset = Utils.convertToInt(indexByteString, position, 4);
      position += 4;
      soundLibOffset = Utils.convertToInt(indexByteString, position, 4);

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  // 读取角色信息
  private boolean readLoopLib() {
    // Reads a 4-byte record count and that many 4-byte addresses from the role index, then follows
    // each address into the role section, where a record is a 4-byte length followed by its
    // content.
    try {
      mFileHandle.seek(roleIndexOffset + HEADERSIZE);
      int count;
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return false;
      }
      count = Utils.convertToInt(countByte, 0, 4);
      Log.i(TAG, "readRoleLib count=" + count);
      mFileHandle.seek(roleIndexOffset + HEADERSIZE + 4);
      // The long multiply keeps a large count from overflowing before fitsInFile rejects it.
      if (!fitsInFile(count * 4L)) {
        return false;
      }
      byte[] codeByte = new byte[count * 4];
      if (mFileHandle.read(codeByte, 0, count * 4) < count * 4) {
        return false;
      }
      Log.i(TAG, "readRoleLib 1 count=" + count);
      for (int i = 0; i < count; i++) {
        int tempCount = i * 4;
        int address = Utils.convertToInt(codeByte, tempCount, 4);
        Log.i(TAG, "readRoleLib 2 count=" + count);
        Log.i(TAG, "address = " + address);
        // Addresses are relative to the section start, so with roleLibOffset 100 and address 20
        // the length is read at byte 264 and the content starts at 268.
        mFileHandle.seek(roleLibOffset + HEADERSIZE + address);
        byte[] contentLen = new byte[4];
        if (mFileHandle.read(contentLen, 0, 4) < 4) {
          return false;
        }
        int contentLength = Utils.convertToInt(contentLen, 0, 4);
        Log.i(TAG, "contentLength = " + contentLength);
        if (contentLength == 0) {
          // An empty record keeps its key with all fields 0, so water finds keys 1..count.
          loopSparseArray.put(i + 1, new Loop());
          continue;
        }
        Log.i(TAG, "readRoleLib 3 contentLength=" + contentLength);
        mFileHandle.seek(roleLibOffset + HEADERSIZE + address + 4);
        Log.i(TAG, "address=144" + roleLibOffset + address + "4");
        if (!fitsInFile(contentLength)) {
          return false;
        }
        byte[] contentByte = new byte[contentLength];
        if (mFileHandle.read(contentByte, 0, contentLength) < contentLength) {
          return false;
        }
        Log.i(TAG, "readRoleLib 3 count=" + count);
        int j = 0;
        Loop role = new Loop();
        j += 0;
        Log.i(TAG, "lenth = " + contentByte.length);
        // Five 2-byte fields always come first, at bytes 0 to 9 of the content.
        role.loopTime = Utils.convertToInt(contentByte, j, 2);
        j += 2;
        role.pauseTime = Utils.convertToInt(contentByte, j, 2);
        j += 2;
        role.loopType = Utils.convertToInt(contentByte, j, 2);
        j += 2;
        role.loopTypeId = Utils.convertToInt(contentByte, j, 2);
        j += 2;
        role.loopPosition = Utils.convertToInt(contentByte, j, 2);
        j += 2;
        // Image fields occupy bytes 10 to 19 only for type 1; for any other type they stay 0.
        if (role.loopType == 1) {
          // 图像
          role.imgWidth = Utils.convertToInt(contentByte, j, 2);
          j += 2;
          role.imgHeight = Utils.convertToInt(contentByte, j, 2);
          j += 2;
          role.imgType = Utils.convertToInt(contentByte, j, 2);
          j += 2;
          role.frameCount = Utils.convertToInt(contentByte, j, 2);
          j += 2;
          role.frameSpeed = Utils.convertToInt(contentByte, j, 2);
          j += 2;
        }
        // For type 2 the sound id is read at byte 10, the spot image fields take for type 1.
        if (role.loopType == 2) {
          role.soundId = Utils.convertToInt(contentByte, j, 2);
        }
        j += 2;
        Log.i(TAG, "looptime = " + role.loopTime);
        Log.i(TAG, "pauseTime = " + role.pauseTime);
        loopSparseArray.put(i + 1, role);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Reads the start information: a 4-byte length, then a content block of that length parsed by
   * fixed offsets into the shared overView, including the process addresses used later by
   * readProcessLib.
   */
  private boolean readCommandLib() {
    try {
      int index;
      mFileHandle.seek(commandLibOffset + HEADERSIZE);
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return false;
      }
      index = Utils.convertToInt(countByte, 0, 4);

      mFileHandle.seek(commandLibOffset + HEADERSIZE + 4);
      // A negative or oversized length from a damaged file fails here instead of allocating the
      // buffer.
      if (!fitsInFile(index)) {
        return false;
      }
      byte[] codeByte = new byte[index];

      if (mFileHandle.read(codeByte, 0, index) < index) {
        return false;
      }

      int i = 0;
      i += 0;
      // Fixed layout: type and time unit (2 bytes each), four 4-byte start/end fractions, then
      // nine 2-byte fields (the tap and drain counts and the seven background fields read by the
      // sibling parsers too), putting processCount at byte 38.
      overView.type = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.timeUnitId = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.startNumerator = Utils.convertToInt(codeByte, i, 4);
      i += 4;
      overView.startDenominator = Utils.convertToInt(codeByte, i, 4);
      i += 4;
      overView.endNumerator = Utils.convertToInt(codeByte, i, 4);
      i += 4;
      overView.endDenominator = Utils.convertToInt(codeByte, i, 4);
      i += 4;
      overView.feacetCount = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.pipCount = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgSoundId = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgImgId = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgImgWidth = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgImgHeight = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgImgType = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgFrameCount = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      overView.bgFrameSpeed = Utils.convertToInt(codeByte, i, 2);
      i += 2;

      overView.processCount = Utils.convertToInt(codeByte, i, 2);

      // Addresses are 2-byte values relative to the process section. The offset is advanced before
      // each read, so with processCount 3 they sit at bytes 40, 42 and 44 and the count below is
      // read at 46.
      for (int j = 0; j < overView.processCount; j++) {
        i += 2;
        overView.processAddress.add(Utils.convertToInt(codeByte, i, 2));
      }

      i += 2;
      overView.froceAnswerCount = Utils.convertToInt(codeByte, i, 2);
      i += 2;

      // Each forced answer is a 4-byte value scaled down by 100, so a stored 250 becomes 2.5.
      for (int j = 0; j < overView.froceAnswerCount; j++) {
        overView.froceAnswer.add(
            Utils.convertToInt(codeByte, i, 4) / 100.0F);
        i += 4;
      }

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Each entry is appended in address order, and a record that fails to parse appends null, so
   * list positions still match processAddress positions.
   */
  private void readProcessLib() {
    for (int i = 0; i < overView.processAddress.size(); i++) {
      int address = overView.processAddress.get(i);
      AnimProcess process = readProcessLib(address);
      processeList.add(process);
    }
  }

  /**
   * Parses one process record at the given address relative to the process section; returns null
   * on a short read, an out-of-range length or any exception.
   */
  private AnimProcess readProcessLib(int address) {
    try {
      int index;
      mFileHandle.seek(processLibOffset + HEADERSIZE + address);
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return null;
      }
      index = Utils.convertToInt(countByte, 0, 4);

      mFileHandle.seek(processLibOffset + HEADERSIZE + address + 4);
      if (!fitsInFile(index)) {
        return null;
      }
      byte[] codeByte = new byte[index];

      if (mFileHandle.read(codeByte, 0, index) < index) {
        return null;
      }

      int count = 0;
      int i = 0;
      i += 0;
      // The record starts with a 2-byte entry count; each entry takes 2 + 4 + 4 + 4 + 2 = 16
      // bytes, so with 2 entries the tip fields start at byte 34.
      count = Utils.convertToInt(codeByte, i, 2);
      AnimProcess animProcess = new AnimProcess();
      animProcess.pipCount = count;
      i += 2;
      for (int j = 0; j < count; j++) {
        int tempNum = Utils.convertToInt(codeByte, i, 2);
        feacet loop = new feacet();
        loop.feacetId = tempNum;
        i += 2;
        loop.numerator = Utils.convertToInt(codeByte, i, 4);
        i += 4;
        loop.denominator = Utils.convertToInt(codeByte, i, 4);
        i += 4;
        loop.time = Utils.convertToInt(codeByte, i, 4);
        i += 4;
        loop.direction = Utils.convertToInt(codeByte, i, 2);
        i += 2;
        animProcess.feacet.add(loop);
      }

      animProcess.tipTime = Utils.convertToInt(codeByte, i, 2);
      Log.i(TAG, "animProcess.tipTime =" + animProcess.tipTime);
      i += 2;
      animProcess.tipType = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      animProcess.tipId = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      animProcess.tipStation = Utils.convertToInt(codeByte, i, 2);
      i += 2;
      // For an image tip five 2-byte fields follow; other types skip the same 10 bytes, so the
      // sound id is read at the same offset either way.
      if (animProcess.tipType == 1) {
        // 图像
        animProcess.tipImgWidth = Utils.convertToInt(codeByte, i, 2);
        i += 2;
        animProcess.tipImgHeight = Utils.convertToInt(codeByte, i, 2);
        i += 2;
        animProcess.tipImgType = Utils.convertToInt(codeByte, i, 2);
        i += 2;
        animProcess.tipFrameCount = Utils.convertToInt(codeByte, i, 2);
        i += 2;
        animProcess.tipFrameSpeed = Utils.convertToInt(codeByte, i, 2);
        i += 2;
      } else {
        i += 10;
      }

      animProcess.tipSoundId = Utils.convertToInt(codeByte, i, 2);
      return animProcess;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Same index-then-records walk as readLoopLib, storing each record's content as a string.
   */
  private boolean readTextLib() {
    try {
      int count;
      mFileHandle.seek(textIndexOffset + HEADERSIZE);
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return false;
      }
      count = Utils.convertToInt(countByte, 0, 4);
      Log.i(TAG, "readTextLib count=" + count);
      mFileHandle.seek(textIndexOffset + HEADERSIZE + 4);
      if (!fitsInFile(count * 4L)) {
        return false;
      }
      byte[] codeByte = new byte[count * 4];
      if (mFileHandle.read(codeByte, 0, count * 4) < count * 4) {
        return false;
      }
      for (int i = 0; i < count; i++) {
        int tempCount = i * 4;
        int address = Utils.convertToInt(codeByte, tempCount, 4);
        mFileHandle.seek(textLibOffset + HEADERSIZE + address);
        byte[] contentLen = new byte[4];
        if (mFileHandle.read(contentLen, 0, 4) < 4) {
          return false;
        }
        int contentLength = Utils.convertToInt(contentLen, 0, 4);
        mFileHandle.seek(textLibOffset + HEADERSIZE + address + 4);
        // A stored length of 0 gives -1 here, which fitsInFile rejects, so such a record fails the
        // whole section.
        if (!fitsInFile(contentLength - 1L)) {
          return false;
        }
        byte[] contentByte = new byte[contentLength - 1]; // 减去一个字节的0
        if (mFileHandle.read(contentByte, 0, contentLength - 1) < contentLength - 1) {
          return false;
        }
        textSparseArray.put(i + 1, Utils.byteToString(contentByte, 0, contentLength - 1));
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Decodes each image record into a bitmap; only IOException is caught here, unlike the other
   * readers.
   */
  private boolean readImgLib() {
    try {
      int count;
      mFileHandle.seek(imgIndexOffset + HEADERSIZE);
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return false;
      }
      count = Utils.convertToInt(countByte, 0, 4);
      mFileHandle.seek(imgIndexOffset + HEADERSIZE + 4);
      if (!fitsInFile(count * 4L)) {
        return false;
      }
      byte[] codeByte = new byte[count * 4];
      if (mFileHandle.read(codeByte, 0, count * 4) < count * 4) {
        return false;
      }
      for (int i = 0; i < count; i++) {
        int tempCount = i * 4;
        int address = Utils.convertToInt(codeByte, tempCount, 4);
        mFileHandle.seek(imgLibOffset + HEADERSIZE + address);
        byte[] contentLen = new byte[4];
        if (mFileHandle.read(contentLen, 0, 4) < 4) {
          return false;
        }
        int contentLength = Utils.convertToInt(contentLen, 0, 4);
        mFileHandle.seek(imgLibOffset + HEADERSIZE + address + 4);
        if (!fitsInFile(contentLength)) {
          return false;
        }
        byte[] contentByte = new byte[contentLength];
        if (mFileHandle.read(contentByte, 0, contentLength) < contentLength) {
          return false;
        }
        // Whatever Utils.byteToBitmap returns, including null, is stored under the record's key.
        imgSparseArray.put(i + 1, Utils.byteToBitmap(contentByte, 0, contentLength));
      }
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Reads each sound record's raw bytes; the loop matches readImgLib apart from how the content is
   * stored.
   */
  private boolean readSoundLib() {
    try {
      int count;
      mFileHandle.seek(soundIndexOffset + HEADERSIZE);
      byte[] countByte = new byte[4];
      if (mFileHandle.read(countByte, 0, 4) < 4) {
        return false;
      }
      count = Utils.convertToInt(countByte, 0, 4);
      mFileHandle.seek(soundIndexOffset + HEADERSIZE + 4);
      if (!fitsInFile(count * 4L)) {
        return false;
      }
      byte[] codeByte = new byte[count * 4];
      if (mFileHandle.read(codeByte, 0, count * 4) < count * 4) {
        return false;
      }
      for (int i = 0; i < count; i++) {
        int tempCount = i * 4;
        int address = Utils.convertToInt(codeByte, tempCount, 4);
        mFileHandle.seek(soundLibOffset + HEADERSIZE + address);
        byte[] contentLen = new byte[4];
        if (mFileHandle.read(contentLen, 0, 4) < 4) {
          return false;
        }
        int contentLength = Utils.convertToInt(contentLen, 0, 4);
        mFileHandle.seek(soundLibOffset + HEADERSIZE + address + 4);
        if (!fitsInFile(contentLength)) {
          return false;
        }
        byte[] contentByte = new byte[contentLength];
        if (mFileHandle.read(contentByte, 0, contentLength) < contentLength) {
          return false;
        }
        soundSparseArray.put(i + 1, Utils.cutByteArray(contentByte, 0, contentLength));
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  // 判断从当前位置起文件中是否还有 size 个字节
  private boolean fitsInFile(long size) throws IOException {
    // Compares against the bytes left after the current file pointer, so callers seek first; e.g.
    // length 1000 with the pointer at 990 rejects 16 but accepts 10.
    return size >= 0 && size <= Integer.MAX_VALUE
        && size <= mFileHandle.length() - mFileHandle.getFilePointer();
  }

  /**
   * Because overView.type starts at -1, this stays false when the command section was not parsed.
   */
  public boolean isZhuiji() {
    return libType == Utils.LibType.ZHUIJI && overView.type == 1;
  }

  public String geFileName() {
    return mFileName;
  }

  public OverView getOverView() {
    return overView;
  }

  /**
   * The live list is returned, and it may hold null entries for process records that failed to
   * parse.
   */
  public ArrayList<AnimProcess> getProcesses() {
    return processeList;
  }

  public SparseArray<Loop> getLoops() {
    return loopSparseArray;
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

  // 解析实体类
  public class Loop {

    /**
     * Every field holds a 2-byte value from the record; fields not read for the record's type, and
     * all fields of an empty record, stay 0.
     */
    public int loopTime;
    public int pauseTime;
    public int loopType;
    public int loopTypeId;
    public int loopPosition;
    public int imgWidth;
    public int imgHeight;
    public int imgType;
    public int frameCount;
    public int frameSpeed;
    public int soundId;
  }

  /**
   * Filled only by readCommandLib; processAddress drives readProcessLib and froceAnswer holds
   * values already divided by 100.
   */
  public class OverView {

    /**
     * Stays -1 until the command section is read.
     */
    public int type = -1;
    public int timeUnitId;
    public int startNumerator;
    public int startDenominator;
    public int endNumerator;
    public int endDenominator;
    public int processCount;
    public int feacetCount;
    public int pipCount;
    public int bgSoundId;
    public int bgImgId;
    public int bgImgWidth;
    public int bgImgHeight;
    public int bgImgType;
    public int bgFrameCount;
    public int bgFrameSpeed;
    public ArrayList<Integer> processAddress = new ArrayList<>();
    public int froceAnswerCount;
    public ArrayList<Float> froceAnswer = new ArrayList<>();
  }

  /**
   * One parsed process record; tip image fields stay 0 unless tipType is 1.
   */
  public class AnimProcess {
    public int pipCount;
    public int tipTime;
    public int tipId;
    public int tipStation;
    public ArrayList<feacet> feacet = new ArrayList<>();
    public int tipType;
    public int tipImgWidth;
    public int tipImgHeight;
    public int tipImgType;
    public int tipFrameCount;
    public int tipFrameSpeed;
    public int tipSoundId = -1;
  }

  /**
   * One 16-byte entry of a process record: a 2-byte id, three 4-byte values and a 2-byte
   * direction.
   */
  public class feacet {
    public int feacetId;
    public int direction;
    public int numerator;
    public int denominator;
    public int time;
  }

  /**
   * The constructor nulls the handle after closing it, so this closes the file only if parsing
   * left it open.
   */
  @Override
  protected void finalize() throws Throwable {
    if (mFileHandle != null) {
      mFileHandle.close();
    }
    super.finalize();
  }
}
