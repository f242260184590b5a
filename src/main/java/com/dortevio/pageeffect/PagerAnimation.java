/*
 * Runs a page-transition animation through three modes: none, manual and auto. onTouchEvent turns
 * a drag past TOUCH_SLOP into onPrepareScroll and onScrollStart, then sends moves to onScroll. On
 * release it passes the tracked velocity to onAutoScrollStart. startAutoScrolling enters auto mode
 * directly with zero velocity, once onPrepareAutoScroll finds a page. Subclasses draw, then call
 * onScrollEnd, which turns getPageOffset into showNext or showPrev, notifies the listener and
 * returns to NoScrolling.
 */
package com.dortevio.pageeffect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 页面变换过渡动画基类
 */
public abstract class PagerAnimation {
    private static final int DEFAULT_VELOCITY = 0;
    /**
     * Velocity is measured in pixels per 50 ms and capped at ±125 on each axis.
     */
    private static final int VELOCITY_TIME_UNIT = 50;
    private static final float MAX_VELOCITY = 125f;
    private static final int TOUCH_SLOP = 8;
    private static final String TAG = "PagerAnimation";
    protected final Pager mPager;
    protected Direction mDirection;
    /**
     * 屏幕的宽度和高度
     */
    protected int mWidth, mHeight;
    /**
     * 屏幕的对角线长度
     */
    protected float mDiagonalLength;
    protected int mCacheColorHint = Color.WHITE;
    private VelocityTracker mVelocityTracker;
    private float mPressX;
    private float mPressY;
    private PagerAnimationListener mAnimationListener;
    protected enum Mode {
        NoScrolling(false),
        ManualScrolling(false),
        AutoScrolling(true);

        Mode(boolean auto) {
            Auto = auto;
        }

        /**
         * Only AutoScrolling sets Auto, which makes onTouchEvent swallow every event.
         */
        public final boolean Auto;

    }

    /**
     * isRunning is true in both scrolling modes. Because this field is private, only
     * onPrepareScroll, onAutoScrollStart, onScrollEnd and the refused-prepare branch of
     * onTouchEvent change it.
     */
    private Mode mMode = Mode.NoScrolling;

    public PagerAnimation(Pager pager, Direction direction) {
        mPager = pager;
        mDirection = direction;
    }

    public boolean isRunning() {
        return mMode != Mode.NoScrolling;
    }

    /**
     * @param w
     * @param h
     */
    public final void setup(int w, int h) {
        mWidth = w;
        mHeight = h;
        // Example: a 1080×1920 page gives a diagonal of about 2202.9.
        mDiagonalLength = (float) Math.hypot(mWidth, mHeight);
    }

    /**
     * 设置页面变换动画状态监听器
     *
     * @param al
     */
    public void setAnimationListener(PagerAnimationListener al) {
        mAnimationListener = al;
    }

    /**
     * 启动自动化渲染页面变换动画
     *
     * @param reverse 为真时翻到上一页，反之翻到下一页
     */
    public void startAutoScrolling(boolean reverse) {
        // Only a null mDirection throws. If onPrepareAutoScroll returns false, nothing changes and
        // the listener is not called.
        if (mDirection == null)
            throw new IllegalStateException("To start the animation, You must call setup first!");

        if (onPrepareAutoScroll(reverse)) {
            onScrollStart();
            //To start the auto-scrolling, set Velocity to ZERO.
            onAutoScrollStart(0, 0);
        }

    }

    /**
     * 处理页面变换动画的触摸交互
     * <br>1. 自动滚动时拦截所有触摸事件
     * <br>2. 为触摸事件作一个 Velocity (速度) 追踪器分发处理
     * <br>3. 移动的小间距不触发滚动
     * <br>4. 手势结束后，根据追踪到的速度开始自动滚动，并销毁速度追踪器
     *
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event) {

        if (mDirection == null)
            return false;

        //if the animation is running in automatic mode, ignore the touch event.
        if (getMode().Auto)
            return true;

        // DOWN, and UP or CANCEL outside a scroll, leave this false, so those events are reported
        // as not consumed.
        boolean handled = false;

        // Velocity tracker
        if (mVelocityTracker != null)
            mVelocityTracker.addMovement(event);

        // Coordinates are truncated toward zero before any comparison.
        float x = (int) (event.getX());
        float y = (int) (event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mPressX = x;
                mPressY = y;
            }
            break;
            case MotionEvent.ACTION_MOVE: {

                // Before a scroll starts, moves within TOUCH_SLOP of the press on both axes are
                // ignored. A refusal from onPrepareScroll drops the tracker, resets the mode and
                // consumes the event, so the next large move asks again.
                if (!isRunning()) {
                    //prevent to call onPrepareScroll from user move event jitter.
                    if (Math.abs(x - mPressX) < TOUCH_SLOP && Math.abs(y - mPressY) < TOUCH_SLOP)
                        return false;

                    // The base onPrepareScroll creates the tracker at this point. The first sample
                    // it records is therefore the next event, and the DOWN event and this move are
                    // never added.
                    if (onPrepareScroll(mPressX, mPressY, x, y)) {
                        onScrollStart();
                    } else {
                        if (mVelocityTracker != null) {
                            mVelocityTracker.recycle();
                            mVelocityTracker = null;
                        }
                        mMode = Mode.NoScrolling;
                        return true;
                    }
                }

                if (isRunning()) {
                    onScroll(x, y);
                }

                handled = true;
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // The last position goes to onScroll before the velocity is read. Without a
                // tracker the velocity is zero on both axes.
                if (isRunning()) {
                    onScroll(x, y);

                    float velocityY = DEFAULT_VELOCITY;
                    float velocityX = DEFAULT_VELOCITY;
                    // Velocity
                    if (mVelocityTracker != null) {
                        mVelocityTracker.computeCurrentVelocity(VELOCITY_TIME_UNIT, MAX_VELOCITY);
                        velocityY = mVelocityTracker.getYVelocity();
                        velocityX = mVelocityTracker.getXVelocity();
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                    onAutoScrollStart(velocityX, velocityY);
                    handled = true;
                }
            }
        }

        return handled;
    }

    protected Mode getMode() {
        return mMode;
    }

    /**
     * 准备手动滚动动画的初始参数
     *
     * @param downX
     * @param downY
     * @param moveX
     * @param moveY
     * @return true, if it must start scroll.
     */
    protected boolean onPrepareScroll(float downX, float downY, float moveX, float moveY) {

        // The base version always agrees to scroll. mMode is private, so an override reaches
        // ManualScrolling only through super.
        mMode = Mode.ManualScrolling;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        return true;
    }

    /**
     * 准备自动滚动动画的初始参数
     *
     * @param reverse 为真时检查是否有上一页，反之检查是否有下一页
     */
    protected boolean onPrepareAutoScroll(boolean reverse) {
        return reverse ? mPager.hasPrev() : mPager.hasNext();
    }

    /**
     * page scroll start callback
     */
    protected void onScrollStart() {
        if (mAnimationListener != null)
            mAnimationListener.onPagerAnimationStart(this);
    }

    /**
     * 滑动处理
     *
     * @param touchX
     * @param touchY
     */
    protected void onScroll(float touchX, float touchY) {
    }

    /**
     * 重写实现自动滚动开始的处理在 touch 事件处理后
     *
     * @param velocityX the horizontal velocity.
     * @param velocityY the vertical velocity.
     */
    protected void onAutoScrollStart(float velocityX, float velocityY) {
        // From here until onScrollEnd, onTouchEvent consumes every event.
        mMode = Mode.AutoScrolling;
    }

    /**
     * 重写实现触摸滚动处理后，自动换页的处理
     */
    protected void onScrollEnd() {
        // A zero offset keeps the current page but still notifies the listener and stops the
        // animation.
        final int pageOffset = getPageOffset();
        if (pageOffset > 0) {
            //next page
            mPager.showNext();
        } else if (pageOffset < 0) {
            //prev page
            mPager.showPrev();
        }

        if (mAnimationListener != null)
            mAnimationListener.onPagerAnimationEnd(this);

        mMode = Mode.NoScrolling;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getPageOffset();

    public void setCacheColorHint(int color) {
        mCacheColorHint = color;
    }

    /**
     * Page 动画变换状态监听器
     */
    public interface PagerAnimationListener {
        void onPagerAnimationStart(PagerAnimation animation);

        void onPagerAnimationEnd(PagerAnimation animation);
    }

    /**
     * 页面变换的自由拖拽方向
     */
    public enum Direction {
        LEFT_TO_RIGHT(true),
        RIGHT_TO_LEFT(true),
        UP(false),
        DOWN(false);

        Direction(boolean horizontal) {
            IsHorizontal = horizontal;
        }

        public final boolean IsHorizontal;
    }
}
