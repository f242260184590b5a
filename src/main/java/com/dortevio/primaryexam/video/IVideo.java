package com.dortevio.primaryexam.video;

/**
 * A video that a question points at by id.
 */
public interface IVideo {
	void play();
}
