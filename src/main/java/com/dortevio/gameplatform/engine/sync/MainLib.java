/*
 * Holds one word entry: a length, three resource addresses and seven byte arrays for the writable
 * flag, word, phonetic, property, explanation, example and example explanation. Every text getter
 * decodes its array through getText. toString decodes all the text fields, so a null array appears
 * as "null".
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

public class MainLib {
	private int len;
	private int addrSound;
	private int addrPic;
	private int addrEgSound;
	private byte[] canWriteFlag;
	private byte[] word;
	private byte[] phonetic;
	private byte[] property;
	private byte[] explain;
	private byte[] eg;
	private byte[] egExpain;

	public int getLen() {
		return len;
	}

	public int getAddrSound() {
		return addrSound;
	}

	public int getAddrPic() {
		return addrPic;
	}

	public int getAddrEgSound() {
		return addrEgSound;
	}

	/**
	 * Returns the flag bytes decoded as text, while isCanWrite tests the raw first byte.
	 */
	public String getCanWriteFlag() {
		return getText(canWriteFlag);
	}

	public boolean isCanWrite() {
		boolean isCan = false;

		if (canWriteFlag != null) {
			// Only the first byte is checked: 1 means writable, and any other value or a null
			// array gives false.
			isCan = (canWriteFlag[0] == 1);
		}
		return isCan;
	}

	public String getWord() {
		return getText(word);
	}

	public String getPhonetic() {
		return getText(phonetic);
	}

	public String getProperty() {
		return getText(property);
	}

	public String getExplain() {
		return getText(explain);
	}

	public String getEg() {
		return getText(eg);
	}

	public String getEgExpain() {
		return getText(egExpain);
	}

	/**
	 * Decodes as GBK; a null array, or a platform without GBK, gives null.
	 */
	private String getText(byte[] data) {
		String text = null;
		if (data != null) {
			try {
				text = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return text;
	}

	@Override
	public String toString() {
		return "MainLib [len=" + len + ", addrSound=" + addrSound
				+ ", addrPic=" + addrPic + ", addrEgSound=" + addrEgSound
				+ ", canWriteFlag=" + getCanWriteFlag() + ", word="
				+ getWord() + ", phonetic="
				+ getPhonetic() + ", property=" + getProperty()
				+ ", explain=" + getExplain() + ", eg=" + getEg()
				+ ", egExpain=" + getEgExpain() + "]";
	}

}
