/*
 * Holds a pinyin learning link: its length, a version index byte and the pinyin as bytes, which
 * getPinyin turns into text through Util.getText.
 */
package com.dortevio.middleschoolsync.index;

public class LinkPinyinLearn {

	/**
	 * 长度
	 */
	private int len;
	/**
	 * 版本索引
	 */
	private byte version;
	/**
	 * 拼音
	 */
	private byte[] pinyin;

	public int getLen() {
		return len;
	}

	public byte getVersion() {
		return version;
	}

	public String getPinyin() {
		return Util.getText(pinyin);
	}

	@Override
	public String toString() {
		return "LinkPinyinLearn [len=" + len + ", version=" + version
				+ ", pinyin=" + getPinyin() + "]";
	}

}
