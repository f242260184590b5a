/*
 * Loads an HTTP resource, optionally from a byte offset, on a Loader thread and reports each stage
 * to the subclass through handleLoading. tryToLoad resets the shared counters and starts a new
 * Loader. mLoader names the one current load, and each step of load and read checks isCurrent, so
 * a superseded or given-up thread stops without reporting further. The block buffer and loaded
 * count are changed under the object's lock, which tryToLoad and giveUpCurrentLoading also take.
 */
package com.dortevio.Remote;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A resource at a remote (http) address, loaded on a thread of its own. Each load walks through
 * RemoteObjectLoadingState and hands every state to handleLoading on that thread:
 * Prepare (before connecting; tellStartPosition and tellTimeForConnection may still be called),
 * Connected, Load_Start (getTotalBytes is known, -1 when the server does not say), Loading once
 * for each block read (getBuffer holds getBufferAvailable bytes, which start at getLoadedBytes in
 * the resource), Load_Stop (getLoadResult tells whether the whole resource came) and Finish.
 * A load that is cancelled in Prepare, or that can't connect, goes straight to Finish.
 * After cancelLoading the current load stops at the next block and still ends with Load_Stop and
 * Finish; after giveUpCurrentLoading it ends at once, without any further state.
 */
public abstract class RemoteObject {

	public enum RemoteObjectLoadingState {
		Prepare, Connected, Load_Start, Loading, Load_Stop, Finish
	}

	/**
	 * Size of one read, and of the buffer handed out during Loading.
	 */
	private static final int BLOCK_SIZE = 8 * 1024;

	private String mRemoteAddress;
	private long mStartPosition = 0;
	private int mTimeForConnection = 0;//毫秒，0为不限
	private int mTimeForRead = 0;
	private int mTimeForSleepOnNoData = 0;
	private int mTimeForSleepToStopFastReader = 0;

	/**
	 * The current load's thread, or null when there is none; comparing against it is how older
	 * threads learn they were superseded.
	 */
	private volatile Thread mLoader;
	private volatile boolean mCancelLoading = false;
	private volatile boolean mLoadResult = false;
	private volatile long mTotalBytes = -1;
	private volatile long mLoadedBytes = 0;
	/**
	 * One buffer is shared by all loads and overwritten for each block, so a handler must copy
	 * what it needs during Loading.
	 */
	private final byte[] mBuffer = new byte[BLOCK_SIZE];
	private volatile int mBufferAvailable = 0;

	protected abstract void handleLoading(RemoteObjectLoadingState loadingState);

	public void setRemoteAddress(String address) {
		mRemoteAddress = address;
	}

	public String getRemoteAddress() {
		return mRemoteAddress;
	}

	//下次连接从此位置读起(续传)
	public void tellStartPosition(long position) {
		mStartPosition = Math.max(0, position);
	}

	public void tellTimeForConnection(int millis) {
		mTimeForConnection = Math.max(0, millis);
	}

	public void tellTimeForRead(int millis) {
		mTimeForRead = Math.max(0, millis);
	}

	//暂时读不到数据时，等待多久再读
	public void setTimeForSleepOnNoData(int millis) {
		mTimeForSleepOnNoData = Math.max(0, millis);
	}

	//每读完一块后停顿多久，以免读得太快占满处理
	public void setTimeForSleepToStopFastReader(int millis) {
		mTimeForSleepToStopFastReader = Math.max(0, millis);
	}

	//开始一次新的读取(正在读的那次被放弃)
	public synchronized void tryToLoad() {
		// Giving up first makes the old thread's isCurrent checks fail before the fields are
		// reset, so it can't report against the new state.
		giveUpCurrentLoading();
		mCancelLoading = false;
		mLoadResult = false;
		mTotalBytes = -1;
		mLoadedBytes = 0;
		mBufferAvailable = 0;
		Thread loader = new Loader();
		mLoader = loader;
		loader.start();
	}

	public void cancelLoading() {
		mCancelLoading = true;
	}

	public boolean isCancelLoading() {
		return mCancelLoading;
	}

	public synchronized void giveUpCurrentLoading() {
		//一次已结束的读取(例如在其Finish处理中)不能放弃在它之后开始的读取
		Thread caller = Thread.currentThread();
		if (caller instanceof Loader && caller != mLoader) return;
		// Clearing mLoader is all that giving up does; the thread stops at its next isCurrent
		// check, without Load_Stop or Finish.
		mLoader = null;
	}

	public boolean isInLoading() {
		return mLoader != null;
	}

	public long getTotalBytes() {
		return mTotalBytes;
	}

	public long getLoadedBytes() {
		return mLoadedBytes;
	}

	public byte[] getBuffer() {
		return mBuffer;
	}

	public long getBufferAvailable() {
		return mBufferAvailable;
	}

	public boolean getLoadResult() {
		return mLoadResult;
	}

	private class Loader extends Thread {
		Loader() {
			super("RemoteObject:" + mRemoteAddress);
		}

		@Override
		public void run() {
			load(this);
		}
	}

	private boolean isCurrent(Thread loader) {
		return mLoader == loader;
	}

	//本次读取仍有效时交给handleLoading，返回是否还应继续
	private boolean report(Thread loader, RemoteObjectLoadingState state) {
		if (!isCurrent(loader)) return false;
		handleLoading(state);
		// Checked again after the handler, since handleLoading itself may call tryToLoad or
		// giveUpCurrentLoading.
		return isCurrent(loader);
	}

	private void load(Thread loader) {
		HttpURLConnection connection = null;
		try {
			if (!report(loader, RemoteObjectLoadingState.Prepare)) return;
			long[] range = new long[2];
			// A cancel during Prepare skips connecting; connection stays null, so the load goes
			// straight to Finish.
			if (!mCancelLoading) connection = connect(range);
			// The range is copied only while this load is still current, so a superseded thread
			// leaves the new load's counters alone.
			if (connection != null && isCurrent(loader)) {
				mLoadedBytes = range[0];
				mTotalBytes = range[1];
			}
			if (connection != null && report(loader, RemoteObjectLoadingState.Connected)) {
				read(loader, connection);
			}
		} finally {
			if (connection != null) connection.disconnect();
		}
		if (isCurrent(loader)) {
			// Cleared under the lock and checked again there, as tryToLoad may have started
			// another load meanwhile. Finish is then reported with isInLoading already false, so
			// the handler can start a new load.
			synchronized (this) {
				if (isCurrent(loader)) mLoader = null;
			}
			handleLoading(RemoteObjectLoadingState.Finish);
		}
	}

	//连上并在range中给出数据的起点和总长，失败返回null
	private HttpURLConnection connect(long[] range) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mRemoteAddress).openConnection();
			// For HttpURLConnection a timeout of 0 means waiting without limit.
			connection.setConnectTimeout(mTimeForConnection);
			connection.setReadTimeout(mTimeForRead);
			// A Range header is sent only when resuming: start 500 sends "bytes=500-".
			if (mStartPosition > 0) connection.setRequestProperty("Range", "bytes=" + mStartPosition + "-");
			int code = connection.getResponseCode();
			// This is -1 when the server sends no Content-Length.
			long length = connection.getContentLengthLong();
			// A 206 reply means the server honoured the range, so counting starts at
			// mStartPosition.
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				range[0] = mStartPosition;
				range[1] = totalOfRange(connection.getHeaderField("Content-Range"), mStartPosition, length);
			} else if (code == HttpURLConnection.HTTP_OK) {
				//服务器不支持续传，从头给出全部数据
				range[0] = 0;
				range[1] = length;
			} else {
				System.out.println("warning!http " + code + " from " + mRemoteAddress);
				connection.disconnect();
				return null;
			}
			return connection;
		} catch (Exception e) {
			System.out.println("warning!failed to connect " + mRemoteAddress + ":" + e);
			return null;
		}
	}

	//"bytes 100-199/1000" -> 1000
	private static long totalOfRange(String contentRange, long start, long length) {
		if (contentRange != null) {
			int slash = contentRange.lastIndexOf('/');
			try {
				return Long.parseLong(contentRange.substring(slash + 1).trim());
			} catch (NumberFormatException e) {
			}
		}
		// Without a usable total after '/', such as "*", the total is start plus the body length:
		// start 100 and length 900 give 1000. An unknown length gives -1.
		return length < 0 ? -1 : start + length;
	}

	private void read(Thread loader, HttpURLConnection connection) {
		InputStream in = null;
		boolean complete = false;
		try {
			in = connection.getInputStream();
			if (!report(loader, RemoteObjectLoadingState.Load_Start)) return;
			byte[] block = new byte[BLOCK_SIZE];
			while (!mCancelLoading && isCurrent(loader)) {
				int count = in.read(block);
				if (count < 0) {
					// At end of stream the load counts as complete when the size is unknown or the
					// count matches it: resuming at 100 of 1000, the 900 received bytes bring
					// mLoadedBytes to 1000.
					complete = mTotalBytes < 0 || mLoadedBytes == mTotalBytes;
					break;
				}
				if (count == 0) {
					// A read of 0 bytes waits mTimeForSleepOnNoData before trying again.
					sleep(mTimeForSleepOnNoData);
					continue;
				}
				// The lock pairs with tryToLoad, so a load superseded between its check and the
				// copy can't overwrite the state of a new load.
				synchronized (this) {
					if (!isCurrent(loader)) return;
					System.arraycopy(block, 0, mBuffer, 0, count);
					mBufferAvailable = count;
				}
				if (!report(loader, RemoteObjectLoadingState.Loading)) return;
				synchronized (this) {
					if (!isCurrent(loader)) return;
					// mLoadedBytes is raised only after Loading, so during Loading getLoadedBytes
					// is the offset of the block's first byte.
					mLoadedBytes += count;
				}
				sleep(mTimeForSleepToStopFastReader);
			}
		} catch (IOException e) {
			// A broken read leaves complete false, so Load_Stop reports failure.
			System.out.println("warning!reading " + mRemoteAddress + " broke off:" + e);
		} finally {
			if (in != null) try {
				in.close();
			} catch (IOException e) {
			}
		}
		if (!isCurrent(loader)) return;
		// The buffer is emptied for Load_Stop, and a load that was cancelled is not counted as
		// successful even if the stream ended.
		mBufferAvailable = 0;
		mLoadResult = complete && !mCancelLoading;
		report(loader, RemoteObjectLoadingState.Load_Stop);
	}

	private static void sleep(int millis) {
		if (millis > 0) try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared.
			Thread.currentThread().interrupt();
		}
	}
}
