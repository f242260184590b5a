package com.dortevio.gameplatform.engine.sync;

/**
 * Java side of the native DDS dictionary reader of the sync library: the dictionary part of a
 * sync package, which starts at offset inside the package file. Its records (words, talk units,
 * titles and sentences) point to each other by address. The native init fills isInitSucceed.
 */
public class JniDds {
	private boolean isInitSucceed;
	private String path;
	private int offset;
	private long pointerCplusObjectDds;

	static {
		try {
			System.loadLibrary("JniGamePlatformSync");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	public JniDds(String path, int offset) {
		this.path = path;
		this.offset = offset;
		init(path, offset);
	}

	public boolean isInitSucceed() {
		return isInitSucceed;
	}

	public String getPath() {
		return path;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Releases the native reader once.
	 */
	public void freeMemory() {
		if (isInitSucceed) {
			isInitSucceed = false;
			unInit();
		}
	}

	private native boolean init(String path, int offset);

	private native boolean unInit();

	public native boolean isHaveWordLib();

	/** 第 index 个单词 */
	public native MainLib getMainLib(int index);

	public native byte[] getWordSound(int addrSound);

	public native byte[] getWordPic(int addrPic);

	/** 单元 unitIndex 的单词区间在单元目录中的序号 */
	public native int getCatalogueIndex(int unitIndex);

	public native CatalogueLib getCatalogueLib(int catalogueIndex);

	public native TalkUnitContent getTalkUnitContent(int unitIndex);

	public native TalkTitleContent getTalkTitleContent(int addr);

	public native TalkSentenceContent getTalkSentenceContent(int addr);

	public native byte[] getTextAttribContent(int addr, int size);

	public native byte[] getSoundAttribContent(int addr, int size);
}
