/*
 * Base for animation instructions. It keeps the frame count, the current frame index, the sound id
 * and range, the translation offset, and the frames themselves: Bitmaps in memory, or PNG files
 * under a per-instance cache directory when opt is true. Subclasses store frames through addBmp
 * and playback reads them with getCurBitmap1, while increaseIndex and calcInsEnd move the index
 * and mark the end. changeSoundId stages a sound and changeSound sends it to the InsAnimInterface
 * callback. reset clears the state, frees the frames and then marks the instruction as loading.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.engine.JniDmplayer;
import com.dortevio.gameplatform.PrintLog;
import com.dortevio.middleschoolsync.index.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 动画指令基类
 *
 */
public abstract class BaseIns {
	public int mCount = 0;
	public int mCurIndex = 0;
	public boolean mIsDraw = false;
	public boolean mIsFinalRound = false;
	public boolean mIsListenToNext = false;
	public boolean mIsListenEnd = false;
	public boolean mIsHaveSound = false;
	public boolean mIsSoundChange = false;
	public int mCurSoundId = 0;
	public int mRunSoundId = 0;
	public int mCurSoundStart = 0;
	public int mCurSoundEnd = 0;
	public boolean mIsSoundStop = false;
	public boolean mIsInsEnd = false;
	private boolean mIsRecyclePartBmp = false;
	private boolean mIsLoading = false;
	public boolean mIsTranslate = false;
	public int mOffsetX = 0;
	public int mOffsetY = 0;
	/** 本指令内回收bmp的数量 */
	private int mRecycledNum = 0;
	public int mCurLoadIndex = 0;
	/** 锁死的list */
	public List<Bitmap> mBmpAll = Collections.synchronizedList(new ArrayList<Bitmap>());
	/**
	 * Saved frame file paths, one entry per frame index, used when opt is true.
	 */
	public List<String> mBmpPath = Collections.synchronizedList(new ArrayList<String>());
	public InsAnimInterface mInterface;
	protected static final String tag = "BaseIns";
	protected static void log(int v, String m) {PrintLog.printLog(tag, m, v);};
	protected static void log(String m) {log(1, m);};

	/**
	 * Chooses the frame store: true keeps PNG files listed in mBmpPath, false keeps Bitmaps in
	 * mBmpAll; addBmp, recycle, recyclePartBmp and getCurBitmap1 all branch on it.
	 */
	public boolean opt = true;
	/**
	 * Per-instance cache directory, created on the first addBmp as /tmp/ins/ plus a random UUID
	 * and a trailing slash.
	 */
	private String cache = null;
	public String getCache() {
		return cache;
	}
	public void setCache(String c) {
		cache = c;
	}
	
	public void setFrameCount(int frameCount) {
		mCount = frameCount;
	}

	public int getFrameCount() {
		return mCount;
	}

	public void setCurIndex(int curIndex) {
		mCurIndex = curIndex;
	}

	public int getCurIndex() {
		return mCurIndex;
	}

	public void setIsDraw(boolean isDraw) {
		mIsDraw = isDraw;
	}

	public boolean getIsDraw() {
		return mIsDraw;
	}
	
	/** 操作偏移，参数均为像素 */
	public void offset(int x, int y) {
		// 移动，在changeMatrix里更新setTranslate矩阵
		mOffsetX = x;
		mOffsetY = y;
		setIsTranslate(true);
	}
	/** 是否更新偏移的标记 */
	public void setIsTranslate(boolean i) {
		mIsTranslate = i;
	}

	public boolean getIsFinalRound() {
		return mIsFinalRound;
	}

	public void setIsFinalRound(boolean finalRound) {
		this.mIsFinalRound = finalRound;
	}

	public void calcHaveSound() {
		// override by child class
	}

	public void setIsHaveSound(boolean isHaveSound) {
		mIsHaveSound = isHaveSound;
	}

	public boolean getIsHaveSound() {
		return mIsHaveSound;
	}

	public void setIsSoundChange(boolean isSoundChange) {
		mIsSoundChange = isSoundChange;
	}

	public boolean getIsSoundChange() {
		return mIsSoundChange;
	}

	public void changeSoundId(int id, int st, int end) {
		// Only stages the sound; nothing plays until changeSound sees mIsSoundChange set.
		setSoundId(id);
		setSoundStart(st);
		setSoundEnd(end);
		setIsSoundChange(true);
	}

	private void setSoundId(int id) {
		mCurSoundId = id;
	}
	
	public int getSoundId() {
		return mCurSoundId;
	}
	
	public boolean getIsSoundStop() {
		return mIsSoundStop;
	}

	public void stopSound() {
		if (mInterface != null) {
			mInterface.onStopSound(mCurSoundId);
		}
	}

	public boolean changePicId(int curIndex) {
		boolean ret = false;

		return ret;
	}

	public void changeSound() {
		// 换声音
		if (mIsSoundChange) {
			// A negative id leaves the change pending: the flag stays set and nothing plays.
			if (mCurSoundId >= 0) {
				mRunSoundId = mCurSoundId;
				setIsSoundChange(false);
				// Plays once (loop count 1) over getSoundStart to getSoundEnd, which subclasses
				// override with their own range; mInterface must already be set through
				// setInterface.
				mInterface.onPlaySound(mRunSoundId, 1, getSoundStart(), getSoundEnd(), -1, null);
			}
		}
	}

	public void changeMatrix() {
		// 换矩阵
	}

	public void changeBitmap(JniDmplayer pPlayer) {
	}

	public void draw(Canvas canvas, Paint paint) {
	}
	
	public int increaseIndex(JniDmplayer pPlayer, int totalRunTime) {
		// Default step only jumps to the frame that totalRunTime names; subclasses can override
		// it.
		skipFrame(totalRunTime);
		return mCurIndex;
	}
	
	protected void skipFrame(int totalRunTime) {
		if (totalRunTime < 0) {
			return;
		}
		if (!DmConstant.ENABLE_SKIP_FRAME) {
			return;
		}
		// Treats totalRunTime as a frame index clamped to the last frame; e.g. mCount 10 and
		// totalRunTime 15 give index 9. A negative time or disabled skipping leaves the index
		// unchanged.
		int targetIndex = totalRunTime;
		if (targetIndex > mCount - 1) {
			targetIndex = mCount - 1;
		}
		mCurIndex = targetIndex;
	}

	public int getSoundStart() {
		return mCurSoundStart;
	}

	public void setSoundStart(int soundStart) {
		mCurSoundStart = soundStart;
	}

	public int getSoundEnd() {
		return mCurSoundEnd;
	}

	public void setSoundEnd(int soundEnd) {
		mCurSoundEnd = soundEnd;
	}

	public void setIsInsEnd(boolean isEnd) {
		mIsInsEnd = isEnd;
	}

	public boolean getIsInsEnd() {
		return mIsInsEnd;
	}

	public void calcInsEnd() {
		// Ends at or past the last frame; e.g. with mCount 10, index 9 ends, and with mCount 0 any
		// index of 0 or more ends.
		if (mCurIndex >= (mCount - 1)) {
			setIsInsEnd(true);
		} else {
			setIsInsEnd(false);
		}
	}

	public boolean getIsRecyclePartBmp() {
		return mIsRecyclePartBmp;
	}

	public void setIsRecyclePartBmp(boolean isRecycle) {
		mIsRecyclePartBmp = isRecycle;
	}

	public int getRecycledNum() {
		return mRecycledNum;
	}

	public void setRecycledNum(int num) {
		mRecycledNum = num;
	}

	public boolean getIsLoading() {
		return mIsLoading;
	}

	public void setIsLoading(boolean isLoading) {
		mIsLoading = isLoading;
	}

	/** 重设 */
	public void reset() {
		mCount = 0;
		mCurIndex = 0;
		mIsDraw = false;
		mIsFinalRound = false;
		mIsListenToNext = false;
		mIsListenEnd = false;
		mIsInsEnd = false;
		mIsHaveSound = false;
		mIsSoundChange = false;
		mCurSoundId = 0;
		mCurSoundStart = 0;
		mCurSoundEnd = 0;
		mIsRecyclePartBmp = false;
		mIsTranslate = false;
		mOffsetX = 0;
		mOffsetY = 0;
		mRecycledNum = 0;
		mCurLoadIndex = 0;
		// Resets the global frame rate in DmConstant to 66 whenever any instruction is reset.
		DmConstant.FRAME_RATE = 66;
		// Frames are freed before loading is flagged, so the next load starts again from index 0.
		recycle();
		setIsLoading(true);
	}

	/** 回收 */
	public void recycle() {
		// In file mode this deletes each saved frame and the cache path, and leaves mBmpAll
		// untouched.
		if (opt) {
			if (mBmpPath != null) {
				// Copies the paths first so the deletions run over a snapshot, and only then
				// clears the list.
				List<String> tmp = new ArrayList<String>();
				tmp.addAll(mBmpPath);
				for (String p : tmp) {
					Util.delFile(p);
				}
				mBmpPath.clear();
			}
			// The cache field keeps its value, so the next addBmp recreates the same directory.
			Util.delFile(cache);
			mCurLoadIndex = 0;
			return;
		}
		if (mBmpAll != null && !mBmpAll.isEmpty()) {
			int total = mBmpAll.size();
			// Walks backwards so remove(i) never shifts entries that have not been visited; null
			// entries are skipped here and dropped by clear.
			for (int i = total - 1; i >= 0; i--) {
				if (mBmpAll.get(i) != null) {
					mBmpAll.get(i).recycle();
					mBmpAll.remove(i);
				}
			}
			mBmpAll.clear();
			// Asks the VM to finalize and collect once the bitmaps are freed.
			System.runFinalization();
			System.gc();
		}
		mCurLoadIndex = 0;
	}

	/** 回收第5帧到curIndex之前的位图 */
	protected void recyclePartBmp(int curIndex) {
		if (opt) {
			if (mBmpPath != null && !mBmpPath.isEmpty() &&
					mBmpPath.size() > curIndex) {
				int num = curIndex;
				// Keeps frames 0 to 4 and frames from curIndex onward; e.g. curIndex 8 clears
				// indexes 5, 6 and 7. It runs only when the list holds more entries than curIndex.
				for (int i = 5; i < num; i++) {
					if (mBmpPath.get(i) != null) {
						mBmpPath.remove(i);
						// A placeholder replaces the path so later indexes keep their positions;
						// the frame file itself is not deleted here.
						mBmpPath.add(i, "empty path");
					}
				}
			}
			return;
		}
		if (mBmpAll != null && !mBmpAll.isEmpty() &&
				mBmpAll.size() > curIndex) {
			int num = curIndex;
			for (int i = 5; i < num; i++) {
				if (mBmpAll.get(i) != null) {
					mBmpAll.get(i).recycle();
					mBmpAll.remove(i);
					// Removing and then inserting null keeps the list size and all later indexes
					// unchanged.
					mBmpAll.add(i, null);
				}
			}
			System.runFinalization();
			System.gc();
		}
	}

	public abstract void loadBitmap(JniDmplayer dm);

	public void reloadPartBmp(JniDmplayer dm, int curIndex) {
	};

	public abstract void calcFrameCount(JniDmplayer pDm);

	public abstract int getDuration(JniDmplayer pDm);

	public abstract void initAnim(JniDmplayer pDm);

	public Bitmap getBitmap(JniDmplayer pDm) {
		return null;
	}
	
	public void addBmp(int index, Bitmap bmp) {
		if (opt) {
			// The first call creates /tmp/ins/ and a fresh UUID subdirectory; later calls reuse
			// that subdirectory.
			if (cache == null) {
				String dir = "/tmp/ins/";
				Util.createDir(dir);
				cache = dir + UUID.randomUUID().toString() + "/";
				Util.createDir(cache);
			}
			// Creates the directory on every call, because recycle may have deleted it.
			Util.createDir(cache);
			String fileName = cache + index;
			BaseIns.saveFile(fileName, bmp);
			// add(index, ...) inserts rather than replaces, so frames must arrive in index order
			// from 0, and an index past the size throws IndexOutOfBoundsException; the path is
			// recorded even if saveFile returned false.
			mBmpPath.add(index, fileName);
		} else {
			if (bmp != null) {
				// Null bitmaps are stored too, keeping one entry per frame index.
				mBmpAll.add(index, bmp);
			} else {
				mBmpAll.add(index, bmp);
			}			
		}
	}
	
	public Bitmap getBitmapByIndex(int index) {
		Bitmap bmp = null;
		// An out-of-range index or a missing file gives null; each call decodes a new Bitmap from
		// the PNG.
		if (mBmpPath == null || index < 0 || index >= mBmpPath.size()) {
		} else {
			String fileName = mBmpPath.get(index);
			File f = new File(fileName);
			if (f.exists()) {
				bmp = BitmapFactory.decodeFile(fileName);
			}
		}
		return bmp;
	} 
											
	
	public Bitmap getCurBitmap1() {
		Bitmap bmp = null;
		if (opt) {
			// Reads the current frame from the store that opt selects, or returns null when the
			// index falls outside it.
			bmp = getBitmapByIndex(mCurIndex);
		} else {
			if (mBmpAll == null || mBmpAll.isEmpty() ||
					mCurIndex < 0 || mCurIndex >= mBmpAll.size()) {
			} else {
				bmp = mBmpAll.get(mCurIndex);
			}			
		}
		return bmp;
	} 
	
	/**
	 * 设置回调
	 */
	public boolean setInterface(InsAnimInterface cbObj) {
		// A null callback is rejected and the previous callback is kept.
		if (cbObj == null) {
			return false;
		}
		mInterface = cbObj;
		return true;
	}


	public static boolean saveFile(String filePath, Bitmap bmp) {
		// Writes bmp to filePath as a PNG at quality 100; returns false on null arguments, on a
		// file that cannot be opened, or when compress fails. Close errors are only printed.
		if (filePath == null || bmp  == null) {
			return false;
		}
		// 指定生成位图文件的格式和地址
		String path = filePath;

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fos == null) {
			return false;
		}

		// 把bitmap100%高质量压缩 到 fos对应的文件中
		boolean isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

		// 记得把输出流关闭
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return isSuccess;
	}
}
