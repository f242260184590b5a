/*
 * Holds a file header of one tag array and four int addresses; values enter only through the copy
 * constructor, since there are no setters. The copy duplicates the tag array, while the getters
 * hand out the stored array itself.
 */
package com.dortevio.learning.miaohong;

public class DigitFileHead {
	private byte[] bHead; // 4字节 'sDat'，单个字符文件为'sSGD'
	private int libIndex; // 4字节 字符库索引区
	private int libMain; // 4字节 字符主区
	private int libGroupFile; // 4字节 字符集文件区
	private int libSingleFile; // 4字节 字符名称转换区

	public DigitFileHead() {
	}

	public DigitFileHead(DigitFileHead fileHead) {
		// A null source leaves every field at its default: a null tag and zero addresses.
		if (fileHead != null) {
			this.bHead = copyBuffer(fileHead.getbHead());
			this.libIndex = fileHead.getLibIndex();
			this.libMain = fileHead.getLibMain();
			this.libGroupFile = fileHead.getLibGroupFile();
			this.libSingleFile = fileHead.getLibSingleFile();
		}
	}

	public byte[] getbHead() {
		return bHead;
	}

	public int getLibIndex() {
		return libIndex;
	}

	public int getLibMain() {
		return libMain;
	}

	public int getLibGroupFile() {
		return libGroupFile;
	}

	public int getLibSingleFile() {
		return libSingleFile;
	}

	/**
	 * Returns null for both a null and an empty source, so copying a zero-length tag yields null
	 * rather than an empty array.
	 */
	private byte[] copyBuffer(byte[] src) {
		byte[] dst = null;

		int len = 0;
		if (src != null) {
			len = src.length;
		}

		if (len > 0) {
			dst = new byte[len];
			System.arraycopy(src, 0, dst, 0, len);
		}

		return dst;
	}

}
