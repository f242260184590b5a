/*
 * A Java wrapper over a native tempo-changing processor addressed by the handle from
 * createNativeSoundTouch. Samples go in with putSamples and come out with receiveSamples, which
 * fills a node's length, count and time. The time given is that of the last node put in.
 */
package com.dortevio.SoundPlayer;

import java.nio.ByteBuffer;

public class SoundTouch {
	static {
		System.loadLibrary("sound_touch_jni");
	}
	private long mHandle;
	private int mBytePerSample;
	private int mCurTime;
	public SoundTouch(int samplerate,int channelno) {
		mHandle = createNativeSoundTouch(samplerate,channelno);
		// Two bytes per sample per channel, so output lengths assume 16-bit audio; stereo gives 4
		// bytes.
		mBytePerSample = channelno *2;
	}
	public void release() {
		release(mHandle);
	}
	public int numSamples() {
		return numSamples(mHandle);
	}
	public void putSamples(PcmQueue.PcmNode node) {
		putSamples(mHandle,node.mData,node.mSampleNum);
		mCurTime = node.mTimePosition;
	}
	public int receiveSamples(PcmQueue.PcmNode node, int samples) {
		int r;
		r = receiveSamples(mHandle,node.mData,samples);
		node.mDataLength = mBytePerSample * r;
		node.mSampleNum = r;
		node.mTimePosition = mCurTime;
		return r;
	}
	public void flush() {
		flush(mHandle);
	}
	/*percent为100时为原速*/
	public void changeSpeed(int percent) {
		// Passes the change from normal speed; for example, 150 percent gives 50.
		setTempoChange(mHandle,percent-100);
	}
	private native void flush(long handle);
	private native void release(long handle);
	private native int  numSamples(long handle);
	private native void setTempoChange(long handle,int percenttempochg); 
	private native void putSamples(long handle,ByteBuffer buf,int samples);
	private native int receiveSamples(long handle,ByteBuffer buf,int samples);
	private native long createNativeSoundTouch(int samplerate,int channelno);
}
