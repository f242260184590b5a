package com.dortevio.primaryexam.video.search;

/**
 * A folder to search; with searchSub its subfolders are searched too.
 */
public class SearchDir {
	public final String path;
	public final boolean searchSub;

	public SearchDir(String path, boolean searchSub) {
		this.path = path;
		this.searchSub = searchSub;
	}
}
