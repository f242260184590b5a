package com.elravo.noahmvp.utils;

/**
 * Told by DownloadCircletWrapper how far its list has got and when every file is there.
 */
public interface OnDownloadAllListener {

	void onDownloadAll();

	void onDownloadProgress(int progress);
}
