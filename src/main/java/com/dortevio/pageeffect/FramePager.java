/*
 * Shows its own child views one at a time, each filling the whole view, and turns between them
 * with a PagerAnimation. The animation receives the touch events and does the drawing while it
 * runs. mCurrentPageIndex picks the child drawn when idle; showNext and showPrev step it with
 * wrap-around, and getPageDrawingCache returns the bitmap of the child at an offset from it. When
 * mCircle is set, hasPrev and hasNext both report true, so paging loops.
 */
package com.dortevio.pageeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class FramePager extends ViewGroup implements Pager,
        PagerAnimation.PagerAnimationListener {
    private static final String TAG = "CurlPager";
    
    private PagerAnimation mAnimator = null;
    /**
     * Index of the child drawn when no animation runs.
     */
    private int mCurrentPageIndex = 0;
    private boolean mIsDragging = false;
    /**
     * When true, the pages form a loop and hasPrev and hasNext always return true.
     */
    private boolean mCircle = true;
    

    public FramePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mAnimator = new CurlPagerAnimation(this, PagerAnimation.Direction.RIGHT_TO_LEFT);
        mAnimator.setAnimationListener(this);
    }

    public void setCurrentPage(int index) {
        // The bounds come from the child count, so a pager with no children rejects every index.
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException();
        }
        
        mCurrentPageIndex = index;
        
        invalidate();
    }
    
    public void setCircle(boolean enable) {
        mCircle = enable;
    }
    
    @Override
    public void setPagerAnimation(PagerAnimation animation) {
        mAnimator = animation;
        if (animation != null) {
            animation.setAnimationListener(this);
            if (getWidth() > 0 && getHeight() > 0) {
                animation.setup(getWidth(), getHeight());
            }
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && mAnimator != null) {
            mAnimator.setup(w, h);
        }        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same gesture rule as the dual pager, except that only a missing animator leaves touches
        // to the children. A claimed drag intercepts later MOVE events; otherwise the animator's
        // answer to DOWN or MOVE decides.
        final int action = ev.getAction();
        if (mAnimator == null) {
            return false;
        }
        
        if ((action == MotionEvent.ACTION_MOVE) && mIsDragging) {
            return true;
        }
        
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            mIsDragging = mAnimator.onTouchEvent(ev);
            break;
        case MotionEvent.ACTION_DOWN:
            mIsDragging = mAnimator.onTouchEvent(ev);
            break;
        }
        return mIsDragging;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Always consumes the event; with no animator it only clears mIsDragging.
        mIsDragging = mAnimator != null && mAnimator.onTouchEvent(ev);
        return true;        
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.draw(canvas);
        } else { 
            // When idle, only the current child is drawn; the others stay attached and laid out
            // but unseen.
            if (getChildCount() > 0) {
                drawChild(canvas, getChildAt(mCurrentPageIndex), getDrawingTime());        
            }
        }
    }

    @Override
    public Bitmap getPageDrawingCache(int pageOffset) {
        final int childCount = getChildCount();
        // Adding childCount before the modulo wraps offsets that reach before the first child. For
        // example, with 5 children, index 0 and offset -1 give (0-1+5)%5 = 4.
        int page = (mCurrentPageIndex + pageOffset + childCount) % childCount;
        Log.i(TAG, "pageOffset:" + pageOffset +", page:" + page);
        View view = getChildAt(page);
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
        return view.getDrawingCache();
    }
    
    @Override
    public void update() {
        postInvalidate();
    }

    @Override
    public void update(Rect rect) {
        postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void showPrev() {
        // Wraps from the first child to the last whatever mCircle says. For example, with 5
        // children, index 0 becomes (-1+5)%5 = 4.
        mCurrentPageIndex--;
        final int childCount = getChildCount();        
        mCurrentPageIndex = (mCurrentPageIndex + childCount) % childCount;
        Log.d(TAG, "curr page=" + mCurrentPageIndex);
    }

    @Override
    public void showNext() {
        // Wraps from the last child to the first. For example, with 5 children, index 4 becomes
        // (5+5)%5 = 0.
        mCurrentPageIndex++;
        final int childCount = getChildCount();
        mCurrentPageIndex = (mCurrentPageIndex + childCount) % childCount;        
        Log.d(TAG, "curr page=" + mCurrentPageIndex);
    }

    @Override
    public void animateToPrev() {
        mAnimator.startAutoScrolling(true);
    }

    @Override
    public void animateToNext() {
        mAnimator.startAutoScrolling(false);
    }

    @Override
    public void onPagerAnimationStart(PagerAnimation pa) {
    }

    @Override
    public void onPagerAnimationEnd(PagerAnimation pa) {
        // Turns off the children's drawing caches after a turn; getPageDrawingCache enables them
        // again on demand.
        setChildDrawingCacheEnabled(false);
    }
    
    private void setChildDrawingCacheEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                v.setDrawingCacheEnabled(enabled);
            }
        }
    }
    
    @Override
    public void setHardwareAccelerationEnabled(boolean enabled) {
        // Takes effect only in a hardware-accelerated window; disabling gives this view a software
        // layer.
        if (isHardwareAccelerated()) {
            setLayerType(enabled ? LAYER_TYPE_NONE : LAYER_TYPE_SOFTWARE, null);
        }
    }    

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        // Each child is measured to exactly the pager's full size.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // All children share the same full-size bounds, stacked; dispatchDraw decides which one
        // shows.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }

	@Override
	public boolean hasPrev() {
        // Without looping, the first child has no previous page.
        return mCircle ? true : (mCurrentPageIndex <= 0 ? false : true);
	}

	@Override
	public boolean hasNext() {
        // Without looping, the last child has no next page.
        return mCircle ? true : (mCurrentPageIndex >= getChildCount() - 1 ? false : true);
	}
    
}
