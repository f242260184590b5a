package com.dortevio.devicelib;

import com.dortevio.SoundPlayer.DataSource.Mp3PcmSource;
import com.dortevio.SoundPlayer.DataSource.PcmSource;
import com.dortevio.SoundPlayer.PcmQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for the device's native MP3 decoder (libmad_jni, the native methods of Mp3PcmSource),
 * as a Robolectric shadow: the library is not loaded, the first MPEG audio frame header of the data
 * gives the sample rate and channels, and no samples are decoded, so playback of an MP3 ends at once
 * (silence). Registered in src/test/resources/robolectric.properties.
 */
@Implements(value = Mp3PcmSource.class, isInAndroidSdk = false)
public class ShadowMp3PcmSource {
	private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
	private ByteBuffer buffer;
	private int size;

	/** Skips System.loadLibrary("mad_jni"). */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected long createNativeDecoder() {
		return 1;
	}

	@Implementation
	protected void releaseNativeDecoder(long handler) {
	}

	@Implementation
	protected void setStreamBuffer(long handler, ByteBuffer buffer, int size) {
		this.buffer = buffer;
		this.size = size;
	}

	@Implementation
	protected int getStreamBufferPos(long handler) {
		return 0;
	}

	/**
	 * @return the offset of the first frame header in the current window, or -1 if it holds none
	 */
	@Implementation
	protected int detectMp3Header(long handler, PcmSource.PcmInfo info) {
		for (int i = 0; buffer != null && i + 3 < size; i++) {
			int b1 = buffer.get(i) & 0xff;
			int b2 = buffer.get(i + 1) & 0xff;
			int b3 = buffer.get(i + 2) & 0xff;
			int b4 = buffer.get(i + 3) & 0xff;
			int version = (b2 >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5, 1: reserved
			int rateIndex = (b3 >> 2) & 3;
			if (b1 != 0xff || (b2 & 0xe0) != 0xe0 || version == 1 || rateIndex == 3)
				continue;
			info.mSampleRate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
			info.mNChannels = (b4 >> 6) == 3 ? 1 : 2;
			info.mBitsNum = 16;
			return i;
		}
		return -1;
	}

	/** Consumes nothing, so a seek ends where it starts. */
	@Implementation
	protected int seekTime(long handler, Mp3PcmSource.SeekingInfo info) {
		return 0;
	}

	/** Consumes nothing, so the duration is 0. */
	@Implementation
	protected int getDuration(long handler, Mp3PcmSource.SeekingInfo info) {
		return 0;
	}

	/** No samples: the end of the data. */
	@Implementation
	protected int readPcms(long handler, PcmQueue.PcmNode pcmNode) {
		pcmNode.mSampleNum = 0;
		return 0;
	}
}
