/*
 * Looks up a word in a native word-search engine loaded from the wdsearchengine library.
 * isWordNetOf tries six fixed data-file paths in order and opens the first one WDS_Init accepts.
 * It then searches for the word, closes the engine with WDS_Final, and leaves the chosen path and
 * hit index in the static fields of WordSObj. getFileDir is a separate recursive scan that adds
 * matching files to the same shared paths list, which isWordNetOf clears at its start. All fields
 * are static, so every caller shares paths and WordSObj.
 */
package com.dortevio.application.wordsearch;

import com.dortevio.system.NEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WordSEngine {
	static {
		// Must run before any native method below is called; it runs once, when the class is first
		// initialized.
		System.loadLibrary("wdsearchengine");
	}
	/**
	 * Two directory roots joined by the "&&" separator that getFileDir splits on.
	 */
	static private String rootPath = "/mnt/internalstorage" + "&&"
			+ "/mnt/sdcard";
	static private String strfilter = ".ssl";
	private static String mStrS = NEnvironment.getInternalStorageDirectory()
			.getAbsolutePath();
	private static String mStrU = NEnvironment.getExternalStorageDirectory()
			.getAbsolutePath();
	/**
	 * Six candidate data files under the external (mStrU) and internal (mStrS) storage roots;
	 * isWordNetOf tries them in the order 1 to 6.
	 */
	private static String SSLPath1 = mStrU + "/万维搜学/单词搜学1.1.ssl";
	private static String SSLPath2 = mStrU + "/单词搜学1.1.ssl";
	private static String SSLPath3 = mStrS + "/万维搜学/单词搜学1.1.ssl";
	private static String SSLPath4 = mStrS + "/单词搜学1.1.ssl";
	private static String SSLPath5 = mStrU + "/综合/单词搜学1.1.ssl";
	private static String SSLPath6 = mStrS + "/综合/单词搜学1.1.ssl";
	/**
	 * Shared by getFileDir and isWordNetOf; isWordNetOf clears it, so scan results do not survive
	 * a lookup.
	 */
	private static List<String> paths = new ArrayList<String>();

	/**
	 * Recurses into each readable subdirectory and skips unreadable entries. A file qualifies when
	 * lastIndexOf finds .ssl anywhere in its path, not only at the end, and WDS_TestFileFormat
	 * returns true.
	 */
	private static void getFileDir(String strPath) {
		String[] arrayStrPath = strPath.split("&&");
		for (int k = 0; k < arrayStrPath.length; k++) {
			File f = new File(arrayStrPath[k]);
			File[] files = f.listFiles();// 所有文件的目录
			for (int i = 0; i < files.length; i++) {
				File file = new File(files[i].getPath());
				if (!file.canRead()) {
					continue;
				}
				if (file.isDirectory()) {
					getFileDir(files[i].getPath());

				} else {
					int position = files[i].getPath().lastIndexOf(
							strfilter);
					if (position != -1) {
						boolean flag = WDS_TestFileFormat(files[i]
								.getPath());
						if (flag) {
							paths.add(files[i].getPath());
						}
					}
				}
			}
		}

	}

	public static boolean isWordNetOf(String word) {
		// The first path whose WDS_Init returns 0 is kept; if none does, the method returns false
		// without calling WDS_Final.
		paths.clear();
		paths.add(SSLPath1);
		paths.add(SSLPath2);
		paths.add(SSLPath3);
		paths.add(SSLPath4);
		paths.add(SSLPath5);
		paths.add(SSLPath6);
		WordSObj.strPath = "";
		for (int i = 0; i < paths.size(); i++) {
			int result = -1;
			result = WDS_Init(paths.get(i));
			if (result == 0) {
				WordSObj.strPath = paths.get(i);
				break;
			}
		}

		if (WordSObj.strPath == null || WordSObj.strPath.length() <= 0
				|| WordSObj.strPath.equals("")) {
			return false;
		}
		if (word == null || word.length() <= 0 || word.equals("")) {
			WDS_Final();
			return false;
		}

		String str = null;
		int index = -1;

		// Words of 31 characters or more are cut to their first 31 characters; e.g. a 40-character
		// word is searched by its 31-character prefix.
		if (word.length() > 30) {
			str = word.substring(0, 31);
		} else {
			str = word;
		}
		index = WDS_Search(str, 1);
		// On a miss, WordSObj.index keeps the value from an earlier successful call.
		if (index < 0) {
			WDS_Final();
			return false;
		}
		WordSObj.index = index;
		WDS_Final();

		return true;
	}

	/**
	 * Static results of the last isWordNetOf call: the data file that opened and the search index.
	 */
	public static class WordSObj {
		public static int index = -1;
		public static String strPath = "";
	}

	public static native int WDS_Init(String paramString);

	public static native int WDS_Final();

	public static native int WDS_Search(String paramString, int paramInt);

	public static native boolean WDS_TestFileFormat(String paramString);
}
