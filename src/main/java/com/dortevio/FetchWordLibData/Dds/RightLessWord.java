/*
 * Holds one word entry as raw bytes, with an English sound address and size, and decodes the word
 * and its explanation as GBK text on request.
 */
package com.dortevio.FetchWordLibData.Dds;

import java.io.UnsupportedEncodingException;

public class RightLessWord {
	public byte[] mWord = null;
	public int mEnSoundAddr = -1;
	public int mEnSondSize = 0;
	public byte[] mExplain;
	
	public String getWord()
	{
		return getStringText(mWord);
	}
	
	public String getExplain()
	{
		return getStringText(mExplain);
	}

	/**
	 * Returns null for null bytes, or if GBK is unsupported, where the exception is only printed.
	 */
	private String getStringText(byte[] word) {
		String temp = null;
		if (word != null)
			try {
				temp = new String(word, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		return temp;
	}
}
