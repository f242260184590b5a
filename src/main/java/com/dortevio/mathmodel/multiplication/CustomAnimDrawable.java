package com.dortevio.mathmodel.multiplication;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * Runs a one-shot AnimationDrawable and tells a listener when it starts and when its last frame
 * has been shown (the sum of the frame durations later).
 */
public class CustomAnimDrawable {

	public interface AnimationDrawableListener {
		void onAnimationStart(AnimationDrawable animation);

		void onAnimationEnd(AnimationDrawable animation);
	}

	private final AnimationDrawable anim;
	private AnimationDrawableListener listener;
	private final Handler handler = new Handler();

	public CustomAnimDrawable(AnimationDrawable anim) {
		this.anim = anim;
	}

	public void setAnimationListener(AnimationDrawableListener listener) {
		this.listener = listener;
	}

	public void start() {
		anim.start();
		if (listener != null) {
			listener.onAnimationStart(anim);
		}
		int duration = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration += anim.getDuration(i);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAnimationEnd(anim);
				}
			}
		}, duration);
	}
}
