package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.RectF;

/**
 * A float rectangle of the mathml editor: an android RectF.
 */
public class CommonRectF extends RectF {

	public CommonRectF() {
		super();
	}

	public CommonRectF(float left, float top, float right, float bottom) {
		super(left, top, right, bottom);
	}
}
