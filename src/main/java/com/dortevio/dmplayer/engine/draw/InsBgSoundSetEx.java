/*
 * Background-sound instruction that holds a sound id, a play range, a flag and a loop count,
 * copied after reset from another instance or from an InsBgSoundSet; it defines no drawing or
 * playing of its own.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsBgSoundSet;

/**
 * 背景声音指令封装
 *
 */
public class InsBgSoundSetEx extends InstantIns {

	int len;
	int soundID;
	int soundStart;
	int soundEnd;
	int flag;
	int loopTimes;
	
	public void set(InsBgSoundSetEx ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.len;
		this.soundID = ins.soundID;
		this.soundStart = ins.soundStart;
		this.soundEnd = ins.soundEnd;
		this.flag = ins.flag;
		this.loopTimes = ins.loopTimes;
	}
	public void set(InsBgSoundSet ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.getLen();
		this.soundID = ins.getSoundID();
		this.soundStart = ins.getSoundStart();
		this.soundEnd = ins.getSoundEnd();
		this.flag = ins.getFlag();
		this.loopTimes = ins.getLoopTimes();
	}
	@Override
	public int getSoundStart() {
		return this.soundStart;
	}
	@Override
	public int getSoundEnd() {
		return this.soundEnd;
	}

}
