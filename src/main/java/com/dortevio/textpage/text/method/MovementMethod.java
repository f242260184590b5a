/*
 * Declares the event hooks a TextPage calls on its movement method; each hook receives the page
 * and its Spannable text, the boolean handlers tell the caller whether the event was consumed, and
 * canSelectArbitrarily takes no arguments.
 */
package com.dortevio.textpage.text.method;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dortevio.textpage.TextPage;

/**
 * Android's MovementMethod for a TextPage; TextPage.setMovementMethod hands it the page's events.
 */
public interface MovementMethod {
	void initialize(TextPage widget, Spannable text);

	boolean onKeyDown(TextPage widget, Spannable text, int keyCode, KeyEvent event);

	boolean onKeyUp(TextPage widget, Spannable text, int keyCode, KeyEvent event);

	/**
	 * Unlike onKeyDown and onKeyUp, no key code is passed here; only the KeyEvent is given.
	 */
	boolean onKeyOther(TextPage view, Spannable text, KeyEvent event);

	void onTakeFocus(TextPage widget, Spannable text, int direction);

	boolean onTrackballEvent(TextPage widget, Spannable text, MotionEvent event);

	boolean onTouchEvent(TextPage widget, Spannable text, MotionEvent event);

	boolean onGenericMotionEvent(TextPage widget, Spannable text, MotionEvent event);

	boolean canSelectArbitrarily();
}
