/*
 * Alpha-change instruction: a picture with size and position, a sound ID with start and end
 * points, a duration and a start and end alpha. Fields are package-private with read-only getters,
 * so only code in this package sets them.
 */
package com.dortevio.dmplayer.engine;

public class InsAlpah {
	int len;
	int picID;
	int width;
	int height;
	int soundID;
	int soundStart;
	int soundEnd;
	int duration;
	int x;
	int y;
	int fromAlpha;
	int toAlpha;

	public int getLen() {
		return len;
	}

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

	public int getDuration() {
		return duration;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getFromAlpha() {
		return fromAlpha;
	}

	public int getToAlpha() {
		return toAlpha;
	}
}
