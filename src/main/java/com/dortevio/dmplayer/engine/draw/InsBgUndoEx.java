/*
 * Background undo instruction that carries a length and a flag copied after reset; unlike the
 * copying setters, setFlag changes only the flag afterwards.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsBgUndo;

public class InsBgUndoEx extends InstantIns {

	int len;
	int flag;
	
	public void set(InsBgUndoEx ins) {
		if (ins == null) return ;

		reset();
		this.len = ins.len;
		this.flag = ins.flag;
	}
	public void set(InsBgUndo ins) {
		if (ins == null) return ;

		reset();
		this.len = ins.getLen();
		this.flag = ins.getFlag();
	}
	
	/**获取画笔标记*/
	public int getFlag() {
		return this.flag;
	}
	/** 设置撤消标记*/
	public void setFlag(int f) {
		this.flag = f;
	}
}
