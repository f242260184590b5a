package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.Paint;

/**
 * The paint that the mathml editor draws with: an android Paint with the editor's own style names
 * and text bounds into a CommonRect.
 */
public class CommonPaint extends Paint {

	public enum CommonStyle {
		FILL(Paint.Style.FILL), STROKE(Paint.Style.STROKE);

		final Paint.Style style;

		CommonStyle(Paint.Style style) {
			this.style = style;
		}
	}

	public CommonPaint() {
		super();
	}

	public void setStyle(CommonStyle style) {
		setStyle(style.style);
	}

	public void getTextBounds(String text, int start, int end, CommonRect bounds) {
		getTextBounds(text, start, end, bounds.rect);
	}
}
