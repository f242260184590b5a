package com.dortevio.literacy.engine;

/**
 * One character record. Literacy reads it at the NewWordMain base plus an offset taken from the
 * sort index.
 */
public class NewWordMain
{
	// 整体索引长度,不在末尾，便于跳过长度字段进行文字比对((16436B))
	// 默认需要8位对齐(24括号分析法)
	private int len;

	// 汉字(字符串类型，结尾以'\0'标示)加密 3(6(括号))B
	private byte[] newWord;

	// 汉字拼音(字符串类型，结尾以'\0'标示) DES加密编码 10B
	private byte[] pinyin;

	// 释义(字符串类型，结尾以'\0'标示) DES加密编码 100B
	private byte[] explain;

	// 词性(字符串类型，结尾以'\0'标示) DES加密编码 10B
	private byte[] property;

	// 释义发音地址( _t_d4B)
	private int addrNewWordSound;

	// 汉字缩略图( _t_d4B)
	private int addrThumbnail;

	// 所包含词组索引表地址(8B) _t_d
	private int addrPhraseInfo;

	// 所包含例句索引表地址 (8B) _t_d
	private int addrExampleInfo;

	/**
	 * @return the len
	 */
	public int getLen() {
		return len;
	}

	/**
	 * @return the newWord
	 */
	public String getNewWord() {
		// Text fields stay as raw bytes, and each getter decodes them through Util.getText on
		// every call.
		return Util.getText(newWord);
	}

	/**
	 * @return the pinyin
	 */
	public String getPinyin() {
		return Util.getText(pinyin);
	}

	/**
	 * @return the property
	 */
	public String getProperty() {
		return Util.getText(property);
	}

	/**
	 * @return the explain
	 */
	public String getExplain() {
		return Util.getText(explain);
	}

	/**
	 * @return the addrNewWordSound
	 */
	public int getAddrNewWordSound() {
		return addrNewWordSound;
	}

	/**
	 * @return the addrThumbnail
	 */
	public int getAddrThumbnail() {
		return addrThumbnail;
	}

	/**
	 * @return the addrPhraseInfo
	 */
	public int getAddrPhraseInfo() {
		// Literacy.getPhraseInfoByAddr adds the phrase info base to any offset it is given, so
		// only a value relative to that base lands on the intended list.
		return addrPhraseInfo;
	}

	/**
	 * @return the addrExampleInfo
	 */
	public int getAddrExampleInfo() {
		// Literacy.getExampleInfoByAddr adds the example info base to its argument, so only a
		// value relative to that base lands on the intended list.
		return addrExampleInfo;
	}

	/**
	 * @param len
	 *            the len to set
	 */
	public void setLen(int len) {
		this.len = len;
	}

	/**
	 * @param newWord
	 *            the newWord to set
	 */
	public void setNewWord(byte[] newWord) {
		// Stores the array as given. Decoding happens only when getNewWord is called.
		this.newWord = newWord;
	}

	/**
	 * @param pinyin
	 *            the pinyin to set
	 */
	public void setPinyin(byte[] pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @param property
	 *            the property to set
	 */
	public void setProperty(byte[] property) {
		this.property = property;
	}

	/**
	 * @param explain
	 *            the explain to set
	 */
	public void setExplain(byte[] explain) {
		this.explain = explain;
	}

	/**
	 * @param addrNewWordSound
	 *            the addrNewWordSound to set
	 */
	public void setAddrNewWordSound(int addrNewWordSound) {
		this.addrNewWordSound = addrNewWordSound;
	}

	/**
	 * @param addrThumbnail
	 *            the addrThumbnail to set
	 */
	public void setAddrThumbnail(int addrThumbnail) {
		this.addrThumbnail = addrThumbnail;
	}

	/**
	 * @param addrPhraseInfo
	 *            the addrPhraseInfo to set
	 */
	public void setAddrPhraseInfo(int addrPhraseInfo) {
		this.addrPhraseInfo = addrPhraseInfo;
	}

	/**
	 * @param addrExampleInfo
	 *            the addrExampleInfo to set
	 */
	public void setAddrExampleInfo(int addrExampleInfo) {
		this.addrExampleInfo = addrExampleInfo;
	}

	@Override
	public String toString() {
		// Decodes all four text fields on each call.
		return "NewWordMain [len=" + len + ", newWord=" + getNewWord()
				+ ", pinyin=" + getPinyin() + ", property=" + getProperty()
				+ ", explain=" + getExplain() + ", addrNewWordSound="
				+ addrNewWordSound + ", addrThumbnail=" + addrThumbnail
				+ ", addrPhraseInfo=" + addrPhraseInfo + ", addrExampleInfo="
				+ addrExampleInfo + "]";
	}
}
