/*
 * Decodes byte buffers as GB18030 text and returns null for a null array.
 */
package com.dortevio.literacy.engine;

import java.io.UnsupportedEncodingException;

public class Util {
	
	public static String getText(byte[] data) {
		String tmp = null;
		if (data != null) {
			int len = data.length;
			// Stops at the first zero byte, so {0x41, 0, 0x42} decodes one byte; with no zero byte
			// the whole array is used.
			for (int i=0; i<data.length; i++) {
				if (0 == data[i]) {
					len = i;
					break;
				}
			}
			try {
				tmp = new String(data, 0, len, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	
	/**
	 * Unlike the one-argument form, this decodes exactly byteCount bytes from offset, including
	 * any zero bytes.
	 */
	public static String getText(byte[] data, int offset, int byteCount) {
		String tmp = null;
		if (data != null) {
			try {
				tmp = new String(data, offset, byteCount, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
}
