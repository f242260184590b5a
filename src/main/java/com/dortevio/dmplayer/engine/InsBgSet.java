package com.dortevio.dmplayer.engine;

/**
 * Background set instruction held in Instructions.insBgSet: picture bgID drawn at x, y, with flag
 * passed on as the canvas save flags.
 */
public class InsBgSet {
	int len;
	int bgID;
	int flag;
	int x;
	int y;

	public int getLen() {
		return len;
	}

	public int getBgID() {
		return bgID;
	}

	public int getFlag() {
		return flag;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
