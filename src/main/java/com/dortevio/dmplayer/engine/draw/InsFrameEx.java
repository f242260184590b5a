/*
 * Plays a frame-by-frame animation from an array of EleFrame entries, each giving a picture id and
 * an optional sound with start and end points. set copies position, speed, frame count and end
 * mode from another instance or from an InsFrame, and deep-copies the frames. initAnim then resets
 * the index and flags, writes the frame interval into the shared DmConstant.FRAME_RATE and checks
 * for sound. increaseIndex advances mCurIndex according to endMode, reports end or read-ahead
 * through mInterface, and recycles older bitmaps in blocks of 50. The sound listener sets the stop
 * flag that the end modes test.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.util.Log;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.engine.EleFrame;
import com.dortevio.dmplayer.engine.InsFrame;
import com.dortevio.dmplayer.engine.JniDmplayer;
import com.dortevio.dmplayer.engine.sound.ISoundStatusListener;
import com.dortevio.dmplayer.tool.CopyHelper;

/**
 * 逐帧动画类:即二维动画 . 播放图片集等 .
 * 图片为一帧一图依次序播放的资源.
 */

public class InsFrameEx extends UninstantIns {

	int len;
	int x;
	int y;
	int frameCount; //帧数
	/**
	 * Frames per second; initAnim turns it into a millisecond interval only when positive.
	 */
	int frameSpeed; //锁定播放速度
	int endMode; //控制此逐帧动画播放完毕后的状态
	EleFrame[] pEleFrame; //表示各帧的图片
		
	/**
	 * 设置动画信息
	 * @param ins 逐帧动画相关信息数据
	 */
	public void set(InsFrameEx ins){
		if(ins == null){
			return;
		}
		reset();

		len = ins.len;
		x = ins.x;
		y = ins.y;
		frameSpeed = ins.frameSpeed;
		frameCount = ins.frameCount;
		endMode = ins.endMode;

		//深拷贝EleFrame数组
		pEleFrame = CopyHelper.copyEleFrameArray(ins.pEleFrame);
	}

	/**
	 * 从基本动画数据复制动画信息
	 * @param ins 基本动画数据
	 */
	public void set(InsFrame ins){
		if(ins == null){
			return;
		}
		reset();

		len = ins.getLen();
		x = ins.getX();
		y = ins.getY();
		frameSpeed = ins.getFrameSpeed();
		frameCount = ins.getFrameCount();
		endMode = ins.getEndMode();

		pEleFrame = CopyHelper.copyEleFrameArray(ins.getpEleFrame());
	}

	/**
	 * 获取此动画的持续时间
	 */
	@Override
	public int getDuration(JniDmplayer jni){
		// Reads the static interval that the most recent initAnim of any instance wrote, e.g. 10
		// frames at 34 ms gives 340.
		int frameRate = DmConstant.FRAME_RATE;
		return frameCount * frameRate;   // 帧数 *  帧间隔时间 =  持续时间
	}

	/**
	 * 初始化帧动画
	 */
	@Override
	public void initAnim(JniDmplayer jni){
		mCurIndex = 0;
		setIsSoundStop(false);
		setIsTranslate(true);
		setIsInsEnd(false);

		//根据帧速率算出帧间隔(向上取整)
		if(frameSpeed > 0){
			// Example: frameSpeed 30 gives ceil(33.33) = 34 ms; this overwrites a static value
			// shared by all animations.
			DmConstant.FRAME_RATE = (int)Math.ceil(1000.0 / frameSpeed);
		}

		calcHaveSound();
		if(getIsRecyclePartBmp()){ //重新载入已回收的图片
			mInterface.onReload(getRecycledNum());
		}
	}

	/**
	 * 改变显示的图片ID
	 * @param frameIndex 帧数的下标
	 */
	@Override
	public boolean changePicId(int frameIndex){
		// frameIndex must lie within pEleFrame; the picture id is kept in mCurPicId for the next
		// bitmap load.
		mCurPicId = pEleFrame[frameIndex].getPicID();
		mIsPicChange = true;
		return mIsPicChange;
	}

	/**
	 * 不通用的转Bitmap方法
	 * 请参考父类注释
	 */
	@Override
	public void changeBitmap(JniDmplayer jni){
		super.changeBitmap(jni);

		setIsTranslate(true); //---> 确保mMatrix计算次数为1
	}

	/**
	 * 不通用的切换音频方法
	 * 请参考父类注释
	 */
	@Override
	public void changeSound(){
		int trackId = pEleFrame[mCurIndex].getSoundID();
		changeSoundId(trackId, pEleFrame[mCurIndex].getSoundStart(),
					pEleFrame[mCurIndex].getSoundEnd());
		// A negative track id means the frame has no sound, matching the >= 0 test in
		// calcHaveSound.
		if(mIsSoundChange && trackId >= 0){
			mRunSoundId = trackId;
			setIsSoundChange(false);
			mInterface.onPlaySound(mRunSoundId, 1, mCurSoundStart, mCurSoundEnd,
					-1, soundStatusListener);
		}
	}

	/**
	 * 不通用的计算动画位置的方法
	 */
	@Override
	public void changeMatrix(){
		// The translation is recomputed only while mIsTranslate is set, so repeated calls between
		// bitmap changes cost nothing.
		if(mIsTranslate){
			setIsTranslate(false);
			mMatrix.setTranslate(x + mOffsetX, y + mOffsetY);
		}
	}

	/**
	 * 不通用的增长mCurIndex的方法
	 * 请参考父类注释
	 */
	@Override
	public int increaseIndex(JniDmplayer jni, int skipframCount){
		skipFrame(skipframCount);

		// Any end mode outside 1 to 4 is forced to mode 4.
		if(endMode > 4 || endMode < 1){
			Log.w("DmplayerView", "InsFrameEx-->set endMode=" + endMode);
			endMode = 4; //Note: 此模式下必须做音频已停止判断
		}
		switch (endMode){
		// Ends on whatever frame is current once the sound has stopped, not only on the last
		// frame.
		case 1: //音效停止后结束,末帧等待音效
			if(getIsSoundStop()){
				setIsInsEnd(true);
			}else if(!getIsSoundStop() && mCurIndex == mCount - 1){
				//停留在末帧,等待音效结束
			}else{
				mCurIndex++;
			}
			break;
		case 2: // 播完此帧后马上停止，此帧不延时
			if(mCurIndex == mCount - 1){
				if(!getIsSoundStop()){
					mInterface.onStopSound(mCurSoundId); //播完此帧后马上停止
				}
				setIsInsEnd(true); //此模式将此动画置为播放结束
			}else{
				mCurIndex++;
			}
			break;
		case 3: // 播完此帧或音效停止后马上停止
			if(mCurIndex == mCount - 1 || getIsSoundStop()){
				if(!getIsSoundStop()){
					mInterface.onStopSound(mCurSoundId);
				}
				setIsInsEnd(true);
			}else{
				mCurIndex++;
			}
			break;
		case 4: // 播完音效后停止
			if(mCurIndex == mCount - 1 && getIsSoundStop()){
				setIsInsEnd(true);
			}else if(mCurIndex == mCount - 1 && !getIsSoundStop()){
				//停留在末帧,等待音效结束
			}else{
				mCurIndex++;
			}
			break;
		}
		// onReadNext fires only when exactly five frames remain, e.g. mCount 20 at index 15.
		if(mIsDraw && getIsInsEnd()){
			mInterface.onEnd();
		}else if(mIsDraw && mCount - mCurIndex == 5){
			mInterface.onReadNext();
		}

		// Fires two frames past each multiple of 50: index 52 recycles from 50, and index 102 from
		// 100.
		if(mCurIndex > 50 && (mCurIndex % 50 == 2)){
			setIsRecyclePartBmp(true);
			int tmp = mCurIndex - (mCurIndex % 50);
			setRecycledNum(tmp);
			recyclePartBmp(tmp);
		}
		return mCurIndex;
	}

	/**
	 * 不通用的部分载图方法
	 * 请参考父类注释
	 * @param jni jni
	 * @param picCount 载入图片的上限下标(-1表示50)
	 */
	@Override
	public void reloadPartBmp(JniDmplayer jni, int picCount){
		if(picCount == 0 || jni == null){
			return;
		}
		if(jni != null && !jni.isInitSucceed()){
			return; //Note: jni初始化失败时不载入
		}
		if(picCount == -1){
			picCount = 50;
		}
		// Starts at 5, so the first five frames are not reloaded; each changePicId also overwrites
		// mCurPicId and sets mIsPicChange.
		for(int i = 5; i < picCount; i++){
			changePicId(i); //Note: 结果暂存在mCurPicId
			addBmp(i, getBitmap(jni));
		}
	}

	/**
	 * 不通用的检测Ins是否有音频
	 * 请参考父类注释
	 */
	@Override
	public void calcHaveSound(){
		// Assumes pEleFrame holds at least frameCount entries and stops at the first frame with a
		// sound.
		for(int i = 0; i < frameCount; i++){
			if(pEleFrame[i].getSoundID() >= 0){
				setIsHaveSound(true); // 是否有音效
				return;
			}
		}
		setIsHaveSound(false); //已经将所有图片的音频检测一遍,说明没有音频,返回
	}


	/**
	 * 获取音频播放停止的标识
	 */
	@Override
	public boolean getIsSoundStop(){
		// An animation without sound counts as always stopped, so modes that wait for sound never
		// hold on the last frame.
		if(mIsHaveSound && mIsSoundStop
				|| !mIsHaveSound){
			return true;
		}
		return false;
	}

	/**
	 * 设置音频播放停止的标识
	 * @param isSoundStop 音频是否已停止
	 */
	private void setIsSoundStop(boolean isSoundStop){
		this.mIsSoundStop = isSoundStop;
	}

	//接收声音播放完毕的通知
	ISoundStatusListener soundStatusListener = new ISoundStatusListener(){

		@Override
		public void onSoundStop(){
			setIsSoundStop(true);
		}		
	};
}
