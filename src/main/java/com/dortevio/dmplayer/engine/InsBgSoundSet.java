/*
 * Background-sound instruction: a sound ID with start and end points, a flag, a loop count and a
 * length field.
 */
package com.dortevio.dmplayer.engine;

public class InsBgSoundSet {
	int len;
	int soundID;
	int soundStart;
	int soundEnd;
	int flag;
	int loopTimes;

	public int getLen() {
		return len;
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

	public int getFlag() {
		return flag;
	}

	public int getLoopTimes() {
		return loopTimes;
	}
}
