package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.Rect;

/**
 * An integer rectangle of the mathml editor. android.graphics.Rect is final, so this holds one.
 */
public class CommonRect {

	final Rect rect = new Rect();

	public int width() {
		return rect.width();
	}

	public int height() {
		return rect.height();
	}
}
