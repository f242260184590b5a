// Stand-in for the device's closed statistics SDK (com.count.android.api, not served by any
// registry): it takes the events the code reports and sends them nowhere.
package com.count.android.api;

import android.content.Context;

import java.util.Map;

public class StatWrapper {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onClickEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map, int count) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map, int count,
			double value) {
	}

	public static void onDoQuestionEvent(Context context, String questionId, int correct, int costTime,
			String from, String resFrom, int grade, int subject) {
	}

	public static void onPlayResEvent(Context context, String resName, String resType, String resId,
			String source, long start, long end, long playTime, int duration) {
	}
}
