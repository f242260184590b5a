/*
 * Hosts a PenWriterView found anywhere among its descendants and decides, per touch, whether this
 * ScrollView or that pen view gets the gesture. init runs in each constructor and again on a size
 * change while no pen view has been found, because children added by layout inflation only exist
 * after construction. It saves the pen view's enabled and finger-enabled flags so the two mode
 * setters can restore them later. Scroll offsets are pushed into the pen view as the content
 * scrolls, and each size change rebuilds the pen view's cache for the new dimensions.
 */
package com.dortevio.penwriterlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dortevio.penwriterlib.PenWriterView;

/**
 * 用笔书写功能的ScrollView，自动匹配其子View中的PenWriterView，处理笔或手指操作；
 * 笔作用可自动切换书写模式和手势滚动模式；
 * 手指作用可切换成手势滚动模式或禁止模式。
 */
public class PenWriterScrollView extends ScrollView {

    /**
     * When true, the pen view is disabled and every touch goes through the normal ScrollView
     * interception.
     */
    private boolean mScrollMode;
    /**
     * Pen view enabled state saved when scroll mode turns on and restored when it turns off;
     * defaults to true.
     */
    private boolean mPenWriterEnable = true;
    /**
     * Pen view finger-enabled state saved and restored by setFingerScrollable, in the same way as
     * mPenWriterEnable.
     */
    private boolean mPenWriterFingerEnable = true;
    private PenWriterView mPenWriterView;
    /**
     * When true, finger touches may be intercepted for scrolling while the pen view's own finger
     * input is switched off.
     */
    private boolean mFingerScrollable;

    public PenWriterScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PenWriterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PenWriterScrollView(Context context) {
        super(context);
        init();
    }

    /**
     * 笔手势滚动模式
     */
    public void setScrollMode(boolean isScrollMode) {
        // The enabled state is saved before disabling so that turning the mode off restores
        // whatever the caller had set. A second true call in a row stores the already-disabled
        // state, which a later false call then restores.
        this.mScrollMode = isScrollMode;
        if (mPenWriterView != null) {
            if (mScrollMode) {
                mPenWriterEnable = mPenWriterView.isEnabled();
                mPenWriterView.setEnabled(false);
            } else {
                mPenWriterView.setEnabled(mPenWriterEnable);
            }
        }
    }

    /**
     * 设置可否使用手指手势滚动（笔可使用手势模式）
     */
    public void setFingerScrollable(boolean isFingerScrollable) {
        // Same save-then-disable pattern as setScrollMode, applied to the pen view's finger input
        // instead of its enabled state.
        this.mFingerScrollable = isFingerScrollable;
        if (mPenWriterView != null) {
            if (mFingerScrollable) {
                mPenWriterFingerEnable = mPenWriterView.isFingerEnable();
                mPenWriterView.setFingerEnable(false);
            } else {
                mPenWriterView.setFingerEnable(mPenWriterFingerEnable);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event with the children, so the pen view receives it. Only
        // the tool type of pointer 0 is checked, so with finger scrolling on, a finger touch still
        // scrolls while a pen touch writes.
        if (mScrollMode) {
            // 手势滚动模式时使用系统滚动处理
            return super.onInterceptTouchEvent(ev);
        } else if (mPenWriterView != null) {
            // 笔书写模式禁用系统滚动，交给笔系统处理
            if (mFingerScrollable
                    && ev.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } else {
            //未匹配到笔书写页时使用系统滚动处理
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offset t is forwarded, so the pen view can draw in step with the
        // scrolled content; horizontal offset is ignored.
        if (mPenWriterView != null) {
            mPenWriterView.setDrawScrollY(t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Children added after construction are found here. Once a pen view is found, the lookup
        // is not repeated.
        if (mPenWriterView == null) {
            init();
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if(mPenWriterView != null){
            // The cache is recreated at the new w and h; the hiber cache is cleared before the
            // root node is saved into it, otherwise the freshly saved node would be wiped.
            mPenWriterView.getCacheBrowser().createCache(w, h);
            mPenWriterView.getCacheBrowser().clearHiberCache();
            mPenWriterView.getCacheBrowser().saveNodeToHiberCache(mPenWriterView.getPage().getRootNode());
        }
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        // 初始化时获取PenWriterView设置
        mPenWriterView = findPenWriterView(this);
        if (mPenWriterView != null) {
            mPenWriterEnable = mPenWriterView.isEnabled();
            // Reapplying both setters pushes the current flags into the newly found view.
            // setScrollMode reads isEnabled again when scroll mode is on.
            mPenWriterView.setScrollable(true);
            setScrollMode(mScrollMode);
            setFingerScrollable(mFingerScrollable);
        }
    }

    /**
     * Depth-first in child order: it searches inside each ViewGroup child before moving to the
     * next sibling, returns the first PenWriterView it meets, and returns null if there is none.
     */
    private PenWriterView findPenWriterView(ViewGroup viewParent) {
        int count = viewParent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewParent.getChildAt(i);
            if (view instanceof PenWriterView) {
                return (PenWriterView) view;
            } else if (view instanceof ViewGroup) {
                PenWriterView result = findPenWriterView((ViewGroup) view);
                if (result != null){
                    return result;
                }
            }
        }
        return null;
    }
}
