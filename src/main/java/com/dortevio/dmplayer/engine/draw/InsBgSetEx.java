/*
 * Background-set instruction. It copies bgID, flag and position, decodes the background picture
 * from the player's data by bgID, draws it at x,y, and packs it into a BackgroundData.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.InsBgSet;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 背景指令封装类
 *
 */
public class InsBgSetEx extends InstantIns {

	int len;
	int bgID;
	int flag;
	int x;
	int y;
	/**
	 * Decoded background; null until changeBitmap runs.
	 */
	Bitmap mCurBmp = null;
	
	public void set(InsBgSetEx ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.len;
		this.bgID = ins.bgID;
		this.flag = ins.flag;
		this.x = ins.x;
		this.y = ins.y;
		// Clearing the bitmap and the saved mark makes a reused instance decode and save again.
		mCurBmp = null;
		mIsBgSaved = false;
	}
	
	public void set(InsBgSet ins) {
		if (ins == null) return ;
		reset();
		this.len = ins.getLen();
		this.bgID = ins.getBgID();
		this.flag = ins.getFlag();
		this.x = ins.getX();
		this.y = ins.getY();
		mCurBmp = null;
		mIsBgSaved = false;
	}

	public void changeBitmap(JniDmplayer pDm) {
		BinData picData = pDm.getPic(this.bgID);
		// If decoding fails, mCurBmp becomes null and draw skips the bitmap.
		mCurBmp = BitmapFactory.decodeByteArray(picData.getpData(),
				0, picData.getpData().length);
	}
	public void draw(Canvas canvas, Paint paint) {
		// The instruction flag is passed as the save flags; restore runs whether or not a bitmap
		// was drawn.
		canvas.save(this.flag);
		if (mCurBmp != null) {
			canvas.drawBitmap(mCurBmp, this.x, this.y, paint);
		}
		canvas.restore();
	}
	
	/**获取画笔标记*/
	public int getFlag() {
		return this.flag;
	}
	/**获取背景图快照*/
	public Bitmap getBgBitmap() {
		return mCurBmp;
	}
	private boolean mIsBgSaved = false;
	public void setIsBgSaved(boolean isSaved) {
		mIsBgSaved = isSaved;
	}
	public boolean getIsBgSaved() {
		return mIsBgSaved;
	}
	/**
	 * 计算背景信息
	 * @param bgData 返回的实例，如果为null 函数内部new一个
	 * @return 返回的实例
	 */
	public BackgroundData getData(BackgroundData bgData) {
		// Reuses the caller's instance when one is given, so one BackgroundData can be refreshed
		// repeatedly.
		if (bgData == null) {
			bgData = new BackgroundData();
		}
		bgData.setFlag(this.flag);
		bgData.setBitmap(mCurBmp);
		// Needs changeBitmap to have run first; e.g. a 1024x720 bitmap at 0,0 gives
		// (0,0,1024,720), which BackgroundData counts as full screen at its default size.
		Rect r = new Rect(this.x, this.y, 
				this.x + mCurBmp.getWidth(), this.y + mCurBmp.getHeight());
		bgData.setRect(r);
		return bgData;
	}
}
