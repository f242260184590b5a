package com.dortevio.primaryexam.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dortevio.primaryexam.video.search.ISearchCondition;
import com.dortevio.primaryexam.video.search.SearchDir;
import com.dortevio.primaryexam.video.search.VideoSearchCondition;

import java.io.File;

/**
 * A question's video: the .avy file with the question's video id, found in the video folders of
 * the USB disk and the SD card, is handed to the device's video player.
 */
public class QuestionVideo implements IVideo {
	private static final String TAG = QuestionVideo.class.getSimpleName();

	protected final Context mContext;
	protected final String mVideoId;

	public QuestionVideo(Context context, String videoId) {
		mContext = context;
		mVideoId = videoId;
	}

	@Override
	public void play() {
		String path = find(new VideoSearchCondition(mVideoId));
		if (path == null) {
			Log.w(TAG, "no video " + mVideoId);
			return;
		}
		start("android.intent.action.FlashPlayer4", path);
	}

	protected void start(String action, String path) {
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		bundle.putLong("offset", 0);
		bundle.putString("encryption", "VideoDecrypt");
		Intent intent = new Intent(action);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no player for " + action, e);
		}
	}

	/**
	 * The first file, folder by folder in the condition's order, that has one of its suffixes and
	 * that it accepts; null if none.
	 */
	public static String find(ISearchCondition condition) {
		for (SearchDir dir : condition.getDir()) {
			String path = find(new File(dir.path), dir.searchSub, condition);
			if (path != null) {
				return path;
			}
		}
		return null;
	}

	private static String find(File dir, boolean searchSub, ISearchCondition condition) {
		File[] files = dir.listFiles();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (searchSub) {
					String path = find(file, true, condition);
					if (path != null) {
						return path;
					}
				}
				continue;
			}
			for (String suffix : condition.getSuffix()) {
				if (file.getName().toLowerCase().endsWith(suffix) && condition.accept(file.getPath())) {
					return file.getPath();
				}
			}
		}
		return null;
	}
}
