/*
 * Spins a view one full turn about its center with MicroVideoRotate3dAnim and tells an optional
 * listener when the spin ends. start reads the container's current width and height for the pivot.
 * If it runs before layout, both are 0 and the pivot falls at the top-left corner.
 */
package com.dortevio.haidianvideo;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

public class MicroVideoTurnOver3d {
    private static final float Z_DEPTH = 0.0f;
    private static final int SWITCH_TO_FRONT = 1;
    private static final int SWITCH_TO_BACK = 2;
    private OnAnimationEndListener mOnAnimationEndListener;
    private View mContainer;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public MicroVideoTurnOver3d(View container, OnAnimationEndListener l) {
        this.mContainer = container;
        this.mOnAnimationEndListener = l;
    }

    public void start() {
        float centerX = mContainer.getWidth() / 2.0f;
        float centerY = mContainer.getHeight() / 2.0f;

        int fromDegree = 0;
        // Going from 0 to -360 degrees is one complete turn, so the view ends in its starting
        // orientation.
        int toDegree = -360;

        MicroVideoRotate3dAnim rotateAnim = new MicroVideoRotate3dAnim(
                fromDegree, toDegree, centerX, centerY, Z_DEPTH, true);
        // Two-second spin that speeds up toward the end, with the final frame kept applied
        // afterwards.
        rotateAnim.setDuration(2000);
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new AccelerateInterpolator());
        rotateAnim.setAnimationListener(new OnSwitchEndListener());
        mContainer.startAnimation(rotateAnim);
    }

    private final class OnSwitchEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Only the end event is forwarded, and a null listener is allowed.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (mOnAnimationEndListener != null) {
                mOnAnimationEndListener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

}
