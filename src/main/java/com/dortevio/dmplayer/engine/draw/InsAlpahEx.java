/*
 * Alpha-fade instruction. It copies its parameters from another InsAlpahEx or from an InsAlpah,
 * then draws the current bitmap at x,y plus the offset. Its opacity moves linearly from fromAlpha
 * toward toAlpha as the frame index advances, and initAnim stages its sound.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.dmplayer.engine.InsAlpah;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 指令封装类
 *
 */
public class InsAlpahEx extends UninstantIns {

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
	int fromAlpha;
	int toAlpha;
	
	public void set(InsAlpahEx ins) {
		if (ins == null) return ;
		// reset runs before copying, so frame, sound and offset state from a previous use is
		// cleared.
		reset();
		this.len = ins.len;
		this.picID = ins.picID;
		this.width = ins.width;
		this.height = ins.height;
		this.soundID = ins.soundID;
		this.soundStart = ins.soundStart;
		this.soundEnd = ins.soundEnd;
		this.duration = ins.duration;
		this.x = ins.x;
		this.y = ins.y;
		this.fromAlpha = ins.fromAlpha;
		this.toAlpha = ins.toAlpha;
	}
	
	
	public void set(InsAlpah ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.getLen();
		this.picID = ins.getPicID();
		this.width = ins.getWidth();
		this.height = ins.getHeight();
		this.soundID = ins.getSoundID();
		this.soundStart = ins.getSoundStart();
		this.soundEnd = ins.getSoundEnd();
		this.duration = ins.getDuration();
		this.x = ins.getX();
		this.y = ins.getY();
		this.fromAlpha = ins.getFromAlpha();
		this.toAlpha = ins.getToAlpha();
	}
	
	@Override
	public int getDuration(JniDmplayer pDm) {
		return this.duration;
	};
	
	public void initAnim(JniDmplayer pDm) {
		mCurIndex = 0;
		mCurPicId = this.picID;
		mIsPicChange = true;
		setIsInsEnd(false);
		// Stages this instruction's sound so that the next changeSound plays it.
		changeSoundId(this.soundID, this.soundStart, this.soundEnd);
		// Makes the next changeMatrix apply the position.
		setIsTranslate(true);		
		calcHaveSound();
	}
	
	public void changeMatrix() {
		if (mIsTranslate) {
			setIsTranslate(false);
			mMatrixTranslate.setTranslate(this.x + mOffsetX, this.y + mOffsetY);
			// Concatenates onto the current matrix rather than replacing it, and runs only once
			// per setIsTranslate(true).
			mMatrix.setConcat(mMatrix, mMatrixTranslate);
		}
	}
	
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();		
		int oldAlpha = paint.getAlpha();
		// Interpolates by frame; e.g. from 0 to 255 with mCount 10, index 5 gives 0 + (int)(255 *
		// 0.5) = 127, and the last index 9 gives 229, so toAlpha itself is not reached.
		int alpha = fromAlpha + (int)((float)(toAlpha - fromAlpha) * (mCurIndex/(float)mCount));
		paint.setAlpha(alpha);
		canvas.drawBitmap(mCurBmp, mMatrix, paint);
		canvas.restore();
		// Restores the caller's paint alpha so later draws with this paint are not faded.
		paint.setAlpha(oldAlpha);
	}
	
	public void calcHaveSound() {
		// A negative soundID leaves the flag as it was; it does not clear it.
		if (this.soundID >= 0) {
			setIsHaveSound(true);
		}
	};
	
	public int getSoundStart() {
		return this.soundStart;
	}

	public int getSoundEnd() {
		return this.soundEnd;
	}
}
