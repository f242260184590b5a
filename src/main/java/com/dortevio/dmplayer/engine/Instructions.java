/*
 * One decoded instruction as returned by JniDmplayer.getInstructionsByIndex or
 * getInstructionsByAddr: a type and code pair plus one field per instruction kind. Because
 * InsConstant reuses code numbers across kinds, code alone cannot tell which field applies; type
 * must be read with it. Any field left unset stays null.
 */
package com.dortevio.dmplayer.engine;

public class Instructions {
	/**
	 * Compare against the InsConstant INS_TYPE_* values; -1 marks an invalid instruction.
	 */
	int type; // 指令类型
	int code; // 指令代码
	InsAlpah insAlpah; // 不透明度调整指令
	InsScale insScale; // 缩放调整缩放指令
	InsRotate insRotate; // 旋转指令
	InsTranslate insTranslate; // 平移指令
	InsFrame insFrame; // 帧指令
	InsTrack insTrack; // 轨迹指令
	InsCls insCls; // 清屏指令
	InsFillColor insFillColor; // 区域填充指令
	InsWait insWait; // 等待指令
	InsGroup insGroup; // 复合指令
	InsBgSet insBgSet; // 背景设置指令
	InsBgUndo insBgUndo; // 背景撤消指令
	InsBgSoundSet insBgSoundSet; // 设置背景音频指令
	InsBgSoundUndo insBgSoundUndo; // 撤消背景音频指令

	public int getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public InsAlpah getInsAlpah() {
		return insAlpah;
	}

	public InsScale getInsScale() {
		return insScale;
	}

	public InsRotate getInsRotate() {
		return insRotate;
	}

	public InsTranslate getInsTranslate() {
		return insTranslate;
	}

	public InsFrame getInsFrame() {
		return insFrame;
	}

	public InsTrack getInsTrack() {
		return insTrack;
	}

	public InsCls getInsCls() {
		return insCls;
	}

	public InsFillColor getInsFillColor() {
		return insFillColor;
	}

	public InsWait getInsWait() {
		return insWait;
	}

	public InsGroup getInsGroup() {
		return insGroup;
	}

	public InsBgSet getInsBgSet() {
		return insBgSet;
	}

	public InsBgUndo getInsBgUndo() {
		return insBgUndo;
	}

	public InsBgSoundSet getInsBgSoundSet() {
		return insBgSoundSet;
	}

	public InsBgSoundUndo getInsBgSoundUndo() {
		return insBgSoundUndo;
	}
}
