package com.dortevio.gameplatform;

import android.util.Log;

/**
 * The one log door of the engines: level 1 is a plain message, 2 a warning and 3 an error.
 */
public class PrintLog {

	private PrintLog() {
	}

	public static void printLog(String tag, String msg, int level) {
		if (msg == null) {
			msg = "null";
		}
		switch (level) {
		case 2:
			Log.w(tag, msg);
			break;
		case 3:
			Log.e(tag, msg);
			break;
		default:
			Log.i(tag, msg);
			break;
		}
	}
}
