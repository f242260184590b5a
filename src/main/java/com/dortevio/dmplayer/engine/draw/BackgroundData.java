/*
 * Holds a background bitmap, its drawing rectangle and a flag, and tells whether that bitmap
 * covers the whole screen, where the screen size is 1024x720 until setWH changes it.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 背景数据
 *
 */
public class BackgroundData {
	/** 背景图片 */
	private Bitmap bitmap;
	/** 画笔区域 */
	private Rect rect;
	/** 画笔标记 */
	private int flag;
	/** 当前宽度 */
	private int width = 0;
	/** 当前高度 */
	private int height = 0;
	
	public BackgroundData() {
		super();
		// Default screen size that getIsAllScreen compares against until setWH is called.
		width = 1024;
		height = 720;
	}
	/** 回收 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		rect = null;
	}
	/**
	 * 获取画笔标记
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * 设置画笔标记
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 获取背景图片
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 设置背景图片
	 */
	public void setBitmap(Bitmap bmp) {
		bitmap = Bitmap.createBitmap(bmp);
	}

	/**
	 * 获取画笔区域
	 */
	public Rect getRect() {
		return rect;
	}

	/**
	 * 设置画笔区域
	 */
	public void setRect(Rect rt) {
		if (rect == null) {
			rect = new Rect();
		}
		// Reuses one Rect and copies rt's coordinates into it, so later changes to rt do not reach
		// this data.
		rect.set(rt);
	}
	
	public boolean getIsAllScreen() {
		// True only when a bitmap is set, the rect starts at the origin, and the rect is at least
		// width by height; e.g. at the defaults, (0,0,1024,720) is full screen but (10,0,1034,720)
		// is not.
		if (bitmap != null && 0 == rect.left && 
				0 == rect.top &&
				rect.width() >= width &&
				rect.height() >= height) {
			return true;
		} else {
			return false;
		}
	}
	public void setWH(int w, int h) {
		width = w;
		height = h;
	}

}
