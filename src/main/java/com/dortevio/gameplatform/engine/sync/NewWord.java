/*
 * Holds one new-character entry: its text and pinyin as raw GBK bytes, plus integer sound, count
 * and start-index values. The copy constructor duplicates the byte arrays. The String getters
 * decode them on each call, while getpWord and getpPinyin return the stored arrays themselves.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

/**
 * 生字
 *
 */
public class NewWord {
	
	// 是否已经学习
	private int know;

	// 单词的内容
	private byte[] pWord;

	// 拼音的内容
	private byte[] pPinyin;

	// 配音的内容，phRes中的索引
	private int addrSound;

	// 数量
	private int count;

	// 对应的ddws中的索引
	private int startIndex;

	public NewWord() {
	}

	/**
	 * A null source leaves every field at its default. An empty byte array in the source becomes
	 * null here, so getWord or getPinyin then returns null.
	 */
	public NewWord(NewWord tar) {
		if (tar != null) {
			this.know = tar.getKnow();
			this.pWord = copyByteData(tar.getpWord());
			this.pPinyin = copyByteData(tar.getpPinyin());
			this.addrSound = tar.getAddrSound();
			this.count = tar.getCount();
			this.startIndex = tar.getStartIndex();
		}
	}

	public int getKnow() {
		return know;
	}

	public String getWord() {
		return getText(pWord);
	}

	public String getPinyin() {
		return getText(pPinyin);
	}

	public int getAddrSound() {
		return addrSound;
	}

	public int getCount() {
		return count;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public byte[] getpWord() {
		return pWord;
	}

	public byte[] getpPinyin() {
		return pPinyin;
	}

	private String getText(byte[] data) {
		String tmp = null;
		if (data != null) {
			try {
				tmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return tmp;
	}

	/**
	 * 复制字节数组，为空或长度为0时返回null
	 */
	private byte[] copyByteData(byte[] src) {
		byte[] dst = null;

		if (src != null) {
			int len = src.length;
			if (len > 0) {
				dst = new byte[len];
				System.arraycopy(src, 0, dst, 0, len);
			}
		}

		return dst;
	}

}
