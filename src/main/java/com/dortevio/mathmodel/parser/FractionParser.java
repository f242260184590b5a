/*
 * Parses a binary question-library file once, at construction. The file holds a 144-byte header, a
 * 2-byte index count, a table of 4-byte index offsets, and a command block whose leading fields
 * fill an OverView. The constructor chains readLibInfo, readLibIndex and readCommandLib, and each
 * step runs only if the one before it returned true. The file is closed after parsing, so later
 * calls only see the parsed fields. hasTwoFractions reopens a file and reads one flag from the
 * same layout without building a parser.
 */
package com.dortevio.mathmodel.parser;

import android.text.TextUtils;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FractionParser {
	private String mFilePath;
	private String mFileName;
	private RandomAccessFile mFileHandle;
	private boolean bFileStatus = false;
	private Utils.LibType libType; // 题库类型
	/**
	 * indexCount comes from the 2 bytes right after the header. commandLibOffset is the first
	 * index entry, counted from the end of the 144-byte header.
	 */
	private int indexCount, commandLibOffset;
	private OverView overView = new OverView();

	private static final int HEADERSIZE = 144; // 文件头大小
	private static final int INDEXCOUNTSIZE = 2; // 索引个数占用的字节数

	public FractionParser(String filePath) {
		mFilePath = filePath;
		try {
			// If opening the file throws, bFileStatus stays false, so readSucces reports failure.
			mFileHandle = new RandomAccessFile(filePath, "r");
			bFileStatus = true;
			if (bFileStatus) {
				bFileStatus = readLibInfo();
			}

			if (bFileStatus) {
				bFileStatus = readLibIndex();
			}

			if (bFileStatus) {
				bFileStatus = readCommandLib();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The handle is closed whether parsing succeeded or not, so the read methods cannot be
			// called again afterwards.
			if (mFileHandle != null) {
				try {
					mFileHandle.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean readSucces() {
		return bFileStatus;
	}

	private boolean readLibInfo() {
		try {
			// 146 bytes are needed, the header plus the index count that follows it.
			if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
				return false;
			}
			mFileHandle.seek(0);
			byte[] buffer = new byte[HEADERSIZE + INDEXCOUNTSIZE];
			int readSize = mFileHandle.read(buffer, 0, buffer.length);
			if ((readSize != buffer.length)) {
				return false;
			}
			int nPosition = 6;
			mFileName = Utils.getStringFromBytes(buffer, nPosition, 72); // 读出文件名
			nPosition += 72;
			// After skipping the 72-byte name and 39 more bytes, the type byte sits at offset 6 +
			// 72 + 39 = 117.
			nPosition += 39;
			libType = Utils.getType(buffer[nPosition]);
			indexCount = Utils.convertToInt(buffer, HEADERSIZE, INDEXCOUNTSIZE);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean readLibIndex() {
		int nPosition = 0;
		try {
			// For example, with 3 index entries the file must hold at least 146 + 12 = 158 bytes.
			if (mFileHandle.length() < indexCount * 4 + HEADERSIZE + INDEXCOUNTSIZE) {
				return false;
			}

			mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
			byte[] buffer = new byte[indexCount * 4];
			if (mFileHandle.read(buffer, nPosition, indexCount * 4) != indexCount * 4) {
				return false;
			}

			// Only the first index entry is used; the remaining entries are read but ignored.
			commandLibOffset = Utils.convertToInt(buffer, nPosition, 4);
			nPosition += 4;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean readCommandLib() {
		int position;
		try {
			// The block starts with a 4-byte total size, followed by that many bytes of fields.
			mFileHandle.seek(commandLibOffset + HEADERSIZE);
			int lengthOfCommand = 4;
			byte[] buffer = new byte[lengthOfCommand];
			if (mFileHandle.read(buffer, 0, lengthOfCommand) < lengthOfCommand) {
				return false;
			}
			int cmdGroupTotalSize = Utils.convertToInt(buffer, 0, lengthOfCommand);

			mFileHandle.seek(commandLibOffset + HEADERSIZE + lengthOfCommand);

			buffer = new byte[cmdGroupTotalSize];
			int nResultSize = mFileHandle.read(buffer, 0, cmdGroupTotalSize);

			if (nResultSize < cmdGroupTotalSize) {
				return false;
			}
			position = 0;

			// The fields are laid out as type(2), numerator(4), denominator(4), doubleFlag(2),
			// mark(2), numerator2(4), denominator2(4), bgImgId(2), bgSoundId(2), which is 26 bytes
			// in all.
			overView.type = Utils.convertToInt(buffer, position, 2);
			position += 2;

			overView.numerator = Utils.convertToInt(buffer, position, 4);
			position += 4;

			overView.denominator = Utils.convertToInt(buffer, position, 4);
			position += 4;

			overView.doubleFlag = Utils.convertToInt(buffer, position, 2);
			position += 2;

			overView.mark = Utils.convertToInt(buffer, position, 2);
			position += 2;

			overView.numerator2 = Utils.convertToInt(buffer, position, 4);
			position += 4;

			overView.denominator2 = Utils.convertToInt(buffer, position, 4);
			position += 4;

			overView.bgImgId = Utils.convertToInt(buffer, position, 2);
			position += 2;

			overView.bgSoundId = Utils.convertToInt(buffer, position, 2);
			position += 2;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean isConsistency() {
		// Both the header's library type and the block's type field must agree for the file to
		// count as a fraction question.
		return libType == Utils.LibType.FENSHU && overView.type == 1;
	}
	
	/**
	 * 判断题目是否有两个填空框或分数框
	 */
	public static boolean hasTwoFractions(String path) throws IOException {
		boolean ret = false;
		if (path == null || TextUtils.isEmpty(path)) {
			return ret;
		}
		RandomAccessFile mFileHandle = new RandomAccessFile(path, "r");
		if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
			mFileHandle.close();
			return false;
		}

		mFileHandle.seek(HEADERSIZE);
		byte[] buffer = new byte[INDEXCOUNTSIZE];
		int readSz = mFileHandle.read(buffer, 0, buffer.length);
		if (readSz != buffer.length) {
			mFileHandle.close();
			return false;
		}
		int indexCount = Utils.convertToInt(buffer, 0, INDEXCOUNTSIZE);
		if (indexCount <= 0) { // 判断索引数据
			mFileHandle.close();
			return false;
		}

		// Offset 146 is HEADERSIZE + INDEXCOUNTSIZE, where the first index entry starts.
		mFileHandle.seek(146);
		buffer = new byte[4];
		readSz = mFileHandle.read(buffer, 0, 4);
		if (readSz != 4) {
			mFileHandle.close();
			return false;
		}
		int offset = Utils.convertToInt(buffer, 0, 4);
		// This skips the 4-byte size, type(2), numerator(4) and denominator(4), landing on
		// doubleFlag, the same field readCommandLib stores in overView.doubleFlag.
		mFileHandle.seek(offset + HEADERSIZE + 4 + 2 + 4 + 4);
		buffer[0] = 0;
		buffer[1] = 0;
		readSz = mFileHandle.read(buffer, 0, 2);
		if (readSz != 2) {
			mFileHandle.close();
			return false;
		}
		int nInsideFlag = Utils.convertToInt(buffer, 0, 2);
		if (nInsideFlag > 0) {
			ret = true;
		}
		mFileHandle.close();
		return ret;
	}

	/**
	 * Returns the argument's own OverView object rather than this parser's. If that parser failed
	 * to read, its fields stay at their default of zero.
	 */
	public OverView getOverView(FractionParser parser) {
		if (parser == null) {
			return null;
		}

		OverView overView = null;

		overView = parser.overView;

		return overView;
	}

	public class OverView {
		public int type;
		public int numerator; // 上面的数
		public int denominator; // 下面的数
		public int doubleFlag;
		public int mark; // 是否需要标记
		public int numerator2; // 上面的数
		public int denominator2; // 下面的数
		public int bgImgId; // 背景图片id
		public int bgSoundId; // 背景音乐id
	}

}
