package com.dortevio.synccompositionindex.engine;

import com.dortevio.middleschoolsync.index.LibIndex;
import com.dortevio.middleschoolsync.index.LibOther;

/**
 * Static native entry points into a sync-composition index file (".sain"), in the way of
 * middleschoolsync.index.JniMiddleSchoolSyncIndex: native_create opens the file and gives a
 * handle, every other call takes that handle and an address inside the file, finalizer closes it.
 */
public class JniSyncCompositionIndex {
	static {
		try {
			System.loadLibrary("JniSyncCompositionIndex");
		} catch (Exception e) {
		}
	}

	public static native long native_create(String path, int offset);

	public static native VideoIndex native_getVideoIndex(long handle);

	public static native BookIdIndex native_getBookIdIndex(long handle);

	public static native LibIndex native_getTagIndex(long handle);

	public static native LibIndex native_getMediaIndex(long handle);

	/**
	 * 取地址所在的以0结尾的文本(书号、链接主题)
	 */
	public static native byte[] native_getTextByAddr(long handle, int addr);

	public static native CompositionIndex native_getCompositionIndexByAddr(long handle, int addr);

	public static native TagInfo native_getTagInfoByAddr(long handle, int addr);

	public static native MediaContent native_getMediaContentByAddr(long handle, int addr);

	public static native LibOther native_getLibOtherByAddr(long handle, int addr);

	public static native void finalizer(long handle);
}
