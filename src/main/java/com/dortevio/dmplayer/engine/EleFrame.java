/*
 * One entry in InsFrame's pEleFrame array: a picture ID with its size and a sound ID with start
 * and end points.
 */
package com.dortevio.dmplayer.engine;

public class EleFrame {
	int picID;
	int width;
	int height;
	int soundID;
	int soundStart;
	int soundEnd;

	public int getPicID() {
		return picID;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getSoundID() {
		return soundID;
	}

	public int getSoundStart() {
		return soundStart;
	}

	public int getSoundEnd() {
		return soundEnd;
	}
}
