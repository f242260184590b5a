/*
 * Splits a word into segments with a native search library loaded once for the class. getResult
 * calls JniScale_Search, which fills a WordInfo with a segment count and segment start offsets,
 * and then cuts the input at those offsets. A false search result returns the whole word alone.
 */
package com.dortevio.widget;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JniScale{
	
	private static final String tag = JniScale.class.getSimpleName();
	// native object handle, accessed from the native library
	private long mCppObj;
	static{
		try {
			// A load failure is only printed; any later native call then throws
			// UnsatisfiedLinkError.
			System.loadLibrary("JniPhoneticLib");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public class WordInfo {
		public byte[] word = null;
		public short scaleNum = 0;
		public short[] scaleIndex = null;
	}
	
	public native boolean JniScale_Init(String path);
	public native boolean JniScale_Destory();
	public native boolean JniScale_Search(String inputWord, WordInfo outPut);
	
	public List<String> getResult(String inputWord) {
		List<String> result = new ArrayList<String>();
		WordInfo wi=new WordInfo();
		boolean ret = JniScale_Search(inputWord, wi);
		if(ret){
			short number = wi.scaleNum;
			// Example: "abcdef" with starts {0,2,4} gives "ab", "cd", "ef", and the last segment
			// runs to the end of the input.
			for(short i=0; i<number; i++) {
				int indexStart = wi.scaleIndex[i];
				int indexEnd = 0;
				if (i == number - 1) {
					indexEnd = inputWord.length();
				} else {
					indexEnd = wi.scaleIndex[i + 1];
				}
				result.add(inputWord.substring(indexStart, indexEnd));
			}
		}else{
			result.add(inputWord);
		}
		
		for (int i = 0; i < result.size(); i++) {
			Log.v(tag, i + " = " + result.get(i));
		}
		return result;
	}
}
