/*
 * Decodes MP3 into PCM nodes through a native decoder addressed by mHandler, fed from a file or
 * buffer DataSource. The constructor finds the first audio frame, skipping ID3v2 tags and trimming
 * a trailing ID3v1 tag, then narrows the data area so position 0 is that frame. mCurPos is the
 * offset of the window last loaded into mBuffer and passed to the decoder with setStreamBuffer.
 * readPcms, seekTime and getDuration all move it and refill from there.
 */
package com.dortevio.SoundPlayer.DataSource;

import com.dortevio.SoundPlayer.PcmQueue;
import com.dortevio.SoundPlayer.SoundPlayerParam;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Mp3PcmSource extends PcmSource {
	DataSource mInput;
	long mHandler;

	private static final int DEFAULT_BUFFER_SIZE = 32 * 1024;
	private static final int FRACTIONS_IN_MS = 352800;
	private int mCurPos, mBufferSize;
	/**
	 * A running sum of the fraction counts the decoder reports; dividing it by FRACTIONS_IN_MS
	 * gives node time positions.
	 */
	private long mDecodedDuration;
	private ByteBuffer mBuffer;

	public Mp3PcmSource(String file, int start, int len,SoundPlayerParam.onDecryptDataListener dl)
			throws Exception {
		mInput = new FileDataSource(file, start, len,dl);
		mHandler = createNativeDecoder();
		// If no valid MP3 data is found, the input and the native decoder are released before the
		// exception is rethrown.
		try {
			detectMp3Header();
		} catch (Exception e) {
			release();
			throw e;
		}
	}
	
	public Mp3PcmSource(byte[] buffer, int start, int len,SoundPlayerParam.onDecryptDataListener dl)
			throws Exception {
		mInput = new BufferDataSource(buffer, start, len,dl);
		mHandler = createNativeDecoder();
		try {
			detectMp3Header();
		} catch (Exception e) {
			release();
			throw e;
		}
	}

	public void release() {
		if (mInput != null) {
			try {
				mInput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		releaseNativeDecoder(mHandler);
	}

	public int readPcms(PcmQueue.PcmNode pcmNode) {
		while (true) {
			int r = readPcms(mHandler, pcmNode);
			// A negative result is an error, and 0 without samples ends the stream; a positive
			// result without samples advances mCurPos by that many bytes and refills mBuffer
			// before the loop decodes again.
			if (r < 0)
				return -1;
			else if (pcmNode.mSampleNum > 0) {
				// The native call leaves a fraction count in mTimePosition, which is added to the
				// total and replaced by the total divided by FRACTIONS_IN_MS.
				mDecodedDuration += pcmNode.mTimePosition;
				pcmNode.mTimePosition = (int) (mDecodedDuration / FRACTIONS_IN_MS);
				return pcmNode.mSampleNum;
			} else if (r == 0) {
				return 0;
			} else {
				mCurPos += r;
				try {
					mInput.seek(mCurPos);
					int rsize = mInput.read(mBuffer, mBufferSize);
					if (rsize < 0)
						return -1;
					else if (rsize == 0)
						return 0;
					setStreamBuffer(mHandler, mBuffer, rsize);
				} catch (Exception e) {
					return -1;
				}
			}
		}
	}

	void detectMp3Header() throws Exception {
		int rsize, mp3FrameStart = 0;
		int mp3DataLen;
		mp3DataLen = mInput.length();
		// The work buffer holds 32 KiB, or the whole data if that is smaller.
		if(mp3DataLen < DEFAULT_BUFFER_SIZE)
			mBufferSize = mp3DataLen;
		else
			mBufferSize = DEFAULT_BUFFER_SIZE;
		mBuffer = ByteBuffer.allocateDirect(mBufferSize);
		byte[] Id3HeaderStr = { 'I', 'D', '3' };
		byte[] Id3TagStr = { 'T', 'A', 'G' };
		byte[] Id3Header = new byte[3];
		byte Id3Header_extend;
		byte[] id3Size = new byte[4];
		int modl;
		while (mInput.read(mBuffer, mBufferSize) > 0) {
			mBuffer.get(Id3Header);
			if (Arrays.equals(Id3Header, Id3HeaderStr)) {
				// skip the ID3v2 tag: 10-byte header, optional footer, syncsafe size
				mp3FrameStart += 10;
				mBuffer.get();
				mBuffer.get();
				Id3Header_extend =  mBuffer.get();
				if ((Id3Header_extend & 0x10) != 0)
					mp3FrameStart += 10;
				mBuffer.get(id3Size);
				// Each size byte contributes 7 bits: size bytes 00 00 02 01 give 1 + (2 << 7) =
				// 257 tag bytes after the header.
				modl = id3Size[3] & 0x7F;
				modl = modl + ((id3Size[2] & 0x7F) << 7);
				modl = modl + ((id3Size[1] & 0x7F) << 14);
				int t = id3Size[0] & 0x7F;
				modl = modl + (t << 21);
				mp3FrameStart += modl;
				// The outer loop rereads from the tag's end, so tags that follow one another are
				// skipped in turn.
				mInput.seek(mp3FrameStart);
			} else {
				// An ID3v1 tag fills the last 128 bytes and begins with TAG; when one is present
				// it is excluded from the audio length.
				mInput.seek(mp3DataLen - 128);
				if (mInput.read(Id3Header, 3) <= 0)
					throw new Exception("Can't find valid mp3 data.");
				if (Arrays.equals(Id3Header, Id3TagStr))
					mp3DataLen -= 128;
				mCurPos = mp3FrameStart;
				while (true) {
					mInput.seek(mCurPos);
					rsize = mInput.read(mBuffer, mBufferSize);
					if (rsize <= 0)
						throw new Exception("Can't find valid mp3 data.");
					setStreamBuffer(mHandler, mBuffer, rsize);
					// Returns the offset of a frame within the loaded bytes, or a negative value
					// on failure; the loop advances until the decoder fills in a sample rate.
					mp3FrameStart = detectMp3Header(mHandler, mInfo);
					if (mp3FrameStart < 0)
						throw new Exception("Can't find valid mp3 data.");
					mCurPos += mp3FrameStart;
					if (mInfo.mSampleRate != 0)
						break;
				}
				mp3FrameStart = mCurPos;
				mp3DataLen -= mp3FrameStart;
				// From here on, position 0 is the first frame, and the buffer is refilled from it
				// so decoding starts there.
				mInput.setDataArea(mInput.getDataAreaStart() + mp3FrameStart,
						mp3DataLen);
				mCurPos = 0;
				mInput.seek(mCurPos);
				rsize = mInput.read(mBuffer, mBufferSize);
				setStreamBuffer(mHandler, mBuffer, rsize);
				return;
			}
		}
		throw new Exception("Can't find valid mp3 data.");
	}

	public boolean seekTime(int time) {
		mCurPos = 0;
		mDecodedDuration = 0;
		int rsize, sr;
		// Time 0 just reloads the first window; any other time is reached by decoding forward from
		// the start.
		if (time == 0) {
			try {
				mInput.seek(0);
				rsize = mInput.read(mBuffer, mBufferSize);
				setStreamBuffer(mHandler, mBuffer, rsize);

			} catch (Exception e) {
				return false;
			}
			return true;
		} else {
			SeekingInfo dinfo = new SeekingInfo();
			dinfo.targetFraction = time;
			// Example: a time of 2 gives a target of 705600 fractions.
			dinfo.targetFraction *= FRACTIONS_IN_MS;
			try {
				while (true) {
					mInput.seek(mCurPos);
					rsize = mInput.read(mBuffer, mBufferSize);
					if (rsize == -1)
						return false;
					else if (rsize == 0) {
						mDecodedDuration = dinfo.decodedFraction;
						return true;
					} else {
						setStreamBuffer(mHandler, mBuffer, rsize);
						sr = seekTime(mHandler, dinfo);
						if (sr < 0)
							return false;
						else {
							// Stops once the decoder consumed nothing or reached the target,
							// leaving the window that holds the target loaded for the next
							// readPcms.
							if (dinfo.consumedBytes == 0
									|| dinfo.decodedFraction >= dinfo.targetFraction) {
								break;
							}
							mCurPos += dinfo.consumedBytes;
						}
					}
				}
			} catch (Exception e) {
				return false;
			}
			mDecodedDuration = dinfo.decodedFraction;
			return true;
		}

	}

	public int getDuration() {
		int rsize, sr;
		// Adds the decoder's offset within the current window to mCurPos, so playback can resume
		// at this spot after the scan.
		mCurPos += getStreamBufferPos(mHandler);
		int curPos = 0;
		SeekingInfo dinfo = new SeekingInfo();
		int resultDuration = 0;
		while (true) {
			try {
				if (resultDuration != 0) {
					// restore the stream position used for playback
					mInput.seek(mCurPos);
					rsize = mInput.read(mBuffer, mBufferSize);
					setStreamBuffer(mHandler, mBuffer, rsize);
					break;
				}
				mInput.seek(curPos);
				rsize = mInput.read(mBuffer, mBufferSize);
			} catch (Exception e) {
				return -1;
			}
			if (rsize == -1)
				resultDuration = -1;
			else if (rsize == 0) {
				resultDuration = (int) (dinfo.decodedFraction / FRACTIONS_IN_MS);
			} else {
				setStreamBuffer(mHandler, mBuffer, rsize);
				sr = getDuration(mHandler, dinfo);
				if (sr < 0)
					resultDuration = -1;
				else {
					// A consumedBytes of 0 ends the scan, and the duration is the fraction count
					// divided by FRACTIONS_IN_MS.
					if (dinfo.consumedBytes == 0) {
						resultDuration = (int) (dinfo.decodedFraction / FRACTIONS_IN_MS);
					} else
						curPos += dinfo.consumedBytes;
				}
			}
		}
		return resultDuration;
	}

	static {
		System.loadLibrary("mad_jni");
	}

	/**
	 * Shared with the native seek and duration calls: bytes consumed from the current window,
	 * fractions decoded so far, and the seek target.
	 */
	public class SeekingInfo {
		int consumedBytes;
		long decodedFraction;
		long targetFraction;
	}

	// JNI
	private native long createNativeDecoder();

	private native void releaseNativeDecoder(long handler);

	private native void setStreamBuffer(long handler, ByteBuffer buffer, int size);
	
	private native int getStreamBufferPos(long handler);

	private native int detectMp3Header(long handler, PcmInfo info);

	private native int seekTime(long handler, SeekingInfo info);

	private native int getDuration(long handler, SeekingInfo info);

	private native int readPcms(long handler, PcmQueue.PcmNode pcmNode);
}
