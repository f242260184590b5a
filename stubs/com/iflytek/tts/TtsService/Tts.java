// Stand-in for the iflytek text-to-speech engine of the device (a native library that is not
// served anywhere). It keeps the engine's state: created, its parameters, and whether it speaks;
// it makes no sound. A speech "plays" until JniStop.
package com.iflytek.tts.TtsService;

import java.util.HashMap;
import java.util.Map;

public final class Tts {

	private static boolean created;
	private static boolean playing;
	private static final Map<Integer, Integer> params = new HashMap<Integer, Integer>();

	private Tts() {
	}

	/** 0 on success; the resource file must exist, as the engine loads it. */
	public static synchronized int JniCreate(String resourcePath) {
		if (resourcePath == null || !new java.io.File(resourcePath).isFile()) {
			return -1;
		}
		created = true;
		return 0;
	}

	public static synchronized boolean JniIsCreated() {
		return created;
	}

	public static synchronized int JniDestory() {
		created = false;
		playing = false;
		return 0;
	}

	public static synchronized int JniSetParam(int id, int value) {
		params.put(id, value);
		return 0;
	}

	public static synchronized int JniSpeak(String text) {
		if (!created) {
			return -1;
		}
		playing = true;
		return 0;
	}

	public static synchronized int JniStop() {
		playing = false;
		return 0;
	}

	/** 1 while a speech plays. */
	public static synchronized int JniIsPlaying() {
		return playing ? 1 : 0;
	}
}
