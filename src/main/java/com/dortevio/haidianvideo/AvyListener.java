/*
 * Callback set for playback start, completion, errors, resize results and dot-time events.
 */
package com.dortevio.haidianvideo;

interface AvyListener {
	void OnPlayComplete();
	void OnStartPlay();
	void onError(int type, int extra, int format);
	void onResizedComplete(int width, int height);
	void onInDotTime(int delta);
}
