/*
 * Wraps a ViewPager in a RelativeLayout with two arrow ImageViews pinned to the left and right
 * edges, both hidden until a page is selected or set. The pager's change listener updates the
 * arrows through showArrow and passes each pager event to an optional OnArrowPageChangeListener.
 * Callers supply the arrow images through getLeftIcon and getRightIcon. They must call setAdapter
 * before setCurrentItem, which does nothing without an adapter.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 对viewpager加上切换上下页的icon
 *
 */

public class ArrowViewPager extends RelativeLayout {
    /**
     * Threshold for showing both arrows regardless of position; since it equals Integer.MAX_VALUE,
     * only an adapter reporting exactly that count takes that branch in showArrow.
     */
    private final int MIN_NUM = Integer.MAX_VALUE;

    private Context mContext;
    private ImageView toLeft, toRight;
    private ViewPager viewPager;
    private OnArrowPageChangeListener mArrowPageChangeListener;

    public ArrowViewPager(Context context) {
        super(context);
        initView(context);
    }

    public ArrowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArrowViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Children are added in drawing order, so the arrows added after the pager sit on top of its
     * edges.
     */
    private void initView(Context context){
        mContext = context;
        viewPager = new ViewPager(mContext);
        LayoutParams lpViewPager = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
        lpViewPager.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(viewPager, lpViewPager);


        toLeft = new ImageView(mContext);
        toLeft.setVisibility(INVISIBLE);
        LayoutParams lpLeft = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
        lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(toLeft, lpLeft);

        toRight = new ImageView(mContext);
        toRight.setVisibility(INVISIBLE);
        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
        lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpRight.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(toRight, lpRight);

        ViewPagerScroller mPagerScroller = new ViewPagerScroller(mContext);
        mPagerScroller.initViewPagerScroll(viewPager);
        // showArrow runs before forwarding onPageSelected, so the listener already sees arrows
        // that match the new page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showArrow();
                if(mArrowPageChangeListener != null){
                    mArrowPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(mArrowPageChangeListener != null){
                    mArrowPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(mArrowPageChangeListener != null){
                    mArrowPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ImageView getLeftIcon(){
        return toLeft;
    }

    public ImageView getRightIcon(){
        return toRight;
    }

    /**
     * Indexes at or beyond the adapter count, and calls made with no adapter, are ignored. For
     * example, with 5 pages an index of 5 is dropped, while 4 moves to the last page and hides the
     * right arrow. Negative indexes pass the check and are left to ViewPager.
     */
    public void setCurrentItem(int current, boolean scroll){
        if(viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > current){
            viewPager.setCurrentItem(current, scroll);
            showArrow();
        }
    }

    /**
     * Returns -1 only when the pager is null, which initView rules out once construction finishes.
     */
    public int getCurrentItem(){
        if(viewPager != null){
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    /**
     * A null adapter is ignored, so any previous adapter stays in place.
     */
    public void setAdapter(PagerAdapter adapter){
        if(viewPager != null && adapter != null){
            viewPager.setAdapter(adapter);
        }
    }

    public void setOnArrowPageChangeListener(OnArrowPageChangeListener listener){
        mArrowPageChangeListener = listener;
    }

    /**
     * Sets arrow visibility from the page count and the current position, so an arrow shows only
     * when there is a page in its direction.
     */
    private void showArrow(){
        int childcount = viewPager.getAdapter().getCount();
        if(childcount >= MIN_NUM){
            toLeft.setVisibility(VISIBLE);
            toRight.setVisibility(VISIBLE);
        }else if(childcount == 1){
            toLeft.setVisibility(INVISIBLE);
            toRight.setVisibility(INVISIBLE);
        }else{
            // With 3 pages, position 0 shows only the right arrow, position 2 only the left one,
            // and position 1 both. An adapter with 0 pages also lands here and, at position 0,
            // shows the right arrow.
            int current = viewPager.getCurrentItem();
            if(current == 0){
                toLeft.setVisibility(INVISIBLE);
                toRight.setVisibility(VISIBLE);
            }else if(current == (childcount-1)){
                toLeft.setVisibility(VISIBLE);
                toRight.setVisibility(INVISIBLE);
            }else{
                toLeft.setVisibility(VISIBLE);
                toRight.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Receives each pager event with its arguments unchanged.
     */
    public interface OnArrowPageChangeListener{
        void onPageScrollStateChanged(int state);
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
    }
}
