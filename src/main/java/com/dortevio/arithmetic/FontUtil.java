package com.dortevio.arithmetic;

import android.content.Context;

public class FontUtil {

	private FontUtil() {
	}

	/** A size in pixels as scaled pixels of this screen's font scale. */
	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
}
