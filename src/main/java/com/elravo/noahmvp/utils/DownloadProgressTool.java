package com.elravo.noahmvp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The progress of a list of downloads as one percentage: each file's share, keyed by the caller,
 * counts 1 / fileSize of the whole.
 */
public class DownloadProgressTool {

	private final Map<Integer, Float> shares = new HashMap<Integer, Float>();
	private int fileSize = 1;

	public void setFileSize(int fileSize) {
		this.fileSize = Math.max(1, fileSize);
	}

	/**
	 * Records that file key is done to the given fraction (0 to 1) and returns the whole list's
	 * progress, 0 to 100.
	 */
	public int getProgress(int key, float fraction) {
		shares.put(key, Math.max(0f, Math.min(1f, fraction)));
		float sum = 0;
		for (float share : shares.values()) {
			sum += share;
		}
		return Math.min(100, (int) (sum * 100 / fileSize));
	}
}
