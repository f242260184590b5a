/*
 * Plays PCM through an Android AudioTrack opened in streaming mode. writePcms copies each node's
 * bytes into a reusable array and hands them to the track, while the transport and release methods
 * pass straight to the track and print any exception instead of throwing it.
 */
package com.dortevio.SoundPlayer.DataSource;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.dortevio.SoundPlayer.PcmQueue;

public class AudioTrackPcmSource extends PcmSource {
	private AudioTrack mTrack;
	private byte[] mWriteBuf;
	int totalSamples, totalPcmBytes;
	public AudioTrackPcmSource(int samplerate, int channel,int bitnum)
	{
		mInfo.mBitsNum = bitnum;
		mInfo.mSampleRate = samplerate;
		mInfo.mNChannels = channel;
		// The track's buffer is twice the platform minimum for these parameters.
		int minbuf = AudioTrack.getMinBufferSize(samplerate, channel, bitnum);
		mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, channel, bitnum,
				minbuf * 2, AudioTrack.MODE_STREAM);
		// The starting 4608 bytes fit 1152 frames at 4 bytes per frame, and the array is grown
		// below for larger nodes.
		mWriteBuf = new byte[4608];
	}
	public void play(){
		try{
		    mTrack.play();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void stop(){
		try{
			mTrack.stop();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void flush(){
		try{
			mTrack.flush();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void pause(){
		try{
			mTrack.pause();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int writePcms(PcmQueue.PcmNode pcmNode){
		if(pcmNode.mDataLength>0)
		{
			// These running totals only grow and are never read or reset in this class.
			totalSamples += pcmNode.mSampleNum;
			totalPcmBytes += pcmNode.mDataLength;
			if (mWriteBuf.length < pcmNode.mDataLength)
				mWriteBuf = new byte[pcmNode.mDataLength];
			// Rewinding makes the copy start at the node's first byte, whatever the buffer's
			// position was.
			pcmNode.mData.rewind();
			pcmNode.mData.get(mWriteBuf, 0, pcmNode.mDataLength);
			// Returns AudioTrack.write's result, which is the bytes accepted or a negative error
			// code; an empty node skips the track and returns 0.
			return mTrack.write(mWriteBuf, 0, pcmNode.mDataLength);
		}
		return 0;
	}
	@Override
	public int getDuration(){
		return 0;
	}
	@Override
	public void release(){
		try{
			mTrack.release();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
