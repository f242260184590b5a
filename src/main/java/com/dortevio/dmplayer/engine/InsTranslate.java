/*
 * Move instruction: picture with size, sound ID with start and end points, duration, and start and
 * end coordinates; unlike InsAlpah, InsScale and InsRotate it has no single x and y.
 */
package com.dortevio.dmplayer.engine;

public class InsTranslate {
	int len;
	int picID;
	int width;
	int height;
	int soundID;
	int soundStart;
	int soundEnd;
	int duration;
	int fromX;
	int fromY;
	int toX;
	int toY;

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

	public int getFromX() {
		return fromX;
	}

	public int getFromY() {
		return fromY;
	}

	public int getToX() {
		return toX;
	}

	public int getToY() {
		return toY;
	}
}
