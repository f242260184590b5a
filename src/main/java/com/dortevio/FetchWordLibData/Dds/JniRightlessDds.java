/*
 * Native bindings for a second word-list reader: init with a base path, then unit count,
 * per-lesson word bytes or RightLessWord arrays, and sound bytes read by offset and length.
 */
package com.dortevio.FetchWordLibData.Dds;

public class JniRightlessDds {
	public native boolean JniRightlessDds_init(String basePath);
	public native boolean JniRightlessDds_unInit();
	public native int JniRightlessDds_unitNum();
	public native byte[]  JniRightlessDds_unitWordlist(int lessonIndex);
	public native RightLessWord[]  JniRightlessDds_getAllWord(int lessonIndex);
	public native byte[] JniRightlessDds_enSound(int offset,int length);

	public native boolean JniRightlessDds_haveRightlessWordlib();
	
	public int mLessonNum;
}
