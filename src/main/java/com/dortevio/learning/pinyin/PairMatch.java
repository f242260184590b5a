/*
 * Holds one syllable-combination entry in public fields: an aligned length, combination bytes,
 * representative-word and phrase bytes, and two sound addresses that start at -1.
 */
package com.dortevio.learning.pinyin;

import java.io.UnsupportedEncodingException;

public class PairMatch {

	public int mLength = 0; // 四字节对齐后的长度
	public byte[] mpCombination = null; // 字头音节组合 
	public byte[] mpRepresentativeWords = null;	//代表字词
	public byte[] mpPhrase = null; // 词组
	public int mAddrSoundCombination = -1; // 音节按键语音
	public int mAddrSoundPhrase = -1; // 词组发音按键语音

	public byte[] getCombination() {
		return mpCombination;
	}

	public String getRepresentativeWords() {
		return getStringText(mpRepresentativeWords);
	}

	public String getPhrase() {
		return getStringText(mpPhrase);
	}

	/**
	 * Returns null for null data, or when the GBK charset is unsupported.
	 */
	private String getStringText(byte[] data) {
		String temp = null;
		if (null != data) {
			try {
				temp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return temp;
	}
}
