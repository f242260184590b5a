package com.dortevio.dmplayer.engine.sound;

/**
 * 声音播放状态的通知
 */
public interface ISoundStatusListener {
	/** The sound has played to its end. */
	void onSoundStop();
}
