package com.dortevio.system;

import android.os.Environment;

import java.io.File;

/**
 * Storage places of the device: the built-in storage, which Android reports as its primary
 * external storage, and the removable card beside it.
 */
public class NEnvironment {

	private NEnvironment() {
	}

	/** The device's built-in storage. */
	public static File getInternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}

	/** The removable card; it sits beside the built-in storage. */
	public static File getExternalStorageDirectory() {
		return new File(getInternalStorageDirectory().getParentFile(), "extsd");
	}

	/** One of the Environment.MEDIA_* states, for the built-in storage. */
	public static String getInternalStorageState() {
		return Environment.getExternalStorageState();
	}
}
