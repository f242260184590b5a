/*
 * Rotation instruction: a picture with size and position, a sound ID with start and end points, a
 * duration, start and end degrees, and a rotation point.
 */
package com.dortevio.dmplayer.engine;

public class InsRotate {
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
	int fromDegrees;
	int toDegrees;
	/**
	 * rotateX and rotateY are stored apart from x and y and may differ from them.
	 */
	int rotateX;
	int rotateY;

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

	public int getFromDegrees() {
		return fromDegrees;
	}

	public int getToDegrees() {
		return toDegrees;
	}

	public int getRotateX() {
		return rotateX;
	}

	public int getRotateY() {
		return rotateY;
	}
}
