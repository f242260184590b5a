/*
 * Background undo instruction holding only a length and a flag.
 */
package com.dortevio.dmplayer.engine;

public class InsBgUndo {
	int len;
	int flag;

	public int getLen() {
		return len;
	}

	public int getFlag() {
		return flag;
	}
}
