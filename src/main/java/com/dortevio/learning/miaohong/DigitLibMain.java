/*
 * Holds a character-library block: a length, two byte arrays and three int addresses. Values enter
 * only through the copy constructor, which duplicates both arrays so the new object does not share
 * them with its source; the getters return the stored arrays directly.
 */
package com.dortevio.learning.miaohong;

public class DigitLibMain {

	private int len; // 4字节 字库结构体长度
	private byte[] digit; // 2中字节 支持的字体项数(字符集个数)
	private byte[] flag; // 指字符集标识 GB(汉字)、BIG5(繁体)、EN(英文)等
	private int addrSound; // 4字节 数字点读对应的默认笔顺索引地址
	private int addrPic; // 4字节 指保存字体的形状(旧字库格式：32x32）
	private int addrEsk; // 4字节 指向数字报读字库

	public DigitLibMain() {
	}

	public DigitLibMain(DigitLibMain digitLibMain) {
		// With a null argument all ints stay 0 and both arrays stay null.
		if (digitLibMain != null) {
			this.len = digitLibMain.getLen();
			this.digit = copyBuffer(digitLibMain.getDigit());
			this.flag = copyBuffer(digitLibMain.getFlag());
			this.addrSound = digitLibMain.getAddrSound();
			this.addrPic = digitLibMain.getAddrPic();
			this.addrEsk = digitLibMain.getAddrEsk();
		}
	}

	public int getLen() {
		return len;
	}

	public byte[] getDigit() {
		return digit;
	}

	public int getAddrSound() {
		return addrSound;
	}

	public byte[] getFlag() {
		return flag;
	}

	public int getAddrPic() {
		return addrPic;
	}

	public int getAddrEsk() {
		return addrEsk;
	}

	/**
	 * Null or zero-length input gives null, never an empty array.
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
