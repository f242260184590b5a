/*
 * Serves a window of an in-memory byte array as a DataSource. mPos counts bytes from mStart, and
 * reads and skips are clamped to mLen; an optional listener decrypts the whole window in place
 * once, at construction.
 */
package com.dortevio.SoundPlayer.DataSource;

import com.dortevio.SoundPlayer.SoundPlayerParam;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BufferDataSource implements DataSource {
	private byte[] mData;
	private int mPos;
	private int mStart;
	private int mLen;

	public BufferDataSource(byte[] buf, int start, int len,SoundPlayerParam.onDecryptDataListener dl) {
		mData = buf;
		mStart = start;
		// A len of 0 runs the window to the array's end: a 100-byte array with start 10 gives mLen
		// 90.
		if (len == 0)
			mLen = buf.length - start;
		else
			mLen = len;
		mPos = 0;
		
		if (dl != null) {
			dl.onDecryptData(buf, mStart, mLen);
		}
	}

	@Override
	public int read(byte[] buffer, int len) throws Exception {
		if (len == 0)
			return 0;
		int toReadSize = len;
		// Clamping example: with mLen 90, mPos 80 and len 20, only 10 bytes are copied; at mPos 90
		// it returns 0.
		if (mPos + toReadSize > mLen)
			toReadSize = mLen - mPos;
		if (toReadSize <= 0)
			return 0;
		System.arraycopy(mData, mStart + mPos, buffer, 0, toReadSize);
		mPos += toReadSize;
		return toReadSize;
	}

	public int read(ByteBuffer buffer, int len) {
		// The buffer is rewound before filling and again after it, so callers read the data from
		// position 0.
		buffer.rewind();
		if (len == 0)
			return 0;
		int toReadSize = len;
		if (mPos + toReadSize > mLen)
			toReadSize = mLen - mPos;
		if (toReadSize <= 0)
			return 0;
		buffer.put(mData, mStart + mPos, toReadSize);
		buffer.rewind();
		mPos += toReadSize;
		return toReadSize;
	}

	public int skipBytes(int count) {
		// mPos is relative to mStart
		int maxSkip = mLen - mPos;
		if (count > maxSkip)
			count = maxSkip;
		mPos += count;
		return count;
	}

	public void seek(long pos) {
		// Positions above mLen clamp to the window's end.
		mPos = (int) (pos > mLen ? mLen : pos);
	}

	public int length() {
		return mLen;
	}

	@Override
	public void close() throws IOException {
		mData = null;
	}

	@Override
	public void setDataArea(int start, int len) {
		mStart = start;
		mLen = len;
	}

	@Override
	public int getDataAreaStart() {
		return mStart;
	}

	@Override
	public int getDataAreaLen() {
		return mLen;
	}
}
