/*
 * Record for one character, with public fields holding its encoded form, image and per-stroke
 * addresses, stroke names, per-structure stroke counts and stroke index arrays, and structure
 * codes. Accessors do not throw for a bad position: address and code getters return -1, and the
 * count, name and array getters return 0 or null. Byte data is decoded as GBK.
 */
package com.dortevio.learning.miaohong;

import java.io.UnsupportedEncodingException;

public class HanziInfo {

	public byte mHanzi[] = null; // byte[2] 汉字的内码
	/*
	 * 基于已有的汉字图像文件中存储上述描述信息都可以例如像宋体、黑体、楷体、宇格体、少儿体等其中的一种或者多种字体的图像内容， 一种或者多种字体中的一部分或者全部等。
	 * 基于图像汉字文件生成的文字规划(轮廓信息或者笔迹信息)也可以存储在该图像数据中。
	 */
	public int mAddrHanziPic = -1;
	public int mAddrPicHanziStroke[] = null; // int[mStrokeCount]
												// 指向笔画名字所在文件中的地址
												// 笔画名使用统一笔画库
	public int mAddrSoundHanziStroke[] = null; // int[mStrokeCount]
												// 指向笔画发音所在文件中的地址
												// 笔画发音使用统一发音库
	public byte mHanziStroke[][] = null;// 笔划名字

	public int[] mStrokeCount;
	public int mStructureCount;
	public byte[][] mpStrokeIndex;

	public int mStructuredCodeCount;
	public int[] mpStructuredCode;

	public String getHanzi() {
		return getStringText(mHanzi);
	}

	public String getStrokeName(int position) {
		String ret = null;
		if ((mHanziStroke != null) && (position >= 0)
				&& (position < mHanziStroke.length)) {
			ret = getStringText(mHanziStroke[position]);
		}
		return ret;
	}

	public int getAddrHanziPic() {
		return mAddrHanziPic;
	}

	public int getAddrPicHanziStroke(int position) {
		int ret = -1;
		if ((mAddrPicHanziStroke != null) && (position >= 0)
				&& (position < mAddrPicHanziStroke.length)) {
			ret = mAddrPicHanziStroke[position];
		}
		return ret;
	}

	public int getAddrSoundHanziStroke(int position) {
		int ret = -1;
		if ((mAddrSoundHanziStroke != null) && (position >= 0)
				&& (position < mAddrSoundHanziStroke.length)) {
			ret = mAddrSoundHanziStroke[position];
		}
		return ret;
	}

	private String getStringText(byte[] data) {
		String temp = null;
		if (data != null) {
			try {
				temp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return temp;
	}

	public int getStructureCount() {
		return mStructureCount;
	}

	/**
	 * The index must pass both the declared mStructureCount and the array's real length; with
	 * mStructureCount 3 but a 2-element array, index 2 gives 0.
	 */
	public int getStrokeCount(int index) {
		int ret = 0;
		if ((index >= 0) && (index < getStructureCount())
				&& (mStrokeCount != null) && (index < mStrokeCount.length)) {
			ret = mStrokeCount[index];
		}
		return ret;
	}

	public byte[] getStrokeIndex(int index) {
		byte[] ret = null;

		if ((index >= 0) && (index < getStructureCount())
				&& (mpStrokeIndex != null) && (index < mpStrokeIndex.length)) {
			ret = mpStrokeIndex[index];
		}

		return ret;
	}

	public int getStructureCodeCount() {
		return mStructuredCodeCount;
	}

	/**
	 * -1 is also the out-of-range result, so a stored code of -1 looks the same as no code.
	 */
	public int getStructuredCode(int index) {
		int ret = -1;
		if ((index >= 0) && (index < getStructureCodeCount())
				&& (mpStructuredCode != null) && (index < mpStructuredCode.length)) {
			ret = mpStructuredCode[index];
		}
		return ret;
	}

	public String getStructuredCodeText(int index) {
		String tmp = null;
		int code = getStructuredCode(index);
		if (code != -1) {
			// The int holds two bytes, low byte first: code 0xB0A1 becomes {0xA1, 0xB0} before GBK
			// decoding, and bits above the lowest 16 are dropped.
			byte[] data = new byte[2];
			data[0] = (byte) (code & 0xff);
			data[1] = (byte) ((code >> 8) & 0xff);
			try {
				tmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}

}
