/*
 * Plays a question's flash as QuestionVideo plays its video: the same search condition finds the
 * file, and only the player's action differs.
 */
package com.dortevio.primaryexam.video;

import android.content.Context;
import android.util.Log;

import com.dortevio.primaryexam.video.search.VideoSearchCondition;

/**
 * A question's flash: found like QuestionVideo, handed to the device's flash player.
 */
public class QuestionFlash extends QuestionVideo {
	private static final String TAG = QuestionFlash.class.getSimpleName();

	public QuestionFlash(Context context, String videoId) {
		super(context, videoId);
	}

	@Override
	public void play() {
		String path = find(new VideoSearchCondition(mVideoId));
		if (path == null) {
			Log.w(TAG, "no flash " + mVideoId);
			return;
		}
		// start adds path, offset and decryption extras and only logs when no activity takes the
		// action.
		start("android.intent.action.MicroVideoFlashPlayer", path);
	}
}
