/*
 * Puts itself in place of a ViewPager's own scroller, set through reflection, so that every page
 * turn lasts 500 ms on a decelerating curve. Call initViewPagerScroll once with the pager, and
 * both startScroll overloads then force the fixed duration.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Turns the pages of a ViewPager in a fixed time: initViewPagerScroll puts this scroller in place
 * of the pager's own.
 */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION_MS = 500;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager asks for is ignored, and every scroll takes SCROLL_DURATION_MS.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible mScroller field comes out as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
