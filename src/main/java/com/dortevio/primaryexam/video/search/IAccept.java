package com.dortevio.primaryexam.video.search;

public interface IAccept {
	/**
	 * True when the file at path is the one wanted.
	 */
	boolean accept(String path);
}
