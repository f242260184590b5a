/*
 * Moves one picture in a straight line from (fromX, fromY) to (toX, toY) across the instruction's
 * frames. The set overloads copy parameters after reset, initAnim selects the picture and sound,
 * and changeMatrix sets each frame's translation, including the external offset.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsTranslate;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 点到点移动（由点A运动到点B）
 */
public class InsTranslateEx extends UninstantIns {
	 
	int len;
	int picID;		// 图片ID
	int width;		// 帧宽度
	int height;		// 帧高度 
	int soundID;	// 声音ID
	int soundStart;	// 声音开始时间位置
	int soundEnd;	// 声音结束时间位置
	int duration;	// 指令持续播放时间
	int fromX;		// 移动起始位置x坐标
	int fromY;		// 移动起始位置y坐标
	int toX;		// 移动结束位置x坐标
	int toY;		// 移动结束位置y坐标
	
	/***
	 * 复位动画数据并复制指令参数
	 */
	public void set(InsTranslateEx ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.len;
		this.picID = ins.picID;
		this.width = ins.width;
		this.height = ins.height;
		this.soundID = ins.soundID;
		this.soundStart = ins.soundStart;
		this.soundEnd = ins.soundEnd;
		this.duration = ins.duration;
		this.fromX = ins.fromX;
		this.fromY = ins.fromY;
		this.toX = ins.toX;
		this.toY = ins.toY;
	}
	public void set(InsTranslate ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.getLen();
		this.picID = ins.getPicID();
		this.width = ins.getWidth();
		this.height = ins.getHeight();
		this.soundID = ins.getSoundID();
		this.soundStart = ins.getSoundStart();
		this.soundEnd = ins.getSoundEnd();
		this.duration = ins.getDuration();
		this.fromX = ins.getFromX();
		this.fromY = ins.getFromY();
		this.toX = ins.getToX();
		this.toY = ins.getToY();
	}

	@Override
	public int getDuration(JniDmplayer jni) {
		return duration;
	}

	@Override
	public void initAnim(JniDmplayer jni) {
		// 初始化当前指令、当前图片索引
		mCurIndex = 0;
		mCurPicId = picID;
		mIsPicChange = true;
		setIsInsEnd(false);
		// 初始化声音
		changeSoundId(soundID, soundStart, soundEnd);
		calcHaveSound();
	}
	
	@Override
	public void changeMatrix() {
		// Interpolating over mCount - 1 steps puts the first frame at the start point and the last
		// at the end point. With fromX 0, toX 90 and mCount 10, index 3 gives 30. With mCount 1
		// this is 0/0 = NaN, which the check below replaces.
		float x = fromX + (float)(toX - fromX) * mCurIndex / (mCount - 1);
		float y = fromY + (float)(toY - fromY) * mCurIndex / (mCount - 1);
		// The last frame uses the exact end point, so float rounding can't leave it short.
		if (mCurIndex == mCount - 1) {
			x = toX;
			y = toY;
		}
		mMatrix.setTranslate(x + mOffsetX, y + mOffsetY);
	}

	@Override
	public void calcHaveSound() {
		// This only ever sets the flag; a negative id leaves it unchanged.
		if (soundID >= 0) {
			setIsHaveSound(true);
		}
	}
}
