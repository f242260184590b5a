/*
 * Declares the native entry points for reading a library file; the static block loads the
 * "JniLiteracy" library when the class initializes. Every reader is static and takes the long
 * handle returned by native_create plus an address, so instances carry no native state themselves.
 * The constructors only store the path and offset. Literacy creates the handle, makes all reads
 * through it, and releases it with finalizer.
 */
package com.dortevio.literacy.engine;

public class JniLiteracy {	
	static {
		try {
			System.loadLibrary("JniLiteracy");
		} catch (Exception e) {
		}
	}
	
	
	// file path
	private String path;
	// offset
	private int offset;
	
	public JniLiteracy(String path) {
		this(path, 0);
	}
	
	/**
	 * Only records the values; no native call is made here.
	 */
	public JniLiteracy(String path, int offset) {
		this.path = path;
		this.offset = offset;
	}

	/**
	 * Literacy.recyle calls this once with the handle, then stops using it.
	 */
	public static native void finalizer(long nativeObj);
	/**
	 * Returns the handle that every other native method expects as nativeObj.
	 */
	public static native long native_create(String path, int offset);
	
	public static native Head native_getHeadByAddr(long nativeObj, int addr);
	
	public static native ChildLibs native_getChildLibsByAddr(long nativeObj, int addr);
	
	public static native LogoIndex native_getLogoIndexByAddr(long nativeObj, int addr);
	
	public static native LogoContent native_getLogoContentByAddr(long nativeObj, int addr);
	
	public static native byte[] native_getData(long nativeObj, int addr, int size);
	
	/**
	 * Literacy passes its isFetchData argument as isGetCali.
	 */
	public static native LibOther native_getLibOtherByAddr(long nativeObj, int addr, boolean isGetCali);
	
	public static native StageInfo native_getStageInfoByAddr(long nativeObj, int addr);
	
	public static native ThemeInfo native_getThemeInfoByAddr(long nativeObj, int addr);
	
    public static native LibIndex native_getNewWordSortByAddr(long nativeObj, int addr);
	
	public static native NewWordMain native_getNewWordMainByAddr(long nativeObj, int addr);
	
	public static native LibIndex native_getNewWordMainIndexByAddr(long nativeObj, int addr);
	
	public static native PhraseContent native_getPhraseContentByAddr(long nativeObj, int addr);

	public static native LibIndex native_getPhraseIndexByAddr(long nativeObj, int addr);
	
	public static native LibIndex native_getPhraseInfoByAddr(long nativeObj, int addr);
	
	public static native LibIndex native_getExampleInfoByAddr(long nativeObj, int addr);
	
	public static native ExampleContent native_getExampleContentByAddr(long nativeObj, int addr);
	
	public static native byte[] native_getStageNameByAddr(long nativeObj, int addr);
	
	public static native byte[] native_getThemeNameByAddr(long nativeObj, int addr);
	
	public static native byte[] native_getThemeAnimIdByAddr(long nativeObj, int addr);
	
	/**
	 * The input holds GBK bytes of a word, optionally followed by a tab and pinyin.
	 * isContainPinyin is true only for that second form. Literacy's search methods return -1
	 * themselves whenever they skip this call.
	 */
	public static native int native_search(long nativeObj, int addrNewWordSort, int addrNewWordMain, byte[] input, boolean isContainPinyin);
}
