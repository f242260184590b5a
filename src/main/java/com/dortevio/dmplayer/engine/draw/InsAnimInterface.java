/*
 * Callbacks an instruction uses to report start, end, reload and read-next events to its player,
 * and to start or stop sounds by id.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.sound.ISoundStatusListener;

/**
 * 动画接口
 *
 */
public interface InsAnimInterface {
	public abstract void onStart();
	public abstract void onEnd();
	public abstract void onReload(int curIndex);
	public abstract void onReadNext();
	public abstract void onPlaySound(int soundId, int loopTimes, int startTime, int stopTime, 
			int dstVolume, ISoundStatusListener listener);
	public abstract void onStopSound(int soundId);
}
