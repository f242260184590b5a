/*
 * Animates one picture by scaling it from a start size to an end size over the instruction's
 * frames. Either set overload copies the parameters after calling reset; the scale ratios are not
 * copied and are filled in only by initAnim. initAnim turns the sizes into ratios of the frame
 * size and selects the picture and sound. changeMatrix then runs once per frame, moves the ratios
 * from start to end by mCurIndex/mCount, and joins the scale with a translation to (x, y) plus the
 * offset. initAnim must run before changeMatrix, because the ratios and the translate flag are set
 * there.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsScale;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 动态缩放（描述一帧动画）
 */
public class InsScaleEx extends UninstantIns {
	int duration;	// 缩放一次耗用的时间[以毫秒为单位] 
	int picID;		// 图片ID
	int width;		// 帧宽度
	int height;		// 帧高度 
	int soundID;	// 声音ID
	int soundStart;	// 声音开始毫秒
	int soundEnd;	// 声音中断毫秒
	int len;		// 指令长度
	int x;			// 库中心点 x 坐标
	int y;			// 库中心点 y 坐标
	int fromWidth;	// 缩放前宽度
	int fromHeight;	// 缩放前高度
	int toWidth;	// 缩放后宽度
	int toHeight;	// 缩放后高度
	int scaleX;		// 缩放中心点x坐标
	int scaleY;		// 缩放中心点y坐标
	/**
	 * Current ratios that changeMatrix applies; they stay at 1 until initAnim replaces them with
	 * the start ratios.
	 */
	float mScaleX = 1f;
	float mScaleY = 1f;
	float mScaleFromWidth = 1f; // 起始的x轴方向的缩放比值
	float mScaleFromHeight = 1f;// 起始的y轴方向的缩放比值
	float mScaleToWidth = 1f;	// 结束的x轴方向的缩放比值
	float mScaleToHeight = 1f;	// 结束的y轴方向的缩放比值

	/***
	 * 复位动画数据并复制指令参数
	 */
	public void set(InsScaleEx ins) {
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
		this.x = ins.x;
		this.y = ins.y;
		this.fromWidth = ins.fromWidth;
		this.fromHeight = ins.fromHeight;
		this.toWidth = ins.toWidth;
		this.toHeight = ins.toHeight;
		this.scaleX = ins.scaleX;
		this.scaleY = ins.scaleY;
	}

	public void set(InsScale ins) {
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
		this.x = ins.getX();
		this.y = ins.getY();
		this.fromWidth = ins.getFromWidth();
		this.fromHeight = ins.getFromHeight();
		this.toWidth = ins.getToWidth();
		this.toHeight = ins.getToHeight();
		this.scaleX = ins.getScaleX();
		this.scaleY = ins.getScaleY();
	}
	
	@Override
	public int getDuration(JniDmplayer jni) {
		// The stored duration is returned as is, in milliseconds.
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
		// Makes the next changeMatrix rebuild the translation matrix once.
		setIsTranslate(true);
		// 计算起始的缩放比值和结束的缩放比值
		mScaleFromWidth = ((float)fromWidth) / width;
		mScaleFromHeight = ((float)fromHeight) / height;
		mScaleToWidth = ((float)toWidth / width);
		mScaleToHeight = ((float)toHeight / height);
		// Starting at the from ratios means the first frame is drawn at the start size.
		mScaleX = mScaleFromWidth;
		mScaleY = mScaleFromHeight;
		calcHaveSound();
	}

	@Override
	public void changeMatrix() {
		// mOffsetX and mOffsetY are read only while this flag is set, so later changes to them
		// don't move the translation until the flag is set again.
		if (mIsTranslate) {
			setIsTranslate(false);
			mMatrixTranslate.setTranslate(x + mOffsetX, y + mOffsetY);
		}
		// The last frame, and any index past it, snaps to the end ratios. With mCount 0 or 1 this
		// branch is always taken, so the division below never runs with zero.
		if (mCurIndex >= mCount - 1) {
			mScaleX = mScaleToWidth;
			mScaleY = mScaleToHeight;
		} else {
			// 判断x轴方向是否发生了改变
			if (toWidth != fromWidth) {
				mScaleX = mScaleFromWidth + (mScaleToWidth - mScaleFromWidth) 
						* ((float)mCurIndex / mCount);
			}
			// 判断y轴方向是否发生了改变
			if (toHeight != fromHeight) {
				mScaleY = mScaleFromHeight + (mScaleToHeight - mScaleFromHeight) 
						* ((float)mCurIndex / mCount);
			}
		}
		// 设置缩放矩阵并与初始化中的偏移量矩阵相乘
		mMatrix.setScale(mScaleX, mScaleY, scaleX, scaleY);
		mMatrix.setConcat(mMatrix, mMatrixTranslate);
	}

	@Override
	public void calcHaveSound() {
		// This only ever sets the flag; it never clears it.
		if (soundID >= 0) {
			setIsHaveSound(true);
		}
	}
}
