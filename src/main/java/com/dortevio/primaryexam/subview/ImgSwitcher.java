/*
 * Shows a frame animation as this view's background, built either from image file paths or from
 * bitmaps, and can tell a listener when a one-shot run should have ended. The bitmap constructor
 * shows a single bitmap as a still background and builds no animation. startAnimation restarts the
 * frames and, for one-shot runs, posts a delayed callback timed to the sum of the frame durations.
 * stopAnimation cancels that pending callback and halts the frames.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.List;

public class ImgSwitcher extends ImageView {
	/**
	 * Set only when an animation is built; startAnimation reads it to decide whether to schedule
	 * the finish callback.
	 */
	private boolean onShot; 
	private AnimationDrawable animationDrawable;
	/**
	 * Created on the first one-shot start; removing its callbacks cancels a pending finish notice.
	 */
	private Handler finishHandler;
	private AnimationFinish onFinish;
	
	public ImgSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImgSwitcher(Context context, String[] imgs, int duration, boolean onShot) {
		super(context, null);
		
		// A null array leaves animationDrawable null, so startAnimation and stopAnimation do
		// nothing.
		if (imgs == null) {
			return;
		}
		
		setScaleType(ScaleType.FIT_CENTER);
		
		this.onShot = onShot;
		animationDrawable = new AnimationDrawable(); // 初始化动画
		for (int i = 0; i < imgs.length; i++) {
			Drawable curDrawanble = Drawable.createFromPath(imgs[i]);
			// Files that fail to decode are skipped, so the frame count can be lower than
			// imgs.length.
			if (curDrawanble != null) {
				animationDrawable.addFrame(curDrawanble, duration);
			}
		}
		animationDrawable.setOneShot(onShot);
		setBackground(animationDrawable);
	}
	
	public ImgSwitcher(Context context, List<Bitmap> imgs, int duration, boolean onShot) {
		super(context, null);
		
		if (imgs == null || imgs.size() == 0) {
			return;
		}
		
		setScaleType(ScaleType.FIT_CENTER);
		
		// A single bitmap is shown as a still background; animationDrawable stays null, so no
		// animation runs and no finish callback fires.
		if (imgs.size() == 1) {
			Drawable curDrawanble = new BitmapDrawable(getResources(), imgs.get(0));
			setBackground(curDrawanble);
			return;
		}
		
		this.onShot = onShot;
		animationDrawable = new AnimationDrawable(); // 初始化动画
		for (int i = 0; i < imgs.size(); i++) {
			Drawable curDrawanble = new BitmapDrawable(getResources(), imgs.get(i));
			animationDrawable.addFrame(curDrawanble, duration);
			animationDrawable.setOneShot(onShot);
			setBackground(animationDrawable);
		}
	}
	
	/**
	 * Sums the per-frame durations, for example 3 frames at 200 ms give 600 ms, which
	 * startAnimation uses as the finish delay.
	 */
	private int getTotalDuration() {
		if (animationDrawable == null) {
			return 0;
		}
		
		int totalDuration = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			totalDuration += animationDrawable.getDuration(i);
		}
		
		return totalDuration;
	}
	
	public void stopAnimation() {
		if (finishHandler != null) {
			finishHandler.removeCallbacksAndMessages(null);
		}
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}
	
	public void startAnimation() {
		if (animationDrawable == null) {
			return; 
		}
		
		// Stopping a running animation before starting it makes it restart from its first frame.
		if(!animationDrawable.isRunning()){
			animationDrawable.start();
		}
		else{
			animationDrawable.stop();
			animationDrawable.start();
		}
		
		// Drops the finish notice of an earlier start so only the latest run reports.
		if (finishHandler != null) {
			finishHandler.removeCallbacksAndMessages(null);
		}
		if (onShot == true) {
			finishHandler = new Handler();
			finishHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The listener is read when the callback fires, so setting it after start
					// still takes effect.
					if (onFinish == null) {
						return;
					}
					
					onFinish.onAnimFinish();
				}
			}, getTotalDuration());
		}
	}
	
	public interface AnimationFinish {
		void onAnimFinish();
	}
	
	public void setOnAnimFinishListener(AnimationFinish finishListener) {
		onFinish = finishListener;
	}
	
	// 让界面捕获不到点击和移动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
