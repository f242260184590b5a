/*
 * Plays a one-time score effect. The first time its window becomes visible, it waits 100 ms,
 * restarts the frame animation on the state image's background and plays the mSoundId sound. When
 * the sound ends, the animation stops, the finished listener fires, the state image is hidden and
 * the player is released. Leaving visibility cancels a pending start, stops the animation and
 * releases the player.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScoreView extends LinearLayout {

	public final static int SCORE_FLAG_RIGHT = 1; // 答对
	public final static int SCORE_FLAG_HALFRIGHT = 2; // 半对
	public final static int SCORE_FLAG_WRONG = 3; // 答错

	ImageView msigniv;
	ImageView mstateiv;
	ImageView mnum1iv;
	ImageView mnum2iv;

	private MediaPlayer mMediaPlayer = null;
	private int mSoundId = 0;

	private OnFinishedListener mOnFinishedListener = null;

	public interface OnFinishedListener {
		void onFinished();
	}

	public void setOnFinishedListener(OnFinishedListener ls) {
		mOnFinishedListener = ls;
	}

	/**
	 * Cleared only when the runnable actually runs. Hiding before the 100 ms delay lets a later
	 * show play the effect, but once it has run it never plays again.
	 */
	private boolean isFirstShow = true;
	private Handler mHandler = new Handler();
	private Runnable mShowRunnable = new Runnable() {

		@Override
		public void run() {
			isFirstShow = false;
			if (mstateiv.getBackground() != null
					&& mstateiv.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable frameAnimation = (AnimationDrawable) mstateiv
						.getBackground();
				if (frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
				// start does nothing on an AnimationDrawable that is already running, so stopping
				// first restarts it from the first frame.
				frameAnimation.start();
			}
			if (mMediaPlayer == null) {
				try {
					// If creation fails, create returns null and the next call throws. The catch
					// then hides the state image, and no sound is played.
					mMediaPlayer = MediaPlayer.create(getContext(), mSoundId);
					
					mMediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									try {
										// Keeps the final animation frame showing for 300 ms
										// before stopping. This sleep blocks the thread that
										// delivers the completion callback.
										Thread.sleep(300);
									} catch (InterruptedException e) {
									
										e.printStackTrace();
									}
									AnimationDrawable frameAnimation = (AnimationDrawable) mstateiv
											.getBackground();
									if (frameAnimation.isRunning()) {
										frameAnimation.stop();
									}
									if (mOnFinishedListener != null) {
										mOnFinishedListener.onFinished();
									}
									mstateiv.setVisibility(View.GONE);
									mMediaPlayer.release();
									mMediaPlayer = null;
								}

							});

				} catch (Exception e) {
					mstateiv.setVisibility(View.GONE);
					e.printStackTrace();
				}

			}
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.start();
				} catch (IllegalStateException e) {
				
					e.printStackTrace();
				}

			}
		}
	};

	public ScoreView(Context context) {
		super(context);
		mstateiv = new ImageView(context);
		msigniv = new ImageView(context);
		mnum1iv = new ImageView(context);
		mnum2iv = new ImageView(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Log.i("ScoreView", "onWindowVisibilityChanged visibility is "
				+ visibility);
		
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE && isFirstShow) {
			// Removing first keeps at most one pending start when visibility changes repeatedly.
			mHandler.removeCallbacks(mShowRunnable);
			mHandler.postDelayed(mShowRunnable, 100);
		} else {
			mHandler.removeCallbacks(mShowRunnable);
			if (mstateiv.getBackground() != null
					&& mstateiv.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable frameAnimation = (AnimationDrawable) mstateiv
						.getBackground();
				if (frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
			}
			// Stops only while playing, then releases. Setting the field to null lets a later run
			// create a new player.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}

				mMediaPlayer.release();
				mMediaPlayer = null;

			}
		}
	}

	public int mscore = 0;

}
