/*
 * Binds a second native library through static methods that open a package by zip path, list every
 * syllable as strings, and return a WordInfo for one syllable. A WordInfo's SplitPartInfo entries
 * each nest ExampleWordInfo items carrying their own sound bytes.
 */
package com.dortevio.magichanzicollege.engine;

import java.util.ArrayList;

public class ZrpdEngine {

	private final static String TAG = "ZrpdEngine";

	public class ExampleWordInfo {
		public String strExampleWord;
		public byte[] exampleSoundData;
	}

	public class SplitPartInfo {
		public String strSplit;
		public byte[] splitSoundData;
		public ExampleWordInfo[] exampleWordList;
	}

	public class WordInfo {
		public String strWord;
		public String wordPhonetic;//音标
		public String wordProperty;//词性
		public String wordParaphrase;//解释
		public byte[] wordSoundData;//单词读音
		public int WordPicFormat;//单词图片格式
		public byte[] wordPicData;//单词图片
		public byte[] wordContinueSoundData;//上下连音
		public SplitPartInfo[] splitPartInfo;
	}

	public static native boolean initHanZiEngine(String zipPath);
	public static native void destoryHanZiEngine();
	public static native boolean isValidPackage(String path);
	public static native WordInfo getWordData(String splitSyllable);
	public static native ArrayList<String> getAllSyllableData();

	static {
		// As in HanZiEngine, a load failure is swallowed and only shows up as UnsatisfiedLinkError
		// on the first native call.
		try {
			System.loadLibrary("zrpdengine");
		} catch (UnsatisfiedLinkError linke) {
		}
	}
}
