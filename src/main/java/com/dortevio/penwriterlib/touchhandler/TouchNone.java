/*
 * Do-nothing handler: ignores every event and always reports finished, so callers see it as done
 * at once.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.view.MotionEvent;

public class TouchNone implements ITouchHandler{

	@Override
	public void touch(MotionEvent event, int index) {}

	@Override
	public void finish(boolean isSave) {}

	@Override
	public boolean isFinish() {
		return true;
	}

}
