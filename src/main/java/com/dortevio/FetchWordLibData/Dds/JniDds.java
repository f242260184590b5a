/*
 * Native bindings for a word library. Callers init with a base path, then query units, word counts
 * and entries, media bytes, word-type lists and search, and finish with unInit. Every method is
 * native, so text comes back as raw byte arrays and Java adds no logic; nativeObj is not touched
 * by any Java code here.
 */
package com.dortevio.FetchWordLibData.Dds;

import com.dortevio.FetchWordLibData.SearchResultItem;
import com.dortevio.FetchWordLibData.WordItem;

public class JniDds {

	private long nativeObj;
	
	public native boolean JniDds_init(String basePath);
	public native boolean JniDds_unInit();
	
	public native int     JniDds_unitNum();
	public native byte[]  JniDds_unitName(int unitIndex);
	public native int     JniDds_startIndex(int unitIndex);
	public native int     JniDds_wordNum(int unitIndex);
	/**
	 * Overload with no unit index, unlike the per-unit count above it.
	 */
	public native int     JniDds_wordNum();
	public native WordItem     JniDds_wordInfo(int wordIndex);	
	public native byte[][] JniDds_wordHeadList();

	public native byte[]  JniDds_wordEgSound();
	public native byte[]  JniDds_wordSound();
	public native byte[]  JniDds_wordPic();

	public native int     JniDds_wordTypeNum(int wordType);
	public native int[]   JniDds_wordTypeList(int wordType);
	public native int     JniDds_wordTypeIndex(int wordType, int listIndex);	
	
	public native SearchResultItem JniDds_search(String searchWord, boolean fullMatch, boolean unitList);
	public native boolean JniDds_haveRightWordlib();
	public native  boolean JniDds_isInWordLib(String word);
}
