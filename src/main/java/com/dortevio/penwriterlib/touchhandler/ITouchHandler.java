/*
 * Gesture handler contract: feed touch events, end with finish, query isFinish.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.view.MotionEvent;

public interface ITouchHandler {
	void touch(MotionEvent event,int index);
	
	void finish(boolean isSave);
	
	boolean isFinish();
}
