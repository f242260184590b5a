/*
 * Runs one inner instruction along a motion track, offsetting it each frame to the chosen track's
 * x/y for the current index. initAnim picks a random track, builds insReal once from addrIns
 * through jni and parserInst, and hands it the callback. Frame count, per-frame sound and the end
 * rule come from the selected track, and drawing and bitmaps are forwarded to insReal.
 * increaseIndex advances both instructions, applies endMode, and reports onEnd or onReadNext.
 * initAnim also writes the shared DmConstant.FRAME_RATE, which every getDuration based on it then
 * uses.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.EleTrack;
import com.dortevio.dmplayer.engine.InsTrack;
import com.dortevio.dmplayer.engine.JniDmplayer;
import com.dortevio.dmplayer.engine.sound.ISoundStatusListener;
import com.dortevio.dmplayer.tool.CopyHelper;
import com.dortevio.dmplayer.tool.Util;

/**
 * 轨迹动画
 */
public class InsTrackEx extends UninstantIns {
	
	/**
	 * Moves one inner instruction, read from addrIns, along one randomly chosen track. Most calls
	 * delegate to insReal, which initAnim builds; an inner instruction it cannot parse leaves the
	 * track running its frames with nothing to draw.
	 */
	int len;
	/**
	 * Frames per second; initAnim turns it into the milliseconds per frame.
	 */
	int frameSpeed;	// 频率
	int lineCount;	// 运动轨迹条数 
	EleTrack[] pEleTrack;// 运动轨迹数据块 
	int[] pLineLen;	// 每条轨迹每帧的长度 
	int endMode;	// (结束模式1~4)
	int addrIns;	// 包含指令地址
	private boolean isDecompress = false;	//标识这段压缩指令有没有被执行过，执行过了，就要略过
	BaseIns insReal = null;
	/**
	 * Index into pEleTrack chosen by initAnim. Every track-based method reads pEleTrack[randLine],
	 * so pEleTrack must be set and hold that index.
	 */
	int randLine = 0;
	
	/***
	 * 复位动画数据并复制指令参数
	 */
	public void set(InsTrackEx ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.len;
		this.frameSpeed = ins.frameSpeed;
		this.lineCount = ins.lineCount;
		this.endMode = ins.endMode;
		this.addrIns = ins.addrIns;
		this.pLineLen = CopyHelper.copyIntBufferData(ins.pLineLen);
		this.pEleTrack = CopyHelper.copyEleTrackArray(ins.pEleTrack);
		// This overload also clears the parse state, so the copy rebuilds its inner instruction in
		// initAnim; the InsTrack overload gets the same result through reset.
		this.isDecompress = false;
		this.insReal = null;
		this.randLine = 0;
	}
	public void set(InsTrack ins) {
		if (ins == null) {
			return;
		}
		reset();
		this.len = ins.getLen();
		this.frameSpeed = ins.getFrameSpeed();
		this.lineCount = ins.getLineCount();
		this.endMode = ins.getEndMode();
		this.addrIns = ins.getAddrIns();
		this.pLineLen = CopyHelper.copyIntBufferData(ins.getpLineLen());
		this.pEleTrack = CopyHelper.copyEleTrackArray(ins.getpEleTrack());
	}
	
	@Override
	public void reset() {
		// After reset the track arrays are null, so methods that index pEleTrack fail until a set
		// call fills them again.
		super.reset();
		this.pLineLen = null;
		this.pEleTrack = null;
		this.insReal = null;
		this.isDecompress = false;
		this.randLine = 0;
		this.mIsSoundStop = false;
	}
	
	@Override
	public void recycle() {
		super.recycle();
		if (insReal!=null) {
			insReal.recycle();
		}
	}
	
	@Override
	public int getDuration(JniDmplayer jni) {
		// Frame count times the shared frame time: 50 frames at 40 ms give 2000 ms. It reflects
		// FRAME_RATE as last written by any initAnim.
		return pEleTrack[randLine].getFrameCount() * DmConstant.FRAME_RATE;
	}

	@Override
	public void initAnim(JniDmplayer jni) {
		// 初始化当前帧索引
		mCurIndex = 0;
		// 随机挑选一条轨迹线
		randLine = Util.getRandomNum(lineCount);
		// 根据地址addrIns获取解压指令
		if (!this.isDecompress) {
			// The flag is set before parsing, so a parse that returns null is not retried on later
			// runs. The track, however, is picked again on each initAnim.
			this.isDecompress = true;
			InstructionsEx insEx = new InstructionsEx();
			insEx.set(jni.getInstructionsByAddr(addrIns));
			this.insReal = null;
			this.insReal = parserInst(insEx);
		}
		if (insReal != null) {
			insReal.setInterface(mInterface);
			insReal.initAnim(jni);
		} else {
			Log.e("Test", "InsTrackEx-->initAnim insReal is null");
		}
		// This must follow the choice of randLine, because it scans that track's frames.
		calcHaveSound();
		// Clears the stopped flag so getIsSoundStop describes this run only.
		setIsSoundStop(false);
		setIsInsEnd(false);
		// For example 25 gives ceil(40.0) = 40 ms and 30 gives ceil(33.3) = 34 ms. A zero
		// frameSpeed gives Infinity, which the int cast turns into Integer.MAX_VALUE.
		DmConstant.FRAME_RATE = (int) Math.ceil((float)1000 / frameSpeed);
	}
	
	@Override
	public boolean setInterface(InsAnimInterface cbFun) {
		// A null callback is refused and the stored one is left in place.
		if (cbFun == null) {
			return false;
		}
		// The callback is stored even before the inner instruction exists; initAnim passes it on
		// once built, so both instructions report to the same listener.
		mInterface = cbFun;
		if (insReal != null) {
			insReal.setInterface(cbFun);
			return true;
		}
		return false;
	}

	@Override
	public void calcFrameCount(JniDmplayer jni) {
		// The inner count is still computed for insReal, but this instruction's count is the
		// selected track's.
		if (insReal != null) {
			insReal.calcFrameCount(jni);
		}
		setFrameCount(pEleTrack[randLine].getFrameCount());
	}
	@Override
	public int getFrameCount() {
		return pEleTrack[randLine].getFrameCount();
	}
	@Override
	public boolean changePicId(int index) {
		return insReal.changePicId(index);
	}

	@Override
	public void changeSound() {
		// Sound comes per frame from the track at mCurIndex. It is played only when changeSoundId
		// flags a change and the id is non-negative. The listener passed along flips the stopped
		// flag when playback ends.
		int curSoundId = pEleTrack[randLine].getSoundID(mCurIndex);
		changeSoundId(curSoundId, 
				pEleTrack[randLine].getSoundStart(mCurIndex), 
				pEleTrack[randLine].getSoundEnd(mCurIndex));
		if (mIsSoundChange && curSoundId >= 0) {
			mRunSoundId = curSoundId;
			setIsSoundChange(false);
			mInterface.onPlaySound(mRunSoundId, 1, mCurSoundStart, mCurSoundEnd, -1, soundStatusListener);
		}
		if (insReal != null) {
			insReal.changeSound();
		}
	}
	@Override
	public void changeBitmap(JniDmplayer jni) {
		if (insReal != null) {
			insReal.changeBitmap(jni);
		}
	}
	@Override
	public void changeMatrix() {
		if (insReal != null) {
			// The offset must come before the inner changeMatrix so its matrix uses this frame's
			// track point.
			insReal.offset(pEleTrack[randLine].getX(mCurIndex), pEleTrack[randLine].getY(mCurIndex));
			insReal.changeMatrix();
		}
	}
	
	@Override
	public void loadBitmap(JniDmplayer jni) {
		if (insReal != null) {
			insReal.loadBitmap(jni);
		}
	}
	@Override
	public void reloadPartBmp(JniDmplayer jni, int num) {
		if (insReal != null) {
			insReal.reloadPartBmp(jni, num);
		}
	}
	@Override
	public Bitmap getBitmap(JniDmplayer jni) {
		// 更新、复位图片改变标识
		Bitmap bmp = null;
		mIsPicChange = false;
		// Decodes the inner instruction's current picture from jni's data; null is returned when
		// the picture or its bytes are absent.
		BinData pic = jni.getPic(((UninstantIns)insReal).getCurPicId());
		if (pic != null && pic.getpData() != null) {
			bmp = BitmapFactory.decodeByteArray(pic.getpData(), 0, pic.getpData().length);
		}
		return bmp;
	}

	@Override
	public void addBmp(int id, Bitmap bmp) {
		insReal.addBmp(id, bmp);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (insReal != null) {
			insReal.draw(canvas, paint);
		}
	}

	@Override
	public int increaseIndex(JniDmplayer jni, int time) {
		// The inner instruction advances first, then this one applies skipFrame and the end rule.
		// When there is no sound, getIsSoundStop is true, so mode 1 ends on the first call and
		// mode 4 ends at the last frame. An unknown mode never advances the index.
		if (insReal != null) {
			insReal.increaseIndex(jni, time);
		}
		skipFrame(time);
		switch (endMode) {
		case 1:	// 声音结束时结束，未结束则停于末帧
			if (getIsSoundStop()) {
				setIsInsEnd(true);
			} else if (!getIsSoundStop() && mCurIndex == mCount - 1) {
				
			} else {
				mCurIndex++;
			}
			break;
		case 2:	// 单向播放到原定时间结束
			// With mCount 10 the indices run 0..9, and the instruction ends on the call made at
			// index 9.
			if (mCurIndex == mCount - 1) {
				if (mIsHaveSound && !mIsSoundStop) {// 停止音乐
					mInterface.onStopSound(mCurSoundId);
				}
				
				setIsInsEnd(true);
			} else {
				mCurIndex++;
			}
			break;
		case 3:	// 单向播放到声音结束
			if (mCurIndex == mCount - 1 || getIsSoundStop()) {
				if (mIsHaveSound && !mIsSoundStop) {// 停止音乐
					mInterface.onStopSound(mCurSoundId);
				}
				setIsInsEnd(true);
			} else {
				mCurIndex++;
			}
			break;
		case 4:	// 播放到末帧且声音结束时结束
			if (mCurIndex == mCount - 1 && getIsSoundStop()) {
				if (mIsHaveSound && !mIsSoundStop) {// 停止音乐
					mInterface.onStopSound(mCurSoundId);
				}
				setIsInsEnd(true);
			} else if (mCurIndex == mCount - 1 && !getIsSoundStop()) {
				
			} else {
				mCurIndex++;
			}
			break;

		default:
			break;
		}
		// Callbacks fire only while drawing. onReadNext fires when five frames remain, for example
		// index 15 of 20.
		if (mIsDraw && getIsInsEnd()) {
			mInterface.onEnd();
		} else if (mIsDraw && mCount - mCurIndex == 5) {
			mInterface.onReadNext();
		}
		return mCurIndex;
	}

	@Override
	public void setIsInsEnd(boolean IsInsEnd) {
		// The flag is mirrored into insReal so getIsInsEnd, which prefers insReal, reads the same
		// value.
		this.mIsInsEnd = IsInsEnd;
		if (insReal != null) {
			insReal.setIsInsEnd(IsInsEnd);
		}
	}
	@Override
	public boolean getIsInsEnd() {
		// The end state is read from the inner instruction, which setIsInsEnd keeps in step, or
		// kept here when there is none.
		if (insReal == null) {
			return mIsInsEnd;
		}
		return insReal.getIsInsEnd();
	}
	
	/**
	 * Maps type and code to a wrapper: type 0 codes 1–6 are atomic instructions, and type 1 codes
	 * 2 and 3 are groups. Any other pair yields null. The result can be another InsTrackEx.
	 */
	private BaseIns parserInst(InstructionsEx insEx) {
		BaseIns ins = null;
		switch (insEx.getType()) {
		case 0:	// 原子动画
			switch (insEx.getCode()) {
			case 1:		// 模拟点闪渐显渐隐
				ins = new InsAlpahEx();
				((InsAlpahEx)ins).set(insEx.insAlpah); 
				break;
			case 2:		// 动态缩放
				ins = new InsScaleEx();
				((InsScaleEx)ins).set(insEx.insScale);
				break;
			case 3:	// 动态旋转
				ins = new InsRotateEx();
				((InsRotateEx)ins).set(insEx.insRotate);
				break;
			case 4:	// 基于原点的线性运动
				ins = new InsTranslateEx();
				((InsTranslateEx)ins).set(insEx.insTranslate);
				break;
			case 5:		// 逐帧动画
				ins = new InsFrameEx();
				((InsFrameEx)ins).set(insEx.insFrame);
				break;
			case 6:		// 轨迹动画
				ins = new InsTrackEx();
				((InsTrackEx)ins).set(insEx.insTrack);
				break;
			default:
				break;
			}
			break;
		case 1:// 复合动画
			switch (insEx.getCode()) {
			case 2:
			case 3:		// 群组动画
				ins = new InsGroupEx();
				((InsGroupEx)ins).set(insEx.insGroup);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		return ins;
	}
	
	@Override
	public void calcHaveSound() {
		// 判断运动指令数据中是否有声音要播放（一条轨迹内每个帧都可能有声音）
		boolean isHaveSound = false;
		// The loop stops at the first frame with a non-negative sound id; with none, the flag is
		// cleared.
		for (int i=0; i<pEleTrack[randLine].getFrameCount(); i++) {
			if (pEleTrack[randLine].getSoundID(i) >= 0) {
				isHaveSound = true;
				break;
			}
		}
		setIsHaveSound(isHaveSound);
		if (insReal != null) {
			insReal.calcHaveSound();
		}
	}

	@Override
	public boolean getIsSoundStop() {
		// True when there is no sound at all, or when the sound has finished.
		return (mIsHaveSound && mIsSoundStop) || !mIsHaveSound;
	}
	private void setIsSoundStop(boolean soundStop) {
		this.mIsSoundStop = soundStop;
	}
	ISoundStatusListener soundStatusListener = new ISoundStatusListener() {
		
		@Override
		public void onSoundStop() {
			InsTrackEx.this.setIsSoundStop(true);
		}
	};
	
	@Override
	public boolean getIsLoading() {
		return insReal.getIsLoading();
	}
	@Override
	public void setIsLoading(boolean isLoadBmp) {
		if (insReal != null) {
			insReal.setIsLoading(isLoadBmp);
		}
	}
}
