// Stand-in for the iflytek engine's audio output (device code): stopping it stops the speech.
package com.iflytek.tts.TtsService;

public final class AudioData {

	private AudioData() {
	}

	public static void stop() {
		Tts.JniStop();
	}
}
