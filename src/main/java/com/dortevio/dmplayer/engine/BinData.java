/*
 * A binary resource from JniDmplayer.getPic or getSound: data bytes and a file name, each with a
 * length field.
 */
package com.dortevio.dmplayer.engine;

public class BinData {
	int len;
	int fileNameLen;
	byte[] pData;
	byte[] pFileName;

	/**
	 * Returns pData's length, or 0 when pData is null.
	 */
	public int getID() {
		int length = 0;
		if (pData != null) {
			length = pData.length;
		}
		return length;

	}

	public int getLen() {
		return len;
	}

	public byte[] getpData() {
		return pData;
	}

	public int getFileNameLen() {
		return fileNameLen;
	}

	public byte[] getpFileName() {
		return pFileName;
	}
}
