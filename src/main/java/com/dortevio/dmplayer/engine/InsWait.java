/*
 * Wait instruction holding only a length and a time.
 */
package com.dortevio.dmplayer.engine;

public class InsWait {
	int len;
	int time;

	public int getLen() {
		return len;
	}

	public int getTime() {
		return time;
	}
}
