package com.dortevio.primaryexam.net;

import android.content.Context;
import android.util.Log;

import com.dortevio.primaryexam.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the media of a question (pictures, sounds, videos) by HTTP GET into CACHEPATH, under
 * the file name that the question text points at. The call blocks: callers run it off the UI
 * thread.
 */
public class DownLoadUtil {
	private static final String TAG = DownLoadUtil.class.getSimpleName();

	public static final String CACHEPATH = Util.EXERCISE_DIR + "/cache/";

	/**
	 * A file already in the cache is kept (the paper's media).
	 */
	public static final int MODE_KEEP_CACHED = 1;
	/**
	 * The file is fetched again (new questions from the server).
	 */
	public static final int MODE_REFRESH = 2;

	public interface OnFinishListener {
		/**
		 * Called once per download, whether or not it succeeded.
		 */
		void downFinish();
	}

	private OnFinishListener mOnFinishListener;

	public void setOnDownFinishListener(OnFinishListener listener) {
		mOnFinishListener = listener;
	}

	public void download(Context context, String url, String fileName, int mode) {
		File file = new File(CACHEPATH, fileName);
		try {
			if (mode != MODE_KEEP_CACHED || !file.exists()) {
				fetch(url, file);
			}
		} catch (IOException e) {
			Log.e(TAG, "download " + url + " failed", e);
		} finally {
			if (mOnFinishListener != null) {
				mOnFinishListener.downFinish();
			}
		}
	}

	private static void fetch(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		File part = new File(file.getPath() + ".part");
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			part.delete();
			conn.disconnect();
		}
	}
}
