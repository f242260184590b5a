package com.dortevio.primaryexam.video.search;

/**
 * Accepts the video file whose header carries the wanted video id (VideoUtil.getVideoId).
 */
public class VideoAccept implements IAccept {
	private final String videoID;

	public VideoAccept(String videoID) {
		this.videoID = videoID;
	}

	@Override
	public boolean accept(String path) {
		return videoID != null && videoID.equals(VideoUtil.getVideoId(path));
	}
}
