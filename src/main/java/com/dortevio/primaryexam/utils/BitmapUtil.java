package com.dortevio.primaryexam.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the pictures of question text from files. A picture is scaled down by powers of two
 * until its longer side fits MAX_SIDE, so that a large picture cannot exhaust the memory.
 */
public class BitmapUtil {
	public static final int MAX_SIDE = 2048;

	/**
	 * Null when the file is missing or no picture; may throw OutOfMemoryError.
	 */
	public static Bitmap createScaleBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * As createScaleBitmap, but null instead of any error.
	 */
	public static Bitmap createScaleBitmapCatchException(String path) {
		try {
			return createScaleBitmap(path);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
