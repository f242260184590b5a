/*
 * Background-sound undo instruction that only carries a length and a flag, copied after reset from
 * another instance or from an InsBgSoundUndo.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsBgSoundUndo;

public class InsBgSoundUndoEx extends InstantIns {

	int len;
	int flag;
	
	public void set(InsBgSoundUndoEx ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.len;
		this.flag = ins.flag;
	}
	public void set(InsBgSoundUndo ins) {
		if (ins == null) return ;

		reset();
		this.len = ins.getLen();
		this.flag = ins.getFlag();
	}
}
