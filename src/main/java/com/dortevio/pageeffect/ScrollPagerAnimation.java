/*
 * Slides the current page bitmap and its neighbour together along the configured direction, with a
 * settable gap between them. During a drag, onScroll moves both pages by the finger's distance
 * from the touch-down point. On release, onAutoScrollStart animates the offset either on to one
 * full page plus the gap, or back to zero. onPrepareAutoScroll starts a programmatic turn on the
 * same animator. Each animator frame writes one value into the offsets and asks the pager to
 * update, and when the animator ends or is cancelled, onScrollEnd drops both bitmaps.
 */
package com.dortevio.pageeffect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class ScrollPagerAnimation extends PagerAnimation implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "ScrollPagerAnimation";

    /**
     * Blank pixels between the two pages; it is added to every page-size shift in draw and in the
     * animation end points.
     */
    private int mGap = 0;

    private ValueAnimator mAnimator;
    private Bitmap mCurrentPage, mNextPage;
    /**
     * Displacement of the current page from rest; the animator writes the same value to both
     * offsets, and draw reads only the one on mDirection's axis.
     */
    private float mXOffset;
    private float mYOffset;
    /**
     * Touch-down point cut to whole pixels by onPrepareScroll; onScroll measures both offsets from
     * it.
     */
    private float mStartX;
    private float mStartY;
    // true when the fling completes the page turn instead of snapping back
    private boolean mValid;
    /**
     * True when the neighbour is the previous page (cache index -1) rather than the next (index
     * 1); this picks the side on which draw places it.
     */
    private boolean mReverse;

    public ScrollPagerAnimation(Pager bitmapManager, Direction dir) {
        super(bitmapManager, dir);

        // A single animator serves every settle and programmatic turn; startAutoScrolling resets
        // its values and duration each time.
        mAnimator = new ValueAnimator();
        mAnimator.addUpdateListener(this);

        mAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both release the page bitmaps, so a cancelled turn leaves no
                // stale pages behind.
                onScrollEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onScrollEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setPageGap(int gap) {
        mGap = gap;
    }

    @Override
    public void draw(Canvas canvas) {
        Log.i(TAG, "mXOffset:" + mXOffset + ", mYOffset:" + mYOffset);
        // The neighbour sits one page size plus the gap away, on the side set by mDirection and
        // mReverse. For example, with LEFT_TO_RIGHT, width 1080, gap 20, offset 300 and not
        // reversed, the current page is at x=300 and the next at 300-1100=-800.
        switch (mDirection){
            case LEFT_TO_RIGHT:
                canvas.drawBitmap(mCurrentPage, mXOffset, 0, null);
                canvas.drawBitmap(mNextPage, mReverse ? mXOffset + mWidth + mGap : mXOffset - mWidth - mGap, 0, null);
                break;
            case RIGHT_TO_LEFT:
                canvas.drawBitmap(mCurrentPage, mXOffset, 0, null);
                canvas.drawBitmap(mNextPage, mReverse ? mXOffset - mWidth - mGap : mXOffset + mWidth + mGap, 0, null);
                break;
            case UP:
                canvas.drawBitmap(mCurrentPage, 0, mYOffset, null);
                canvas.drawBitmap(mNextPage, 0, mReverse ? mYOffset - mHeight - mGap: mYOffset + mHeight + mGap, null);
                break;
            case DOWN:
                canvas.drawBitmap(mCurrentPage, 0, mYOffset, null);
                canvas.drawBitmap(mNextPage, 0, mReverse ? mYOffset + mHeight + mGap : mYOffset - mHeight - mGap, null);
                break;
        }
    }

    @Override
    protected boolean onPrepareScroll(float xDown, float yDown, float xOffset, float yOffset) {
        if (super.onPrepareScroll(xDown, yDown, xOffset, yOffset)) {
            mStartX = (int) xDown;
            mStartY = (int) yDown;
            return true;
        }

        return false;
    }

    @Override
    protected boolean onPrepareAutoScroll(boolean reverse) {
        if (!super.onPrepareAutoScroll(reverse)) {
            return false;
        }

        // Auto mode from here: onScrollStart and onAutoScrollStart, which run next, keep this
        // turn's pages, direction and mValid, and isRunning lets the pager draw it.
        super.onAutoScrollStart(0, 0);
        mReverse = reverse;
        mValid = true;
        mCurrentPage = mPager.getPageDrawingCache(0);
        mNextPage = mPager.getPageDrawingCache(reverse ? -1 : 1);

        // Animates the offset across one page width or height, plus the gap.
        float start = 0, end = 0;
        // For example, a forward LEFT_TO_RIGHT turn with width 1080 and gap 20 animates from 0 to
        // 1100.
        switch (mDirection) {
            case LEFT_TO_RIGHT:
                end = reverse ? -(mWidth + mGap) : mWidth + mGap;
                break;
            case RIGHT_TO_LEFT:
                end = reverse ? mWidth + mGap : -(mWidth + mGap);
                break;
            case UP:
                end = reverse ? mHeight + mGap : -(mHeight + mGap);
                break;
            case DOWN:
                end = reverse ? -(mHeight + mGap) : mHeight + mGap;
                break;
        }

        startAutoScrolling(start, end);
        return true;
    }

    private void startAutoScrolling(float startX, float endX) {
        Log.w(TAG, "startAutoScrolling: start=" + startX + ", end=" + endX);
        mAnimator.setFloatValues(startX, endX);
        // A fixed 400 ms, whatever the distance left to travel.
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    @Override
    protected void onScrollStart() {
        super.onScrollStart();
        if (getMode().Auto) {
            return;
        }

        // A drag starts with the next page on the forward side; onScroll swaps in the previous
        // page if the offset goes the other way.
        mCurrentPage = mPager.getPageDrawingCache(0);
        mNextPage = mPager.getPageDrawingCache(1);
        mReverse = false;
    }

    @Override
    protected void onAutoScrollStart(float vX, float vY) {
        // A programmatic turn was already started by onPrepareAutoScroll.
        if (getMode().Auto) {
            return;
        }
        float start = 0, end = 0;
        switch (mDirection) {
            case LEFT_TO_RIGHT:
                // With LEFT_TO_RIGHT and mXOffset 300, vX 500 gives false^true, which is true, so
                // the page goes on to 1100; vX -500 gives true^true, which is false, so it snaps
                // back to 0. A velocity of exactly 0 counts as non-negative.
                mValid = (vX < 0) ^ (mXOffset > 0);
                start = mXOffset;
                if (mValid) {
                    end = mReverse ? -(mWidth + mGap) : mWidth + mGap;
                } else {
                    end = 0;
                }
                break;
            case RIGHT_TO_LEFT:
                mValid = (vX < 0) ^ (mXOffset > 0);
                start = mXOffset;
                if (mValid) {
                    end = mReverse ? mWidth + mGap : -(mWidth + mGap);
                } else {
                    end = 0;
                }
                break;
            case UP:
                mValid = (vY < 0) ^ (mYOffset > 0);
                start = mYOffset;
                if (mValid) {
                    end = mReverse ? mHeight + mGap : -(mHeight + mGap);
                } else {
                    end = 0;
                }
                break;
            case DOWN:
                mValid = (vY < 0) ^ (mYOffset > 0);
                start = mYOffset;
                if (mValid) {
                    end = mReverse ? -(mHeight + mGap) : mHeight + mGap;
                } else {
                    end = 0;
                }
                break;
        }

        Log.w(TAG, "xVelocity:" + vX + ", yVelocity:" + vY + ", mValid:" + mValid);
        startAutoScrolling(start, end);
    }

    @Override
    protected void onScrollEnd() {
        super.onScrollEnd();

        mCurrentPage = null;
        mNextPage = null;
    }

    @Override
    protected void onScroll(float x, float y) {
        mXOffset = x - mStartX;
        mYOffset = y - mStartY;
        // Direction follows the sign of the drag on the active axis; an offset of exactly 0 counts
        // as forward.
        boolean reverse = false;
        switch (mDirection) {
            case LEFT_TO_RIGHT:
                reverse = mXOffset < 0;
                break;
            case RIGHT_TO_LEFT:
                reverse = mXOffset > 0;
                break;
            case UP:
                reverse = mYOffset > 0;
                break;
            case DOWN:
                reverse = mYOffset < 0;
                break;
        }

        // A neighbour is fetched only when the drag crosses to the other side, so ordinary frames
        // reuse the cached bitmap.
        if (mReverse ^ reverse) {
            mReverse = reverse;

            if (mReverse) {
                mNextPage = mPager.getPageDrawingCache(-1);
            } else {
                mNextPage = mPager.getPageDrawingCache(1);
            }
        }

        mPager.update();
    }

    @Override
    public int getPageOffset() {
        if (mDirection != null && isRunning()) {
            // Returns -1 or 1 only while running with mValid set; a snap-back, or no direction,
            // reports 0.
            return mValid ? mReverse ? -1 : 1 : 0;
        }

        return 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast matches the float values given to setFloatValues.
        mXOffset = mYOffset = (Float) animation.getAnimatedValue();
        mPager.update();
    }
}
