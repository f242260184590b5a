/*
 * Carries one named binary item along with a flag, a length, an offset and a size. getName decodes
 * the name bytes as GBK and returns null when they are missing or decoding fails.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

public class LibOther {
	private int flag; // 图片 0 或者 音频1
	private int len; // pData 的长度

	private byte[] pName;
	private byte[] pData;

	private int offset; // 文件wLib偏移地址
	private int size; // 数据大小

	public int getFlag() {
		return flag;
	}

	public int getLen() {
		return len;
	}

	public String getName() {
		String text = null;

		if (pName != null) {
			try {
				text = new String(pName, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return text;
	}

	/**
	 * Returns a fresh copy, so callers cannot change pData; both a null and a zero-length array
	 * give null.
	 */
	public byte[] getData() {
		byte[] data = null;
		if (pData != null) {
			int len = pData.length;
			if (len > 0) {
				data = new byte[len];
				System.arraycopy(pData, 0, data, 0, len);
			}
		}

		return data;
	}

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}

}
