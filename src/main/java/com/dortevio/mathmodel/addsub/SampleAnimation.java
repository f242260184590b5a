/*
 * Builds a delayed alpha fade for a view and, when the fade ends, sets the view's visibility
 * according to mode, so the end state stays in place once the animation stops drawing.
 */
package com.dortevio.mathmodel.addsub;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SampleAnimation {
    /**
     * start is the delay in milliseconds before the fade begins and duration is its length; mode
     * 0, 1 and 2 map to GONE, INVISIBLE and VISIBLE, and any other value leaves visibility
     * unchanged.
     */
    public static  AlphaAnimation AlphaCreate(Context context, final View view, float FromAlpha, float ToAlpha,int start, int duration, final int mode) {
        AlphaAnimation animation = new AlphaAnimation(FromAlpha, ToAlpha);

        animation.setDuration(duration);
        animation.setStartOffset(start);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Visibility changes only at the end, so during the start delay and the fade the
                // view keeps its current visibility.
                switch (mode) {
                    case 0: // 完全看不见，并不占用位置
                        view.setVisibility(View.GONE);
                        break;
                    case 1: // 仅仅是不可见，但占用位置
                        view.setVisibility(View.INVISIBLE);
                        break;
                    case 2: // 可见, 一般ToAlpha= 1
                        view.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });

        return animation;
    }
}
