/*
 * Clear-screen instruction: length, an int draw-background flag, and a time.
 */
package com.dortevio.dmplayer.engine;

public class InsCls {
	int len;
	int isDrawBg;
	int time;

	public int getLen() {
		return len;
	}

	public int getIsDrawBg() {
		return isDrawBg;
	}

	public int getTime() {
		return time;
	}
}
