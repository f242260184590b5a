package com.dortevio.devicelib;

import com.dortevio.SoundPlayer.SoundTouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the device's tempo library (libsound_touch_jni, the native methods of SoundTouch),
 * as a Robolectric shadow: the library is not loaded. It changes the tempo of the 16-bit samples it
 * is given in the plainest way that keeps their pitch: the output is made of pieces of 20 ms of the
 * input, each piece taken from where the input has come to at the new tempo, so a faster tempo
 * skips some input and a slower one repeats some. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(value = SoundTouch.class, isInAndroidSdk = false)
public class ShadowSoundTouch {
	private int channels;
	/** Frames of a piece. */
	private int piece;
	private float tempo = 1;
	private short[] in = new short[0];
	private int inFrames;
	private short[] out = new short[0];
	private int outFrames;
	/** The input frame where the current piece starts, and the frames of it given out. */
	private double pieceStart;
	private int pieceDone;

	@Implementation
	protected long createNativeSoundTouch(int samplerate, int channelno) {
		channels = channelno;
		piece = Math.max(1, samplerate / 50);
		return 1;
	}

	@Implementation
	protected void release(long handle) {
		flush(handle);
		outFrames = 0;
	}

	@Implementation
	protected int numSamples(long handle) {
		return outFrames;
	}

	/**
	 * @param percenttempochg the change from the normal tempo in percent (50 is 1.5 times as fast),
	 *            taken within -50..100 as the tempo library does
	 */
	@Implementation
	protected void setTempoChange(long handle, int percenttempochg) {
		tempo = 1 + Math.max(-50, Math.min(100, percenttempochg)) / 100f;
	}

	@Implementation
	protected void putSamples(long handle, ByteBuffer buf, int samples) {
		ByteBuffer pcm = buf.duplicate().order(ByteOrder.LITTLE_ENDIAN);
		in = room(in, inFrames + samples);
		for (int i = 0; i < samples * channels; i++) {
			in[inFrames * channels + i] = pcm.getShort(i * 2);
		}
		inFrames += samples;
		while ((int) pieceStart + pieceDone < inFrames) {
			out = room(out, outFrames + 1);
			System.arraycopy(in, ((int) pieceStart + pieceDone) * channels, out, outFrames * channels,
					channels);
			outFrames++;
			if (++pieceDone == piece) {
				pieceDone = 0;
				pieceStart += piece * tempo;
			}
		}
		// the input before the current piece is not needed again
		int used = Math.min((int) pieceStart, inFrames);
		System.arraycopy(in, used * channels, in, 0, (inFrames - used) * channels);
		inFrames -= used;
		pieceStart -= used;
	}

	@Implementation
	protected int receiveSamples(long handle, ByteBuffer buf, int samples) {
		int n = Math.min(samples, outFrames);
		ByteBuffer pcm = buf.duplicate().order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < n * channels; i++) {
			pcm.putShort(i * 2, out[i]);
		}
		System.arraycopy(out, n * channels, out, 0, (outFrames - n) * channels);
		outFrames -= n;
		return n;
	}

	/** The input ends: what is left of it gives no more output, and the next input starts anew. */
	@Implementation
	protected void flush(long handle) {
		inFrames = 0;
		pieceStart = 0;
		pieceDone = 0;
	}

	private short[] room(short[] samples, int frames) {
		return samples.length >= frames * channels ? samples
				: Arrays.copyOf(samples, Math.max(frames * channels, samples.length * 2));
	}
}
