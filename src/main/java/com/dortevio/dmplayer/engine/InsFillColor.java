/*
 * Fill instruction: a length, a color value and a time.
 */
package com.dortevio.dmplayer.engine;

public class InsFillColor {
	int len;
	int color;
	int time;

	public int getLen() {
		return len;
	}

	public int getColor() {
		return color;
	}

	public int getTime() {
		return time;
	}
}
