/*
 * Reads uncompressed PCM from a WAV container into PCM nodes. The constructor parses the header in
 * order, filling mInfo, the data length and mPcmDataStart, which is the count of header bytes.
 * readPcms then reads whole frames in sequence, and seekTime repositions by converting
 * milliseconds to frames.
 */
package com.dortevio.SoundPlayer.DataSource;

import com.dortevio.SoundPlayer.PcmQueue;
import com.dortevio.SoundPlayer.SoundPlayerParam;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class WavPcmSource extends PcmSource {
	private DataSource mInput;
	int mPcmDataLen;
	long mCurSample, mTotalSamples, mPcmDataStart;
	/**
	 * Bytes per frame across all channels, taken from the format chunk's block-align field.
	 */
	short mBytePerSample;
	public WavPcmSource(String file, int start, int len,SoundPlayerParam.onDecryptDataListener dl) throws Exception{
		mInput=new FileDataSource(file,start,len,dl);
		try {
			detectWavHeader();
		} catch (Exception e) {
			release();
			throw e;
		}
	}
	public WavPcmSource(byte[] buffer, int start, int len,SoundPlayerParam.onDecryptDataListener dl) throws Exception{
		mInput=new BufferDataSource(buffer,start,len,dl);
		detectWavHeader();
	}
	void detectWavHeader() throws Exception{
		byte[] riff = { 'R', 'I', 'F', 'F' };
		byte[] wav = { 'W', 'A', 'V', 'E' };
		byte[] format = { 'f', 'm', 't', ' ' };
		byte[] fact = {'f', 'a', 'c', 't'};
		byte[] data = { 'd', 'a', 't', 'a' };
		byte[] flag4Buf = new byte[4];

		mInput.read(flag4Buf, 4);
		// mPcmDataStart sums the header bytes consumed: 44 for the plain layout, made of 12 for
		// RIFF and WAVE, 24 for the format chunk and 8 for the data chunk header.
		mPcmDataStart += 4;
		if (!Arrays.equals(riff, flag4Buf)) {
			throw new Exception("Invalid format!");
		}
		mInput.skipBytes(4);
		mInput.read(flag4Buf, 4);
		mPcmDataStart += 8;
		if (!Arrays.equals(flag4Buf, wav)) {
			throw new Exception("Invalid format!");
		}
		ByteBuffer formatBuf = ByteBuffer.allocate(20);
		formatBuf.order(ByteOrder.LITTLE_ENDIAN);
		mInput.read(flag4Buf, 4);
		mPcmDataStart += 4;
		if (!Arrays.equals(flag4Buf, format)) {
			throw new Exception("Invalid format!");
		}
		// Reads the chunk's size field plus a 16-byte body; the size value itself is discarded
		// below.
		mInput.read(formatBuf, 20);
		mPcmDataStart += 20;
		formatBuf.getInt();
		// Format tag 1 is integer PCM, and any other tag is rejected.
		if(formatBuf.getShort()!=1){
			throw new Exception("Don't support wav pcm format.");
		}
		mInfo.mNChannels=formatBuf.getShort();
		mInfo.mSampleRate=formatBuf.getInt();
		formatBuf.getInt();
		mBytePerSample=formatBuf.getShort();
		mInfo.mBitsNum=formatBuf.getShort();
		if (mInfo.mNChannels <= 0 || mInfo.mSampleRate <= 0 || mBytePerSample <= 0) {
			throw new Exception("Invalid format!");
		}
		mInput.read(flag4Buf, 4);
		mPcmDataStart += 4;
		// An optional fact chunk is skipped by its stated length before the data chunk tag is
		// read.
		if(Arrays.equals(flag4Buf, fact))
		{
			formatBuf.position(0);
			mInput.read(formatBuf, 4);
			mPcmDataStart += 4;
			int factLen = formatBuf.getInt();
			if (factLen < 0) {
				throw new Exception("Invalid format!");
			}
			mInput.skipBytes(factLen);
			mPcmDataStart += factLen;
			mInput.read(flag4Buf, 4);
			mPcmDataStart += 4;
		}
		if(!Arrays.equals(flag4Buf, data)){
			throw new Exception("Invalid format!");
		}
		mInput.read(formatBuf, 4);
		mPcmDataStart += 4;
		mPcmDataLen=formatBuf.getInt();
		if (mPcmDataLen < 0) {
			throw new Exception("Invalid format!");
		}
		// Counts frames, not single samples: 17640 bytes at 4 bytes per frame give 4410.
		mTotalSamples=mPcmDataLen/mBytePerSample;
	}
	public int readPcms(PcmQueue.PcmNode pcmNode) {
		long toReadSamples = mTotalSamples - mCurSample;
		// Reads at most 1152 frames per node, so at 4 bytes per frame a full node is 4608 bytes.
		if(toReadSamples > 1152) toReadSamples = 1152;
		if(toReadSamples < 0)return -1;
		int toReadSize = (int)(mBytePerSample*toReadSamples);
		int readSize = toReadSize;
		int readSamples = (int)toReadSamples;
		// When nothing is left, the node comes back empty, with 0 samples and 0 bytes.
		if(toReadSamples>0){
			try{
				readSize = mInput.read(pcmNode.mData, toReadSize);
			}catch(IOException e){
				return -1;
			}catch(Exception e){
				return -1;
			}
			if(readSize == -1)
				return -1;
			// After a short read, only whole frames are added to mCurSample.
			readSamples = readSize/mBytePerSample;
			mCurSample += readSamples;
		}
		pcmNode.mSampleNum = readSamples;
		pcmNode.mDataLength = readSize;
		// Milliseconds from the start: 22050 frames at 44100 Hz give 500.
		pcmNode.mTimePosition = (int) (mCurSample * 1000 / mInfo.mSampleRate);
		return readSamples;
	}
	public boolean seekTime(int time){
		long t = time;
		// Converts milliseconds to frames in long arithmetic: 1500 at 44100 Hz gives 66150.
		t =  t * mInfo.mSampleRate / 1000;
		if(t >= mTotalSamples)
			return false;
		// The header size plus the frame's byte position, e.g. 44 + 4 * 66150 = 264644, measured
		// from the data area's start.
		long offset = mPcmDataStart + mBytePerSample * t;
		try{
			mInput.seek(offset);
		}catch(Exception e){
			return false;
		}
		mCurSample = t;
		return true;
	}
	public void release(){
		if(mInput!=null){
			 try {
				mInput.close();
			} catch (IOException e) {
				return;
			}
		}
	}
	@Override
	public int getDuration(){
		// The duration in milliseconds, from the total frame count and the sample rate.
		return (int) (mTotalSamples*1000/mInfo.mSampleRate);
	};
}
