/*
 * One entry in InsGroup's pEleGroup array: an instruction address plus a sound ID with start and
 * end points.
 */
package com.dortevio.dmplayer.engine;

public class EleGroup {
	int addrIns;
	int soundID;
	int soundStart;
	int soundEnd;

	public int getAddrIns() {
		return addrIns;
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
