/*
 * A Button with its own pressed flag: ACTION_DOWN sets it, setPressed overwrites it and isPressed
 * reports it, so the state stays set until something clears it through setPressed.
 */
package com.dortevio.penwriterlib.selection;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Button;

public class SelectedCornerButton extends Button {
	public SelectedCornerButton(Context context) {
		super(context);
	}

	public boolean mPressed;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPressed = true;
		}
		super.onTouchEvent(event);
		// Returning false means the button does not claim the gesture, so the touch also reaches
		// the views behind it, while mPressed still records the press.
		return false;
	}

	@Override
	public void setPressed(boolean pressed) {
		mPressed = pressed;
		super.setPressed(pressed);
	}

	@Override
	public boolean isPressed() {
		return mPressed;
	}
}
