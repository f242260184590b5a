package com.dortevio.devicelib;

import com.dortevio.SoundPlayer.DataSource.Mp3PcmSource;
import com.dortevio.SoundPlayer.DataSource.PcmSource;
import com.dortevio.SoundPlayer.PcmQueue;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the device's native MP3 decoder (libmad_jni, the native methods of Mp3PcmSource),
 * as a Robolectric shadow: the library is not loaded. It works on the window of MP3 data that
 * Mp3PcmSource hands it, keeping its offset in that window: the MPEG audio Layer III frame headers
 * give the sample rate, channels, frame lengths and frame times (for the duration and for seeking),
 * and JLayer (javazoom:jlayer) decodes each frame into 16-bit PCM. Times are in the native units of
 * 352800000 a second. Registered in src/test/resources/robolectric.properties.
 */
@Implements(value = Mp3PcmSource.class, isInAndroidSdk = false)
public class ShadowMp3PcmSource {
	private static final long FRACTIONS_IN_SECOND = 352800000L;
	private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
	/** Layer III bit rates in kbit/s by bit-rate index: MPEG-1, then MPEG-2 and 2.5. */
	private static final int[][] BIT_RATES = {
			{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
			{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
	private ByteBuffer buffer;
	private int size;
	/** The decoder's offset in the window. */
	private int pos;
	private final FrameFeed feed = new FrameFeed();
	private Bitstream bitstream;
	private Decoder decoder;
	/**
	 * The last frames that a seek passed, at least 2048 bytes: the main data of the frame after
	 * them may begin in them (Layer III's bit reservoir).
	 */
	private final ArrayDeque<byte[]> passed = new ArrayDeque<byte[]>();
	private int passedBytes;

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
		buffer = null;
		decoder = null;
	}

	@Implementation
	protected void setStreamBuffer(long handler, ByteBuffer buffer, int size) {
		this.buffer = buffer;
		this.size = size;
		pos = 0;
	}

	@Implementation
	protected int getStreamBufferPos(long handler) {
		return pos;
	}

	/**
	 * @return the offset of the first frame header in the current window, or -1 if it holds none
	 */
	@Implementation
	protected int detectMp3Header(long handler, PcmSource.PcmInfo info) {
		int i = findFrame(0);
		if (i >= 0) {
			info.mSampleRate = sampleRate(i);
			info.mNChannels = (at(i + 3) >> 6) == 3 ? 1 : 2;
			info.mBitsNum = 16;
		}
		return i;
	}

	/**
	 * Passes whole frames until the decoded time reaches the target (a seek starts at time 0), then
	 * gives the decoder the last frames passed, so that the next frame decodes whole.
	 */
	@Implementation
	protected int seekTime(long handler, Mp3PcmSource.SeekingInfo info) {
		long target = (Long) DeviceLibrary.getField(info, "targetFraction");
		long decoded = (Long) DeviceLibrary.getField(info, "decodedFraction");
		if (decoded == 0) {
			passed.clear();
			passedBytes = 0;
		}
		int start = pos;
		decoded += passFrames(target - decoded, true);
		DeviceLibrary.setField(info, "decodedFraction", decoded);
		DeviceLibrary.setField(info, "consumedBytes", pos - start);
		if (decoded >= target || pos == start) {
			decoder = null;
			try {
				for (byte[] frame : passed) {
					decode(frame);
				}
			} catch (Exception e) {
				return -1;
			}
		}
		return 0;
	}

	/** Passes every whole frame of the window, adding up their times. */
	@Implementation
	protected int getDuration(long handler, Mp3PcmSource.SeekingInfo info) {
		long decoded = (Long) DeviceLibrary.getField(info, "decodedFraction");
		int start = pos;
		DeviceLibrary.setField(info, "decodedFraction", decoded + passFrames(Long.MAX_VALUE, false));
		DeviceLibrary.setField(info, "consumedBytes", pos - start);
		return 0;
	}

	/**
	 * Decodes the next frame of the window into pcmNode, its time as mTimePosition; a frame that
	 * JLayer gives no samples for (its main data lies before the data) is silence. With no whole
	 * frame left, no samples and the bytes of the window used up (0 when none).
	 */
	@Implementation
	protected int readPcms(long handler, PcmQueue.PcmNode pcmNode) {
		pcmNode.mSampleNum = 0;
		pcmNode.mDataLength = 0;
		int i = findFrame(pos);
		if (i < 0 || i + frameLength(i) > size) {
			return i >= 0 ? i : Math.max(pos, size - 3);
		}
		byte[] frame = frame(i);
		try {
			SampleBuffer pcm = decode(frame);
			int channels = (at(i + 3) >> 6) == 3 ? 1 : 2;
			pcmNode.mSampleNum = frameSamples(i);
			pcmNode.mDataLength = pcmNode.mSampleNum * channels * 2;
			ByteBuffer out = pcmNode.mData.duplicate().order(ByteOrder.LITTLE_ENDIAN);
			short[] samples = pcm.getBuffer();
			for (int k = 0; k < pcmNode.mSampleNum * channels; k++) {
				out.putShort(k * 2, k < pcm.getBufferLength() ? samples[k] : 0);
			}
		} catch (Exception e) {
			return -1;
		}
		pcmNode.mTimePosition = (int) frameTime(i);
		pos = i + frame.length;
		return pos;
	}

	/** Decodes the next frame of the stream with JLayer. */
	private SampleBuffer decode(byte[] frame) throws Exception {
		if (decoder == null) {
			feed.set(new byte[0]);
			bitstream = new Bitstream(feed);
			decoder = new Decoder();
		}
		feed.set(frame);
		Header header = bitstream.readFrame();
		if (header == null) {
			throw new IllegalStateException("no frame");
		}
		SampleBuffer pcm = (SampleBuffer) decoder.decodeFrame(header, bitstream);
		bitstream.closeFrame();
		return pcm;
	}

	private int at(int i) {
		return buffer.get(i) & 0xff;
	}

	private byte[] frame(int i) {
		byte[] frame = new byte[frameLength(i)];
		ByteBuffer window = buffer.duplicate();
		window.position(i);
		window.get(frame);
		return frame;
	}

	/** @return the time passed */
	private long passFrames(long target, boolean keep) {
		long time = 0;
		int i;
		while (time < target && (i = findFrame(pos)) >= 0 && i + frameLength(i) <= size) {
			time += frameTime(i);
			pos = i + frameLength(i);
			if (keep) {
				passed.add(frame(i));
				passedBytes += frameLength(i);
				while (passedBytes - passed.peek().length >= 2048) {
					passedBytes -= passed.poll().length;
				}
			}
		}
		return time;
	}

	/** The offset of the first frame header at or after from, or -1. */
	private int findFrame(int from) {
		for (int i = from; buffer != null && i + 3 < size; i++) {
			if (frameLength(i) > 0) {
				return i;
			}
		}
		return -1;
	}

	/** The length of the Layer III frame whose header is at i; 0 when none is there. */
	private int frameLength(int i) {
		int b2 = at(i + 1);
		int b3 = at(i + 2);
		int version = (b2 >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5, 1: reserved
		int bitRate = b3 >> 4;
		if (at(i) != 0xff || (b2 & 0xe0) != 0xe0 || version == 1 || ((b2 >> 1) & 3) != 1
				|| bitRate == 0 || bitRate == 15 || ((b3 >> 2) & 3) == 3)
			return 0;
		return (version == 3 ? 144 : 72) * 1000 * BIT_RATES[version == 3 ? 0 : 1][bitRate]
				/ sampleRate(i) + ((b3 >> 1) & 1);
	}

	private int sampleRate(int i) {
		int version = (at(i + 1) >> 3) & 3;
		return SAMPLE_RATES[(at(i + 2) >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
	}

	private int frameSamples(int i) {
		return ((at(i + 1) >> 3) & 3) == 3 ? 1152 : 576;
	}

	private long frameTime(int i) {
		return frameSamples(i) * FRACTIONS_IN_SECOND / sampleRate(i);
	}

	/** The frames handed to JLayer one at a time: their bytes, then the end until the next. */
	private static final class FrameFeed extends InputStream {
		private byte[] data;
		private int read;

		void set(byte[] frame) {
			data = frame;
			read = 0;
		}

		@Override
		public int read() {
			return read < data.length ? data[read++] & 0xff : -1;
		}

		@Override
		public int read(byte[] b, int off, int len) {
			if (read >= data.length)
				return -1;
			int n = Math.min(len, data.length - read);
			System.arraycopy(data, read, b, off, n);
			read += n;
			return n;
		}
	}
}
