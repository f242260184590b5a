package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.DashPathEffect;

/**
 * The dashed outline of an empty box in the mathml editor: an android DashPathEffect.
 */
public class CommonDashPathEffect extends DashPathEffect {

	public CommonDashPathEffect(float[] intervals, float phase) {
		super(intervals, phase);
	}
}
