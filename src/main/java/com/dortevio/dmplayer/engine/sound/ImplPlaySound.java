package com.dortevio.dmplayer.engine.sound;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * The animation player's sound: the hanzi animation's player (file and MediaPlayer) with a clip
 * from beginTime to endTime (ms; a negative or not later end plays to the sound's end), played
 * loopTimes times (0 or less: until stopped), and a listener told when the clip has finished.
 */
public class ImplPlaySound extends com.dortevio.AnimView.ImplPlaySound {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ISoundStatusListener listener;
	private int loopsLeft;
	private int beginTime;
	private int endTime;
	private boolean isPaused;

	private final Runnable endReached = new Runnable() {
		@Override
		public void run() {
			onClipEnd();
		}
	};

	/**
	 * synType is handed on by the instructions (-1) and takes no part in playing.
	 */
	public void playSound(byte[] data, int loopTimes, int beginTime, int endTime, int synType,
			ISoundStatusListener listener) {
		handler.removeCallbacks(endReached);
		if (player != null) {
			player.reset();
		}
		this.listener = listener;
		this.loopsLeft = loopTimes;
		this.beginTime = Math.max(0, beginTime);
		this.endTime = endTime;
		this.isPaused = false;
		setDataSource(data);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				onClipEnd();
			}
		});
		playClip();
	}

	private void playClip() {
		player.seekTo(beginTime);
		player.start();
		scheduleEnd(beginTime);
	}

	private void scheduleEnd(int position) {
		if (endTime > beginTime) {
			handler.postDelayed(endReached, Math.max(0, endTime - position));
		}
	}

	private void onClipEnd() {
		handler.removeCallbacks(endReached);
		if (player == null) {
			return;
		}
		if (loopsLeft <= 0 || --loopsLeft > 0) {
			playClip();
		} else {
			super.stop();
			if (listener != null) {
				listener.onSoundStop();
			}
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			handler.removeCallbacks(endReached);
			player.pause();
			isPaused = true;
		}
	}

	public void resume() {
		if (player != null && isPaused) {
			isPaused = false;
			player.start();
			scheduleEnd(player.getCurrentPosition());
		}
	}

	@Override
	public void stop() {
		handler.removeCallbacks(endReached);
		isPaused = false;
		super.stop();
	}

	@Override
	public void recyle() {
		handler.removeCallbacks(endReached);
		super.recyle();
	}
}
