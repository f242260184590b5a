/*
 * Scaling instruction: a picture with size and position, a sound ID with start and end points, a
 * duration, a start and end width and height, and a scale point.
 */
package com.dortevio.dmplayer.engine;

public class InsScale {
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
	/**
	 * fromWidth/fromHeight and toWidth/toHeight are separate from the picture's own width and
	 * height fields, so the start size need not match the picture size.
	 */
	int fromWidth;
	int fromHeight;
	int toWidth;
	int toHeight;
	int scaleX;
	int scaleY;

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

	public int getFromWidth() {
		return fromWidth;
	}

	public int getFromHeight() {
		return fromHeight;
	}

	public int getToWidth() {
		return toWidth;
	}

	public int getToHeight() {
		return toHeight;
	}

	public int getScaleX() {
		return scaleX;
	}

	public int getScaleY() {
		return scaleY;
	}
}
