/*
 * Shows an Adapter's items as full-size pages one at a time, holding at most three adapter views
 * as children: the previous, current and next page around mCurrentPageIndex. Touch events go to a
 * PagerAnimation, which paints the frame while it runs; otherwise only the current page is drawn.
 * Through the Pager interface the class hands out page bitmaps by offset from the current page and
 * shifts the three slots with showNext and showPrev. cacheChild is the one path that fetches
 * adapter views, adds them and removes replaced ones, so the public add and remove methods throw.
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
import android.widget.Adapter;

public class AdapterPager extends ViewGroup implements Pager,
		PagerAnimation.PagerAnimationListener {
	private final static String TAG = "AdapterPager";
	private Adapter mAdapter;
	private PagerAnimation mAnimator = null;
	/**
	 * Only this slot is VISIBLE; the neighbour slots stay as INVISIBLE children so their drawing
	 * caches can still be built.
	 */
	private View mCurrentPage;
	/**
	 * Null when the neighbouring index is outside the adapter range.
	 */
	private View mPrePage;
	private View mNextPage;
	/**
	 * Adapter index of mCurrentPage; setAdapter resets it to 0.
	 */
	private int mCurrentPageIndex = 0;
	/**
	 * Holds the animator's answer to the last touch event it was given; once true, later moves are
	 * intercepted without asking the animator.
	 */
	private boolean mIsDragging = false;

	public AdapterPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AdapterPager(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setWillNotDraw(false);
		// 默认使用卷曲动画效果
		mAnimator = new CurlPagerAnimation(this, PagerAnimation.Direction.RIGHT_TO_LEFT);
		mAnimator.setAnimationListener(this);
	}

	/**
	 * Throws when no adapter is set or position is outside 0..count-1. Each slot passes its old
	 * view as convertView so the adapter may rebind it; for position 0 the previous slot becomes
	 * null because index -1 is out of range.
	 */
	public void setCurrentPage(int position) {
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			throw new IndexOutOfBoundsException();
		}

		if (mCurrentPageIndex == position) {
			return;
		}

		mCurrentPageIndex = position;
		mCurrentPage = cacheChild(position, mCurrentPage, true);
		mPrePage = cacheChild(position - 1, mPrePage, false);
		mNextPage = cacheChild(position + 1, mNextPage, false);
		requestLayout();
	}

	public View getCurrentPage() {
		return mCurrentPage;
	}

	public int getCurrentPageIndex() {
		return mCurrentPageIndex;
	}

	/**
	 * A non-null adapter restarts at page 0, so the previous slot empties and the next slot holds
	 * page 1 only when count is at least 2. A null adapter removes all three pages.
	 */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		if (mAdapter != null) {
			mCurrentPageIndex = 0;
			mCurrentPage = cacheChild(0, mCurrentPage, true);
			mPrePage = cacheChild(-1, mPrePage, false);
			mNextPage = cacheChild(1, mNextPage, false);
			requestLayout();
		} else {
			if (mCurrentPage != null) {
				// super.removeView is needed because this class's own removeView throws.
				super.removeView(mCurrentPage);
			}
			if (mPrePage != null) {
				super.removeView(mPrePage);
			}
			if (mNextPage != null) {
				super.removeView(mNextPage);
			}
			mCurrentPage = mPrePage = mNextPage = null;
			requestLayout();
		}
	}

	@Override
	public void setPagerAnimation(PagerAnimation animation) {
		mAnimator = animation;
		if (animation != null) {
			animation.setAnimationListener(this);
			// With no size yet, onSizeChanged runs setup once the pager is laid out.
			if (getWidth() > 0 && getHeight() > 0) {
				animation.setup(getWidth(), getHeight());
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Setup is skipped while either dimension is 0.
		if (w > 0 && h > 0 && mAnimator != null) {
			mAnimator.setup(w, h);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * DOWN and MOVE are offered to the animator and its answer becomes mIsDragging; returning true
	 * takes the gesture from the child pages. Other actions leave mIsDragging as it was.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mAdapter == null || mAdapter.getCount() == 0 || mAnimator == null) {
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && mIsDragging) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mIsDragging = mAnimator.onTouchEvent(event);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			mIsDragging = mAnimator.onTouchEvent(event);
			break;
		}
		}

		return mIsDragging;
	}

	public boolean isDragging() {
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true here, even with nothing to animate, keeps the gesture's later events
		// coming to this view.
		if (mAdapter == null || mAdapter.getCount() == 0 || mAnimator == null) {
			return true;
		}

		mIsDragging = mAnimator.onTouchEvent(event);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// While running, the animator replaces child drawing; otherwise only the current page is
		// drawn, so INVISIBLE neighbours never show.
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.draw(canvas);
		} else {
			if (mCurrentPage != null) {
				drawChild(canvas, mCurrentPage, getDrawingTime());
			}
		}
	}

	@Override
	public Bitmap getPageDrawingCache(int offset) {
		if (mAdapter == null) {
			return null;
		}

		Bitmap bitmap = null;
		if (offset == 0 && mCurrentPage != null) {
			ensureCacheEnabled(mCurrentPage);
			bitmap = mCurrentPage.getDrawingCache();
		} else if (offset == 1 && mNextPage != null) {
			ensureCacheEnabled(mNextPage);
			bitmap = mNextPage.getDrawingCache();
		} else if (offset == -1 && mPrePage != null) {
			ensureCacheEnabled(mPrePage);
			bitmap = mPrePage.getDrawingCache();
		}

		// If the slot is empty or gave no cache, the page at current index plus offset is rebuilt.
		// Only offsets -1, 0 and 1 are rebuilt, each into its own slot.
		if (bitmap == null && offset >= -1 && offset <= 1) {
			// Example: at index 5 with offset -1, page 4 is fetched into mPrePage; at index 0 the
			// target is -1, cacheChild returns null and so does this method.
			final int targetPageIndex = mCurrentPageIndex + offset;
			View view = null;
			if (offset > 0) {
				view = mNextPage = cacheChild(targetPageIndex, mNextPage, false);
			} else if (offset == 0) {
				view = mCurrentPage = cacheChild(targetPageIndex, mCurrentPage, true);
			} else {
				view = mPrePage = cacheChild(targetPageIndex, mPrePage, false);
			}

			if (null != view) {
				ensureCacheEnabled(view);
				bitmap = view.getDrawingCache();
			}
		}

		return bitmap;
	}

	public void setPageCacheColorHint(int color) {
		if (mAnimator != null) {
			mAnimator.setCacheColorHint(color);
		}
	}

	private void ensureCacheEnabled(View view) {
		if (!view.isDrawingCacheEnabled()) {
			view.setDrawingCacheEnabled(true);
		}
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
		// Rotates the slots one page back: the current view becomes the hidden next page, the
		// previous view is shown, and the old next view is offered for reuse as the new previous
		// page. Precondition: hasPrev() is true and a current page exists.
		mCurrentPageIndex--;

		View tmpView = mNextPage;
		mNextPage = mCurrentPage;
		mNextPage.setVisibility(View.INVISIBLE);

		mCurrentPage = mPrePage;
		if (mCurrentPage == null) {
			// An empty previous slot is filled straight from the adapter.
			mCurrentPage = cacheChild(mCurrentPageIndex, null, true);
		} else {
			mCurrentPage.setVisibility(View.VISIBLE);
		}

		// Example: going from page 5 to 4 fetches page 3, reusing the view that held page 6.
		mPrePage = cacheChild(mCurrentPageIndex - 1, tmpView, false);
		Log.d(TAG, "curr page=" + mCurrentPageIndex);
	}

	@Override
	public void showNext() {
		// Mirror of showPrev; precondition: hasNext() is true and a current page exists.
		mCurrentPageIndex++;

		View tmpView = mPrePage;
		mPrePage = mCurrentPage;
		mPrePage.setVisibility(View.INVISIBLE);

		mCurrentPage = mNextPage;
		if (mCurrentPage == null) {
			mCurrentPage = cacheChild(mCurrentPageIndex, null, true);
		} else {
			mCurrentPage.setVisibility(View.VISIBLE);
		}
		// On the last page the index equals count, so cacheChild returns null, removes the old
		// previous view and leaves mNextPage null.
		mNextPage = cacheChild(mCurrentPageIndex + 1, tmpView, false);
		Log.d(TAG, "curr page=" + mCurrentPageIndex);
	}

	/**
	 * Returns the adapter view for position, or null with no adapter or an index outside
	 * 0..count-1. A view other than convertView is added with its own or default layout params,
	 * then convertView is removed; a reused convertView stays as it is. useAnimation picks VISIBLE
	 * for the current page and INVISIBLE for neighbours.
	 */
	private View cacheChild(int position, View convertView, boolean useAnimation) {
		View child = null;

		if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
			child = mAdapter.getView(position, convertView, this);
		}

		if (child != null) {
			if (child != convertView) {
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = generateDefaultLayoutParams();
					if (params == null) {
						throw new IllegalArgumentException(
								"generateDefaultLayoutParams() cannot return null");
					}
				}

				super.addView(child, -1, params);
			}

			child.setVisibility(useAnimation ? View.VISIBLE : View.INVISIBLE);
		}

		if (convertView != null && convertView != child) {
			super.removeView(convertView);
		}

		return child;
	}

	@Override
	public void animateToPrev() {
		// true asks for a scroll backwards, false forwards; an animator must be set.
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
		// Drops the page bitmaps that getPageDrawingCache switched on.
		setChildDrawingCacheEnabled(false);
	}
	
	private void setChildDrawingCacheEnabled(boolean bEnable) {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View v = getChildAt(i);
			if (v.getVisibility() != View.GONE) {
				v.setDrawingCacheEnabled(bEnable);
			}
		}
	}

	@Override
	public void setHardwareAccelerationEnabled(boolean enabled) {
		// Acts only on a hardware-accelerated view: disabling moves it to a software layer,
		// enabling clears the layer.
		if (isHardwareAccelerated()) {
			setLayerType(enabled ? View.LAYER_TYPE_NONE
					: View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions must be bounded by the parent; the pager always takes the full given
        // size.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED ||
                heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final int count = getChildCount();
        // Every page fills the whole pager
        for (int i = 0; i < count; i++) {
            final View child = super.getChildAt(i);
            final int widthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            final int heightSpec =
                MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = super.getChildAt(i);
            // Every page sits at the pager's origin covering it, so pages overlap and dispatchDraw
            // decides what shows.
            child.layout(0, 0, r - l, b - t);
        }
    }
    
	/**
	 * Children change only through cacheChild via super, so every public add and remove method
	 * throws.
	 */
	@Override
	public void addView(View child) {
		throw new UnsupportedOperationException(
				"addView(View) is not supported in AdapterPager");
	}

	@Override
	public void addView(View child, int index) {
		throw new UnsupportedOperationException(
				"addView(View, int) is not supported in AdapterPager");
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException(
				"addView(View, LayoutParams) is not supported in AdapterPager");
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException(
				"addView(View, int, LayoutParams) is not supported in AdapterPager");
	}

	@Override
	public void removeView(View view) {
		throw new UnsupportedOperationException(
				"removeView(View) is not supported in AdapterPager");
	}

	@Override
	public void removeViewAt(int index) {
		throw new UnsupportedOperationException(
				"removeViewAt(int) is not supported in AdapterPager");
	}

	@Override
	public void removeAllViews() {
		throw new UnsupportedOperationException(
				"removeAllViews() is not supported in AdapterPager");
	}

	@Override
	public boolean hasPrev() {
		// True for any index above 0, even with no adapter.
		return mCurrentPageIndex > 0;
	}

	@Override
	public boolean hasNext() {
		// False with no adapter; with 10 pages it is true up to index 8.
		return mAdapter != null && mCurrentPageIndex < (mAdapter.getCount() - 1);
	}
}
