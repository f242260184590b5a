// Stand-in for the baidu pinyin input engine of the device (a native library that is not served
// anywhere). It opens the dictionary files it is given, as the engine does, but holds no
// dictionary: a look-up finds no candidate.
package com.baidu.input;

import java.io.File;

public final class PlumCore {

	private static boolean opened;

	private PlumCore() {
	}

	/** True when every dictionary file named exists. */
	public static synchronized boolean init(int type, String[] fileName, int[] offset) {
		if (fileName == null || fileName.length == 0) {
			return false;
		}
		for (String name : fileName) {
			if (name == null || !new File(name).isFile()) {
				return false;
			}
		}
		opened = true;
		return true;
	}

	public static synchronized boolean destroy() {
		boolean was = opened;
		opened = false;
		return was;
	}

	/** The number of candidates for the typed keys: none. */
	public static synchronized int find(byte[] keys) {
		return 0;
	}

	/** The candidate at index; there is none. */
	public static synchronized String getstr(int index) {
		return null;
	}
}
