/*
 * Pairs a reading's sound data address with its pinyin, which is kept as raw bytes and decoded by
 * Util.getText on every call.
 */
package com.dortevio.learning.miaohong;

/**
 * 汉字的一个读音：拼音和声音数据的地址，由 JniMiaoHongHanzi 读出
 */
public class SoundInfo {
	private int addr;
	private byte[] arrayPinYin;

	public int getAddr() {
		return addr;
	}

	public String getPinYin() {
		return Util.getText(arrayPinYin);
	}

	@Override
	public String toString() {
		return "SoundInfo [addr=" + addr + ", pinYin=" + getPinYin() + "]";
	}
}
