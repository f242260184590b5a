/*
 * A TextView that accepts movement methods of its own MovementMethod type. setMovementMethod wraps
 * such a method in Android's MovementMethod and installs it, so key, touch, trackball, focus and
 * generic-motion events reach it. The handler always receives this TextPage as the widget.
 */
package com.dortevio.textpage;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevio.textpage.text.method.MovementMethod;

/**
 * The reading view of the dictionary pages: Android's TextView, which also takes the movement
 * methods written for it (com.dortevio.textpage.text.method.MovementMethod).
 */
public class TextPage extends TextView {

	public TextPage(Context context) {
		super(context);
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Hands the TextView's events to a TextPage movement method, with this page as its widget. */
	public final void setMovementMethod(final MovementMethod movement) {
		// The argument is Android's MovementMethod, so this call resolves to TextView's overload
		// and not back to this one. Each callback ignores the widget it is given and passes
		// TextPage.this, together with the text and event, to the wrapped method.
		setMovementMethod(new android.text.method.MovementMethod() {
			public void initialize(TextView widget, Spannable text) {
				movement.initialize(TextPage.this, text);
			}

			public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
				return movement.onKeyDown(TextPage.this, text, keyCode, event);
			}

			public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
				return movement.onKeyUp(TextPage.this, text, keyCode, event);
			}

			public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
				return movement.onKeyOther(TextPage.this, text, event);
			}

			public void onTakeFocus(TextView widget, Spannable text, int direction) {
				movement.onTakeFocus(TextPage.this, text, direction);
			}

			public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
				return movement.onTrackballEvent(TextPage.this, text, event);
			}

			public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
				return movement.onTouchEvent(TextPage.this, text, event);
			}

			public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
				return movement.onGenericMotionEvent(TextPage.this, text, event);
			}

			// Takes no widget, so the answer is passed straight through.
			public boolean canSelectArbitrarily() {
				return movement.canSelectArbitrarily();
			}
		});
	}
}
