/*
 * Base for single-frame instructions that keeps its own draw flag. Its duration is one frame at
 * the shared DmConstant.FRAME_RATE, and increaseIndex finishes at once.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 单帧动画
 *
 */
public class InstantIns extends BaseIns {
	public boolean mIsDraw = false;

	/**
	 * The next instruction is requested before the end is reported, and 1 is returned. mInterface
	 * must already be set.
	 */
	public int increaseIndex() {
		mInterface.onReadNext();
		mInterface.onEnd();
		return 1;
	}

	@Override
	public int getDuration(JniDmplayer jni) {
		return DmConstant.FRAME_RATE;
	}

	@Override
	public void calcFrameCount(JniDmplayer jni) {

	}

	@Override
	public void initAnim(JniDmplayer jni) {

	}

	@Override
	public void loadBitmap(JniDmplayer jni) {

	}

	public void changeBitmap() {

	}

	@Override
	public boolean getIsDraw() {
		return mIsDraw;
	}

	@Override
	public void setIsDraw(boolean isDraw) {
		this.mIsDraw = isDraw;
	}
}
