/*
 * Shows an Adapter's items two at a time, as a left and a right half-page spread. It keeps up to
 * six adapter views as children: the current spread plus the spreads before and after it.
 * showPage, showNext and showPrev fill these six slots through cacheChild, which passes a
 * displaced view back to the adapter as convertView, adds any new view as a child and removes any
 * view the adapter replaced. mViewMap records which adapter index each child holds, and onLayout
 * reads it to place even indices on the left half and odd ones on the right. Touches go to the
 * PagerAnimation, which draws the turn while it runs; otherwise dispatchDraw draws only the
 * current pair.
 */
package com.dortevio.pageeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class DualAdapterPager  extends ViewGroup implements Pager,
        PagerAnimation.PagerAnimationListener {
    private static final String TAG = "DualAdapterPager";
    
    /**
     * Maps each adapter index to the child showing it. updateViewMap keeps each view under at most
     * one key, and onLayout uses the key's parity to choose the half.
     */
    private final SparseArray<View> mViewMap = new SparseArray<View>(7);
    private Adapter mAdapter;
    private PagerAnimation mAnimator = null;
    
    /**
     * Six page slots: the current spread holds mCurrentPageIndex and +1, the previous spread -2
     * and -1, the next spread +2 and +3. A slot is null when cacheChild gave no view, as for an
     * index outside the adapter's range.
     */
    private View mCurrentPageLeft;
    private View mCurrentPageRight;
    private View mPrePageLeft;
    private View mPrePageRight;
    private View mNextPageLeft;
    private View mNextPageRight;
    
    /**
     * Every write keeps this even (showPage gets an even index, showNext and showPrev step by 2),
     * so it always names the left page of the current spread.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Holds the animator's last onTouchEvent answer, which says whether the current gesture
     * belongs to the pager.
     */
    private boolean mIsDragging = false;
    
    public DualAdapterPager(Context context) {
        super(context);
        initView();
    }

    public DualAdapterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        // Default page-turn animation; setPagerAnimation can replace it.
        mAnimator = new DualCurlPagerAnimation(this, PagerAnimation.Direction.RIGHT_TO_LEFT);
        mAnimator.setAnimationListener(this);
    }

    public void setCurrentPage(int index) {
        // Also throws when no adapter is set, since then there is no valid index.
        if (mAdapter == null || index < 0 || index >= mAdapter.getCount()) {
            throw new IndexOutOfBoundsException();
        }
        
        // Compares spread numbers rather than indices. For example, with the current index at 4,
        // index 5 gives 5>>1 = 2 = 4>>1, so nothing changes; index 7 gives 3 and shows the spread
        // starting at 6.
        if ((mCurrentPageIndex >> 1) == (index >> 1)) {
            return;
        }
        
        showPage(index % 2 == 1 ? index - 1 : index);
    }
    
    /**
     * Refills all six slots around index, passing each slot's current view as convertView so the
     * adapter can rebind it. Only the current pair is made visible; the neighbours stay invisible
     * children that getPageDrawingCache can read.
     */
    private void showPage(int index) {
        mCurrentPageIndex = index;
        mCurrentPageLeft = cacheChild(index, mCurrentPageLeft, true);
        mCurrentPageRight = cacheChild(index + 1, mCurrentPageRight, true);

        // -2, -1
        mPrePageLeft = cacheChild(index - 2, mPrePageLeft, false);
        mPrePageRight = cacheChild(index - 1, mPrePageRight, false);
        // 2, 3
        mNextPageLeft = cacheChild(index + 2, mNextPageLeft, false);
        mNextPageRight = cacheChild(index + 3, mNextPageRight, false);
        
        requestLayout();        
    }
    
    public View getCurrentPageLeft() {
        return mCurrentPageLeft;
    }
    
    public View getCurrentPageRight() {
        return mCurrentPageRight;
    }
    
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }
    
    /**
     * A non-null adapter always starts at spread 0. Clearing goes through super.removeView because
     * this class's own removeView throws.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (mAdapter != null) {
            showPage(0);
        } else {
            if (mCurrentPageLeft != null) {
                super.removeView(mCurrentPageLeft);                
            }
            if (mCurrentPageRight != null) {
                super.removeView(mCurrentPageRight);            
            }
            if (mPrePageLeft != null) {
                super.removeView(mPrePageLeft);                
            }
            if (mPrePageRight != null) {
                super.removeView(mPrePageRight);                
            }
            if (mNextPageLeft != null) {
                super.removeView(mNextPageLeft);                
            }
            if (mNextPageRight != null) {
                super.removeView(mNextPageRight);               
            }
            
            // Clears the map so it keeps no entries for the children just removed.
            mViewMap.clear();  
            
            requestLayout();
        }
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
    
    public void setPageCacheColorHint(int color) {
        if (mAnimator != null) {
            mAnimator.setCacheColorHint(color);
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Gives the animator the new size whenever it is non-zero.
        if (w > 0 && h > 0 && mAnimator != null) {
            mAnimator.setup(w, h);
        }        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no adapter, no pages or no animator, touches are left to the children.
        if (mAdapter == null || mAdapter.getCount() == 0 || mAnimator == null) {
            return false;
        }
        
        final int action = ev.getAction();
        
        // Once the animator has claimed a drag, later MOVE events are intercepted without asking
        // it again.
        if ((action == MotionEvent.ACTION_MOVE) && mIsDragging) {
            return true;
        }
        
        // Only DOWN and MOVE are offered to the animator, and its answer decides whether the pager
        // takes the gesture from the child. Other actions leave mIsDragging as it was.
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
    
    public boolean isDragging() {
        return mIsDragging;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Always consumes the event, even when there is nothing to page, so the rest of the
        // gesture stays with this view.
        if (mAdapter == null || mAdapter.getCount() == 0 || mAnimator == null) {
            return true;
        }
        
        mIsDragging = mAnimator.onTouchEvent(ev);
        return true;        
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While the animator runs, it does all the drawing and no child is drawn directly. When
        // idle, only the current pair is drawn, so neighbour children never appear.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.draw(canvas);
        } else {
            if (mCurrentPageLeft != null) {
                drawChild(canvas, mCurrentPageLeft, getDrawingTime());
            }
            if (mCurrentPageRight != null) {
                drawChild(canvas, mCurrentPageRight, getDrawingTime());
            }
        }
    }

    @Override
    public Bitmap getPageDrawingCache(int pageOffset) {
        if (mAdapter == null) {
            return null;
        }
        
        Bitmap cache = null;
        
        if (pageOffset == 0) {
            cache = getCache(mCurrentPageLeft);
        } else if (pageOffset == 1) {
            cache = getCache(mCurrentPageRight);
        } else if (pageOffset == -2) {
            cache = getCache(mPrePageLeft);
        } else if (pageOffset == -1) {
            cache = getCache(mPrePageRight);
        } else if (pageOffset == 2) {
            cache = getCache(mNextPageLeft);
        } else if (pageOffset == 3) {
            cache = getCache(mNextPageRight);
        }
        
        if (cache == null) {
            // For example, with the current spread at 4, offset -1 asks the adapter for index 3.
            final int index = mCurrentPageIndex + pageOffset;       
            View dragPage = null;
            
            // Integer division truncates toward zero: offsets 2 and 3 give 1 and use the next
            // slots; 0 and 1 give 0 and use the current slots; -1 gives 0 but is negative, so it
            // joins -2 in the previous slots. The remainder picks the side: -2%2 == 0 selects the
            // left slot, while -1%2 == -1 selects the right.
            if (pageOffset/2 > 0) {
                dragPage = cacheChild(index, pageOffset%2 == 0 ? mNextPageLeft : mNextPageRight, false);
                if (pageOffset%2 == 0) mNextPageLeft = dragPage; else mNextPageRight = dragPage;
            } else if (pageOffset/2 == 0 && pageOffset >= 0) {
                // Current pages are built visible and neighbours invisible, matching showPage.
                dragPage = cacheChild(index, pageOffset%2 == 0 ? mCurrentPageLeft : mCurrentPageRight, true);
                if (pageOffset%2 == 0) mCurrentPageLeft = dragPage; else mCurrentPageRight = dragPage;
            } else {
                dragPage =  cacheChild(index, pageOffset%2 == 0 ? mPrePageLeft : mPrePageRight, false);
                if (pageOffset%2 == 0) mPrePageLeft = dragPage; else mPrePageRight = dragPage;
            }
            
            if (dragPage != null) {
                ensureCacheEnabled(dragPage);
                cache = dragPage.getDrawingCache();                
            }
        }
        
        return cache;
    }
    
    /**
     * Returns null for an empty slot, which makes getPageDrawingCache rebuild that slot.
     */
    private Bitmap getCache(View view) {
        if (view != null) {
            ensureCacheEnabled(view);
            return view.getDrawingCache();
        }
        else {
            return null;
        }
    }
    
    private void ensureCacheEnabled(View view) {
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
    }
    
    @Override
    public void update() {
        // postInvalidate lets a redraw be requested from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void update(Rect rect) {
        postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void showPrev() {
        // Moves back one spread. The views that remain are rotated between slots without asking
        // the adapter: the current pair becomes the hidden next pair, and the previous pair
        // becomes current (shown, or built if its slot was empty). The old next views are handed
        // to cacheChild as convertViews for the new previous spread. Views that only change slot
        // keep their mViewMap keys, which still hold their real indices.
        mCurrentPageIndex -= 2;
        
        final View tmpLeft = mNextPageLeft;
        final View tmpRight = mNextPageRight;
        
        mNextPageLeft = mCurrentPageLeft;
        if (mNextPageLeft != null)
            mNextPageLeft.setVisibility(View.INVISIBLE);
        
        mNextPageRight = mCurrentPageRight;
        if (mNextPageRight != null)
            mNextPageRight.setVisibility(View.INVISIBLE);
        
        mCurrentPageLeft = mPrePageLeft;
        if (null == mCurrentPageLeft) {
        	mCurrentPageLeft = cacheChild(mCurrentPageIndex, null, true);
        } else {
        	mCurrentPageLeft.setVisibility(View.VISIBLE);
        }
        mCurrentPageRight = mPrePageRight;
        if (null == mCurrentPageRight) {
        	mCurrentPageRight = cacheChild(mCurrentPageIndex + 1, null, true);
        } else {
        	mCurrentPageRight.setVisibility(View.VISIBLE);
        }

        mPrePageLeft = cacheChild(mCurrentPageIndex - 2, tmpLeft, false);
        mPrePageRight = cacheChild(mCurrentPageIndex - 1, tmpRight, false);
    }

    @Override
    public void showNext() {
        // Mirror of showPrev: the previous pair takes the old current views, the next pair becomes
        // current, and the old previous views are recycled for the spread at +2 and +3.
        mCurrentPageIndex += 2;
        
        final View tmpLeft = mPrePageLeft;
        final View tmpRight = mPrePageRight;
        
        mPrePageLeft = mCurrentPageLeft;
        if (mPrePageLeft != null)
            mPrePageLeft.setVisibility(View.INVISIBLE);
        mPrePageRight = mCurrentPageRight;
        if (mPrePageRight != null)
            mPrePageRight.setVisibility(View.INVISIBLE);
        
        mCurrentPageLeft = mNextPageLeft;
        if (null == mCurrentPageLeft) {
        	mCurrentPageLeft = cacheChild(mCurrentPageIndex, null, true);
        } else {
        	mCurrentPageLeft.setVisibility(View.VISIBLE);
        }
        mCurrentPageRight = mNextPageRight;
        if (null == mCurrentPageRight) {
        	mCurrentPageRight = cacheChild(mCurrentPageIndex + 1, null, true);
        } else {
        	mCurrentPageRight.setVisibility(View.VISIBLE);
        }

        mNextPageLeft = cacheChild(mCurrentPageIndex + 2, tmpLeft, false);
        mNextPageRight = cacheChild(mCurrentPageIndex + 3, tmpRight, false);
    }
    
    /**
     * Returns null when there is no adapter or the index is out of range, which empties the slot.
     */
    private View cacheChild(int index, View convertView, boolean visible) {
        View child = null;
        
        if (mAdapter != null && (index >= 0 && index < mAdapter.getCount())) {
            child = mAdapter.getView(index, convertView, this);
        
            if (child != null) {
                // Skips the add only when the adapter returned convertView itself and that view is
                // already a child here.
                if (child != convertView || child.getParent() != this) {
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        params = generateDefaultLayoutParams();
                        if (params == null) {
                            throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
                        }
                    }
                    
                    super.addView(child, -1, params);
                }

                // Re-keys the view to its new index so onLayout places it on the correct half.
                updateViewMap(index, child);        

                child.setVisibility(visible ? VISIBLE : INVISIBLE);
            }        
        }
        
        // A convertView that was not reused is detached and unmapped. This covers both an adapter
        // that returned a different view and an out-of-range index.
        if (convertView != null && convertView != child) {
            super.removeView(convertView);
            int viewIndex = mViewMap.indexOfValue(convertView);
            if (viewIndex >= 0) {
                mViewMap.removeAt(viewIndex);
            }
        }

        return child;
    }

    /**
     * Drops any older key for this view before storing it, so a rebound view never appears under
     * two indices. put replaces any other view already under key.
     */
    private void updateViewMap(int key, View view) {
        final int viewIndex = mViewMap.indexOfValue(view);
        if (viewIndex >= 0) {
            mViewMap.removeAt(viewIndex);
        }
        
        mViewMap.put(key, view);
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
        // Turns off the drawing cache of every child not GONE once the turn ends;
        // getPageDrawingCache enables them again on demand.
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
        // Takes effect only in a hardware-accelerated window: disabling gives this view a software
        // layer, and enabling removes the layer.
        if (isHardwareAccelerated()) {
            setLayerType(enabled ? LAYER_TYPE_NONE : LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child, hidden neighbours included, is measured to exactly half the width and the
        // full height. For example, 1080x1920 gives each page 540x1920.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Rejects UNSPECIFIED in either direction, since the pages need a definite size to split.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = super.getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(widthSpecSize / 2, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Places each child by the parity of its adapter index from mViewMap. With a width of
        // 1080, index 4 goes to 0-540 and index 5 to 540-1080.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = super.getChildAt(i);

            final int index = mViewMap.indexOfValue(child);
            final int key = mViewMap.keyAt(index);

            if (key % 2 == 0) {
                child.layout(0, 0, (r - l) / 2, b - t);
            } else {
                child.layout((r - l) / 2, 0, r - l, b - t);
            }
        }
    }
    
    /**
     * Children come only from the adapter through cacheChild, which uses super.addView; the public
     * add and remove methods all throw.
     */
    @Override
    public void addView(View child) {
        throw new UnsupportedOperationException("addView(View) is not supported in AdapterPager");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is not supported in AdapterPager");
    }

    @Override
    public void addView(View child, LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, LayoutParams) is not supported in AdapterPager");
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported in AdapterPager");
    }

    @Override
    public void removeView(View child) {
        throw new UnsupportedOperationException("removeView(View) is not supported in AdapterPager");        
    }

    @Override
    public void removeViewAt(int index) {
        throw new UnsupportedOperationException("removeViewAt(int) is not supported in AdapterPager");
    }

    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException("removeAllViews() is not supported in AdapterPager");
    }
    
    @Override
    public boolean hasPrev() {
        // Every spread after spread 0 has a previous one.
        return (mCurrentPageIndex / 2) > 0;
    }

    @Override
    public boolean hasNext() {
        // The last spread is (count-1)/2. For example, 7 pages give spreads 0..3, and at index 6
        // the check is 3 < 3, which is false. With no adapter there is no next spread.
        return mAdapter != null && (mCurrentPageIndex / 2) < ((mAdapter.getCount() - 1) / 2);
    }
}
