/*
 * Header of a player file as returned by JniDmplayer.getFileHead, which caches the first one it
 * gets. It holds layout, timing, addrLib* offsets and preview data; JniDmplayer.getPreviewBitmap
 * reads previewID from it to fetch the preview picture.
 */
package com.dortevio.dmplayer.engine;

public class FileHead {
	/**
	 * Fields without getters, such as the addrLib* values and frameRate, can be read only from
	 * within this package.
	 */
	byte[] flag;
	int majorVersion;
	int minorVersion;
	byte[] reserve;
	int anchorPointX;
	int anchorPointY;
	int width;
	int height;
	int len;
	int frameRate;
	byte[] time;
	int playType;
	int playMode;
	int minWidth;
	int minHeight;
	int addrLibKeyWord;
	int addrLibPic;
	int addrLibSound;
	int addrLibInstructions;
	int addrLibContent;
	int frameRateCompressed;
	int previewID;
	int bgID;

	byte compressFlag;

	byte[] widthScaleNoah;
	byte[] heightScaleNoah;
	byte[] widthScaleClickStudy;
	byte[] heightScaleClickStudy;
	byte[] name;

	byte soundType;
	int changeAble;
	int encryptionFlag;

	public int getPreviewID() {
		return previewID;
	}

	public int getBgID() {
		return bgID;
	}

	public byte getCompressFlag() {
		return compressFlag;
	}

	public byte[] getWidthScaleNoah() {
		return widthScaleNoah;
	}

	public byte[] getHeightScaleNoah() {
		return heightScaleNoah;
	}

	public byte[] getWidthScaleClickStudy() {
		return widthScaleClickStudy;
	}

	public byte[] getHeightScaleClickStudy() {
		return heightScaleClickStudy;
	}

	public byte getSoundType() {
		return soundType;
	}

	public int getAnchorPointX() {
		return anchorPointX;
	}

	public int getAnchorPointY() {
		return anchorPointY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getMinHeight() {
		return minHeight;
	}

	/**
	 * previewWidth and previewHeight sit after the methods and have no getters.
	 */
	int previewWidth;
	int previewHeight;
}
