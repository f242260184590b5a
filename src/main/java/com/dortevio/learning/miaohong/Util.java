package com.dortevio.learning.miaohong;

import android.media.MediaPlayer;

import com.dortevio.gameplatform.PrintLog;

/**
 * The miaohong readers' helpers: text decoding and file saving come from the sync engine's Util,
 * this adds logging, deleting and playing a sound file.
 */
public class Util extends com.dortevio.gameplatform.engine.sync.Util {

	public static void log(int level, String tag, String msg) {
		PrintLog.printLog(tag, msg, level);
	}

	public static void delete(String path) {
		delFile(path);
	}

	/**
	 * Plays the file at path from its start; a file that can't be played is only logged.
	 */
	public static void playSound(MediaPlayer player, String path, boolean loop,
			MediaPlayer.OnCompletionListener listener) {
		if (player != null && path != null) {
			try {
				player.reset();
				player.setDataSource(path);
				player.setLooping(loop);
				player.setOnCompletionListener(listener);
				player.prepare();
				player.start();
			} catch (Exception e) {
				log(3, "Util", "playSound " + path + ": " + e);
			}
		}
	}
}
