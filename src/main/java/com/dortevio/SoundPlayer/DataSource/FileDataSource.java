/*
 * Serves a byte range of a file as a DataSource through RandomAccessFile. The current position is
 * derived as the file pointer minus mStart, reads and skips are clamped to the range's end, and an
 * optional listener decrypts each chunk right after it is read.
 */
package com.dortevio.SoundPlayer.DataSource;

import com.dortevio.SoundPlayer.SoundPlayerParam;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class FileDataSource implements DataSource {
	private RandomAccessFile mFile;
	private int mStart;
	private int mLen;
	private long mFileLength;
	private byte[] mReadBuf;
	private int mReadBufSize;
	private SoundPlayerParam.onDecryptDataListener mDecryptListener;
	public FileDataSource(String file, int start, int len,SoundPlayerParam.onDecryptDataListener dl) throws Exception {
		mFile = new RandomAccessFile(file, "r");
		mFileLength = mFile.length();
		// A range that starts outside the file or runs past its end is rejected, and the file is
		// closed before throwing.
		if (start < 0 || start >= mFileLength || len < 0
				|| start + len > mFileLength) {
			mFile.close();
			throw new Exception("Can't create datasource from file.");
		}
		mStart = start;
		// A len of 0 takes the rest of the file: a 1000-byte file with start 100 gives mLen 900.
		if (len == 0)
			mLen = (int) (mFileLength - mStart);
		else
			mLen = len;
		if (start != 0)
			mFile.seek(start);
		mDecryptListener = dl;
	}

	@Override
	public int read(byte[] buffer, int len) throws Exception {
		if (len == 0)
			return 0;
		// Bytes already consumed from the range, computed from the file pointer rather than
		// stored.
		long readLen = mFile.getFilePointer() - mStart;
		int toReadSize = len;
		if (toReadSize + readLen > mLen)
			toReadSize = (int) (mLen - readLen);
		if (toReadSize <= 0)
			return 0;
		int realSize = mFile.read(buffer, 0, toReadSize);
		if (mDecryptListener != null) {
			mDecryptListener.onDecryptData(buffer, 0, realSize);
		}
		return realSize;
	}

	@Override
	public int read(ByteBuffer buffer, int len) throws Exception {
		buffer.position(0);
		if (len == 0)
			return 0;
		long readLen = mFile.getFilePointer() - mStart;
		int toReadSize = len;
		if (toReadSize + readLen > mLen)
			toReadSize = (int) (mLen - readLen);
		if (toReadSize <= 0)
			return 0;
		// The scratch array only grows and is reused once it is large enough.
		if (mReadBuf == null||mReadBufSize < toReadSize) {
			mReadBuf = new byte [toReadSize];
			mReadBufSize = toReadSize;
		}
		int realSize = mFile.read(mReadBuf, 0, toReadSize);
		if (mDecryptListener != null) {
			mDecryptListener.onDecryptData(mReadBuf, 0, realSize);
		}
		buffer.put(mReadBuf, 0, realSize);
		// The position is reset after copying, so callers read from 0.
		buffer.position(0);
		return realSize;
	}

	public int skipBytes(int count) throws Exception {
		int maxSkip = (int) (mStart + mLen - mFile.getFilePointer());
		if (count > maxSkip)
			count = maxSkip;
		return mFile.skipBytes(count);
	}

	public void seek(long pos) throws Exception {
		if (pos > mLen)
			pos = mLen;
		// Positions above mLen clamp to the range's end; the file pointer is set absolutely, at
		// mStart plus pos.
		mFile.seek(mStart + pos);
	}

	public int length() {
		return mLen;
	}
	@Override
	public void close() throws IOException {
		mFile.close();
		mFile = null;
	}
	@Override
	public void setDataArea(int start, int len) {
		// The file pointer is not moved; the new origin takes effect at the next seek.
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
