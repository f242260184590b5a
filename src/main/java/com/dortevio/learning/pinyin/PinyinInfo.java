/*
 * Holds one pinyin's teaching data in public fields: an aligned length, pinyin bytes, address
 * fields that start at -1, an example-sound index array, and byte buffers for sound-feature text,
 * examples, writing-rule text and exercise data. getSoundFeature and getWritingRegulate decode
 * their buffers as GBK, while getExample and getExercise return the raw bytes.
 */
package com.dortevio.learning.pinyin;

import java.io.UnsupportedEncodingException;

public class PinyinInfo {

	public int mLength = 0; // 四字节对齐后的长度
	public byte[] mpPinyin = null; // 拼音 
	public int mAddrShengMu = -1; // 声母语音
	public int mAddrPic = -1; // 图片
	public int mAddrSoundFeature = -1; // 发音特点语音
	public int[] mAddrSoundExampleIndex = null; // 例词语音索引
	public int mAddrSoundWritingRegulate = -1; // 书写规律语音
	public int mAddrPicExercise = -1; // 图片练习
	public int mAddrSoundExercise = -1; // 语音练习

	public byte[] mpSoundFeature = null; // 发音特点文本
	public byte[] mpExample = null; // 例词列表
	public byte[] mpWritingRegulate = null; //书写规律文本
	public byte[] mpExercise = null; // 练习结构

	public String getSoundFeature() {
		return getStringText(mpSoundFeature);
	}

	public String getWritingRegulate() {
		return getStringText(mpWritingRegulate);
	}

	public byte[] getExercise() {
		return mpExercise;
	}

	public byte[] getExample() {
		return mpExample;
	}

	/**
	 * Null data, or an unavailable GBK charset, gives null.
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
