/*
 * Draws a ring-shaped fan menu as thick arcs, one sector per button, and turns hover, touch and
 * Back-key input into item clicks or a closing animation. setParam must run first: it calls init,
 * which builds the paints, the arc bounds and four Fan sectors laid side by side from startAngle.
 * onDraw animates by changing angle by 10 per frame and invalidating itself. It opens until the
 * total sweep itemContentAngle*buttonCount is covered, and after dismiss it shrinks until the view
 * removes itself from the WindowManager. Input handlers use getDealingFan to map a point to a
 * sector and keep the highlighted sector in mDealingFan and mDealingFanStatus. A release over the
 * same sector that was pressed passes its index through OnScreenShotClickListener to the
 * onItemClickListing callback.
 */
package com.dortevio.Popo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class HoverFanView extends FrameLayout {
    private static final String TAG = "HoverFanView";
    // 悬浮窗状态
    public enum FloatWindowStatus {
        /**
         * NOADD until show runs, ADD after show, and REMOVE after removeHoverFanView, which only
         * calls removeView while the status is ADD.
         */
        NOADD, ADD, REMOVE
    } // 添加状态
    private FloatWindowStatus mFws = FloatWindowStatus.NOADD;

    private WindowManager mWM;

    /**
     * Not final so setDrawFloatWinBg can change it; onDraw reapplies it to mFanPaint at the start
     * of every frame, so a new value shows on the next draw.
     */
    private int FAN_COLOR_NORMAL = 0xfffb392a;

    private static final int FAN_COLOR_HOVER = 0xfff18817;

    private static final int FAN_COLOR_PRESSED = 0xfff18817;

    private Paint mFanPaint;

    private Paint mCenterPaint;

    private Paint mTextPaint;

    private int mRadius = 200; // 整体半径

    /**
     * Evaluated once from the default mRadius (200 gives 100); setParam replaces both values.
     */
    private int mCenterCircleRadius = mRadius / 2; // 轮盘镂空中心区域的半径

    /**
     * Must stay within 1 to 4, because init always builds four sectors and indexes mFanList up to
     * buttonCount - 1.
     */
    private int buttonCount = 3; // 按钮个数

    private int itemContentAngle = 30; // 一个按钮占的角度

    private int startAngle = 90; // 开始画的角度

    /**
     * Ring thickness, mRadius - mCenterCircleRadius, set by init and used as the stroke width; it
     * is 100 with the defaults.
     */
    private int circleWidth;

    private int textSize = 20; // 文字大小

    private int leftOff = 20;

    private int topOff = 20;

    /**
     * Added when drawing and subtracted from event x before hit testing, so both use the same ring
     * center.
     */
    private int mOffset = 0;

    private onItemClickListing onItemClick; // 点击后回调事件

    private Context mContext;

    private List<Fan> mFanList = new ArrayList<Fan>(4);

    /**
     * Highlighted sector, drawn last in the hover or pressed color. mDealingFanStatus is 0 for
     * none, 1 for hover and 2 for pressed.
     */
    private Fan mDealingFan; // 当前正在处理的
    // 按钮对象

    private int mDealingFanStatus; // 当前处理对象的状态：1 悬浮，2 按下

    /**
     * Sector under the finger at ACTION_DOWN. It is cleared when a move lands on another sector,
     * so ACTION_UP only clicks when press and release hit the same sector.
     */
    private Fan mTouchingFan; // 记录开始触摸时的对象
    private Path mPath;

    /**
     * Bounds for every arc. init widens it so the stroke, centered on the mid-ring radius, fills
     * from the inner to the outer radius.
     */
    private RectF rectF; // 一圆径宽度壳的rect

    /**
     * Current animated sweep in degrees; angle / itemContentAngle decides how many whole sectors
     * onDraw paints.
     */
    private int angle = 1; // 初始画的角度

    public HoverFanView(Context context) {
        super(context);
        mContext = context;
    }

    public HoverFanView(Context context, WindowManager windowManager) {
        super(context);
        mWM = windowManager;
        mContext = context;
    }

    public void setDrawFloatWinBg(int bg) {
        this.FAN_COLOR_NORMAL = bg;
    }
    /**
     * 初始化系数
     *
     * @param buttonCount
     *         扇形个数
     * @param mRadius
     *         半径
     * @param mCenterCircleRadius
     *         圆环中心非空半径
     * @param startAngle
     *         绘制的起始角度
     * @param itemContentAngle
     *         每个部分显示的范围角度
     * @param textSize
     *         字体大小
     * @param leftOff
     *         文本向左偏移
     * @param topOff
     *         文本向上偏移
     */
    public void setParam(int buttonCount, int mRadius, int mCenterCircleRadius,
            int startAngle, int itemContentAngle, int textSize, int leftOff,
            int topOff) {
        // All fields are set before init because init reads them to size the paints, arc bounds
        // and sectors.
        this.buttonCount = buttonCount;
        this.mRadius = mRadius;
        this.mCenterCircleRadius = mCenterCircleRadius;
        this.startAngle = startAngle;
        this.itemContentAngle = itemContentAngle;
        this.textSize = textSize;
        this.leftOff = leftOff;
        this.topOff = topOff;
        init(mContext);

         // For start angles in [180, 315) the first and third sectors swap index and name, so
         // labels and reported indices run the other way; init always leaves four entries, so
         // indexes 0 and 2 exist.
         if (this.startAngle >= 180
         && this.startAngle < 315) {
         int tempIndex = mFanList.get(0).index;
         mFanList.get(0).index=mFanList.get(2).index;
         mFanList.get(2).index=tempIndex;
         String tempName = mFanList.get(0).name;
         mFanList.get(0).name=mFanList.get(2).name;
         mFanList.get(2).name=tempName;

         }

    }

    /**
     * show calls this with (1, clockwise) to open, and dismiss calls it with (full sweep,
     * counterclockwise) to close; only onDraw moves the value afterwards.
     */
    public void setAngle(int angle, boolean isClockWise) {
        this.angle = angle;
        this.isClockWise = isClockWise;
    }

    private boolean isClockWise = true;

    /**
     * 设置偏移位置
     *
     * @param number
     *         水平偏移量
     */
    public void setOffset(int number) {
        mOffset = number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translate below shifts by mOffset + ceil(circleWidth / 2), which puts the center of
        // rectF at (mOffset + mRadius, mRadius) for an even circleWidth: the defaults give 50 +
        // 150 = 200, the center getDealingFan measures from.
        super.onDraw(canvas);
        /**
         * 绘制背景
         */
        canvas.translate(mOffset + circleWidth - circleWidth / 2, 0
                + circleWidth - circleWidth / 2);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Reset each frame because drawing the highlighted sector leaves mFanPaint in the hover or
        // pressed color.
        mFanPaint.setColor(FAN_COLOR_NORMAL);
        // Opening draws the revealed sweep, grows it by 10 and schedules another frame until angle
        // passes the total: with 30° items and 3 buttons, angle runs 1, 11, ..., 81, 91 and stops
        // at 91.
        if(isClockWise && angle<=(itemContentAngle*buttonCount)){
            canvas.drawArc(rectF, startAngle + 3, angle-3, false, mFanPaint);
            angle+=10;
            invalidate();
        }else if(!isClockWise && angle>=1){
            canvas.drawArc(rectF, startAngle + 3, angle-3, false, mFanPaint);
            angle-=10;
            if(angle<=4){
                isDismiss = false;
                removeHoverFanView();
            }
            invalidate();
        }

        //开始画扇形
        int tempCount = (angle /itemContentAngle);
        // Only sectors wholly covered by the sweep are drawn, so angle 61 with 30° items draws 2.
        // The +3/-3 leaves a 3° gap at each sector start, and the highlighted sector is skipped
        // here so it can be painted afterwards.
        for (int i = 0; i < tempCount; i++) {
            Fan fan = mFanList.get(i);
            if (fan != mDealingFan) {
                canvas.drawArc(rectF,
                        fan.startAngle + 3,
                        fan.sweepAngle-3, false, mFanPaint);
            }
        }

        if (mDealingFan != null) {
            if (mDealingFanStatus == 1) {
                mFanPaint.setColor(FAN_COLOR_HOVER);
            } else if (mDealingFanStatus == 2) {
                mFanPaint.setColor(FAN_COLOR_PRESSED);
            }
            //未画到的部分,不画出来
            if(mDealingFan.startAngle+mDealingFan.sweepAngle<=(startAngle+angle)){
                canvas.drawArc(rectF, mDealingFan.startAngle + 3,
                        mDealingFan.sweepAngle-3, false, mFanPaint);
                Bitmap bitmap = mDealingFan.bitmap;
            }
        }
        int size = circleWidth;
        // Moves the origin so getPath's box, 0 to 2*mCenterCircleRadius, is centered on the ring;
        // it is undone after the label loop.
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < tempCount; i++) {
            Fan fan = mFanList.get(i);
            int radius = mRadius - mCenterCircleRadius;
    /* 起始角度在 180 到 315 之间时，文字向另一侧偏移 */
            if (this.startAngle >= 180
                    && this.startAngle < 315) {
                // Reversing the path and negating topOff together keep the text pushed outward
                // from the inner circle in both branches; only the direction the label runs
                // changes.
                canvas.drawTextOnPath(fan.name, getPath(fan.startAngle, fan.sweepAngle),
                    leftOff, -topOff, mTextPaint);
            } else {
                canvas.drawTextOnPath(fan.name, getPath(fan.startAngle, fan.sweepAngle),
                        leftOff, topOff, mTextPaint);
            }
        }
        canvas.translate(-size / 2, -size / 2);
    }


    /**
     * 创建一个扇形路径
     */
    private Path getPath(int startAngle, int sweepAngle) {
        // Builds one sector's label path along the inner circle of radius mCenterCircleRadius.
        Path path = new Path();
        path.moveTo(mCenterCircleRadius,
                mCenterCircleRadius); // 此点即为起点
        RectF rectf = new RectF(0, 0,
                mCenterCircleRadius * 2, mCenterCircleRadius * 2);
        // The direction is chosen by the view's startAngle field, not the parameter: the arc runs
        // forward from the sector start for [180, 315), otherwise backward from its end.
        if (this.startAngle >= 180
                && this.startAngle < 315) {
            path.addArc(rectf, startAngle, sweepAngle);
        } else {
            path.addArc(rectf, startAngle + sweepAngle, -sweepAngle);
        }
        return path;
    }


    /**
     * 处理悬浮
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        int state = event.getButtonState();
        // Button state 2 is MotionEvent.BUTTON_SECONDARY. A hover with only that button down
        // closes the menu, but only after the opening has finished and not while already closing.
        if (state == 2) {
            if(isDismiss){
                return false;
            }
            if(angle >= (itemContentAngle*buttonCount)){
                dismiss();
            }
            return super.onHoverEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            // 退出单独处理
            mDealingFan = null;
            mDealingFanStatus = 0;
            postInvalidate();
        } else {
            // 触摸点由于是 自定义 FrameLayout
            // 有偏移，触摸的时候是以自身坐标为原点，因此需要处理掉这个偏移量

            Fan fan = getDealingFan(event.getX() - mOffset,
                    event.getY()
            );
            // 如果当前事件的对象不是上一次处理的对象，或者状态改变，进行重绘，并且重新记录对象状态
            if (fan != mDealingFan
                    || mDealingFanStatus != 1) {
                mDealingFan = fan;
                mDealingFanStatus = 1;
                postInvalidate();

            }
        }
        return super.onHoverEvent(event);
    }

    /**
     * 触摸重复上一步，但判断按钮对象时，额外判断了上一次点击的是否是当前对象。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distance from the ring center, measured the same way as in getDealingFan. A
                // press beyond mRadius closes the menu, while one in the hole falls through and
                // clears the highlight because getDealingFan returns null there.
                float x = mRadius - event.getX() + mOffset;
                float y = mRadius - event.getY();
                double dis = Math
                        .sqrt(x * x + y * y);
                if (dis > mRadius) {
                    if(isDismiss){
                        return super.onTouchEvent(event);
                    }
                    dismiss();
                    return super.onTouchEvent(event);
                }
                break;
            // Handled like a press outside the ring.
            case MotionEvent.ACTION_OUTSIDE:
                if(isDismiss){
                    return false;
                }
                dismiss();
                return super.onTouchEvent(event);
            default:
                break;
        }

        // Every event that reaches here, including moves and releases, marks the sector under the
        // point as pressed.
        Fan fan = getDealingFan(event.getX() - mOffset, event.getY());

        if (fan != mDealingFan || mDealingFanStatus != 2) {
            mDealingFan = fan;
            mDealingFanStatus = 2;
            postInvalidate();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchingFan = fan;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchingFan != null && fan != mTouchingFan) {
                    mTouchingFan = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release over the sector that was pressed reports its index, unless that sector
                // has no listener. Any other release, including one over the hole or off every
                // sector, closes the menu.
                if (mTouchingFan != null && fan == mTouchingFan) {
                    if (mTouchingFan.onClickListener != null) {
                        mTouchingFan.onClickListener
                                .onClick(mTouchingFan.index);
                    }
                } else {
                    if(isDismiss){
                        return super.onTouchEvent(event);
                    }
                    dismiss();
                }
                mTouchingFan = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
    /**
     * 清除悬浮窗
     */
    public void removeHoverFanView() {
        if (mFws == FloatWindowStatus.ADD) {
            mWM.removeView(this);
        }
        mFws = FloatWindowStatus.REMOVE;
    }
    /**
     * 判断悬浮窗状态
     */
    public FloatWindowStatus isRemoveFW() {
        return mFws;
    }
    /**
     * 重要的初始化工作
     *
     * @param context
     */
    private void init(Context context) {


        mPath = new Path();
        mContext = context;
        /*
         * 控件默认初始化
         */
        // 字体笔
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // 中心区域笔
        mCenterPaint = new Paint();
        mCenterPaint.setColor(0xffffffff);
        mCenterPaint.setStrokeWidth(1);
        mCenterPaint.setAntiAlias(true);

        // 按钮笔
        mFanPaint = new Paint();
        mFanPaint.setColor(FAN_COLOR_NORMAL);
        mFanPaint.setAntiAlias(true);
        mFanPaint.setAlpha(90);
        // With the defaults, 200 - 100 gives 100.
        circleWidth = mRadius - mCenterCircleRadius;
        mFanPaint.setStrokeWidth(circleWidth);
        mFanPaint.setStyle(Paint.Style.STROKE);
        this.setBackgroundColor(Color.TRANSPARENT);

        rectF = new RectF(0, 0, mCenterCircleRadius * 2, mCenterCircleRadius * 2);

        //为每个部分设置不同的属性
        Fan scFan = new HoverFanView.Fan(startAngle, itemContentAngle + 1, mRadius, 0, "考点分析");
        Fan banFan2 = new HoverFanView.Fan(startAngle
                + itemContentAngle, itemContentAngle + 1, mRadius, 1, "优学课堂");
        Fan scDeviceFan = new HoverFanView.Fan(startAngle
                + (itemContentAngle * 2), itemContentAngle + 1, mRadius, 2, "智能诊断");
        Fan bluetoothFan = new HoverFanView.Fan(startAngle
                + (itemContentAngle * 3), itemContentAngle + 1, mRadius, 3, "其它");
        // Cleared so that a repeated setParam rebuilds the list instead of appending to it.
        mFanList.clear();
        mFanList.add(scFan);
        mFanList.add(banFan2);
        mFanList.add(scDeviceFan);
        mFanList.add(bluetoothFan);
        //设置点击事件
        for (int i = 0; i < buttonCount; i++) {
            // Sectors beyond buttonCount get no listener, so releasing on them clicks nothing.
            mFanList.get(i).setOnClickListener(new OnScreenShotClickListener());
        }

        // Defaults give (100 + 50) * 2 = 300, so the arcs lie on radius 150, the middle of a
        // 100-wide stroke covering radii 100 to 200.
        rectF.right = (mCenterCircleRadius+circleWidth/2) * 2;
        rectF.bottom = (mCenterCircleRadius+circleWidth/2) * 2;
    }

    /**
     * Takes (x, y) relative to a ring center at (mRadius, mRadius) and returns null in the hole,
     * beyond mRadius, or when no sector matches. Adding 180 to atan2 of the point-to-center vector
     * gives the canvas angle clockwise from +x: a point 150 straight below the center gives
     * atan2(-150, 0) = -90, so the angle is 90.
     */
    private Fan getDealingFan(float x, float y) {
        float len_x = mRadius - x;
        float len_y = mRadius - y;
        // 触摸事件的半径范围
        double dis = Math.sqrt(len_x * len_x + len_y * len_y);
        if (dis > mRadius || dis < mCenterCircleRadius) {
            return null;
        }
        int angle = (int) Math.toDegrees(Math.atan2(len_y, len_x)) + 180;
        for (Fan fan : mFanList) {
            // The second test catches sectors that run past 360, such as 340–371 for a point at
            // 10°. List order settles the 1° overlaps, so 120 falls in 90–121 first.
            if ((fan.startAngle < angle && fan.endAngle > angle)
                    || (fan.startAngle < angle + 360 && fan.endAngle > angle + 360)) {
                return fan;
            }
        }
        return null;
    }

    private int calX(int startAngle, int angle, int width, int offset,
                     int iconWidth) {
        double x;
        // Targets the sector's middle angle (start + sweep/2, halved as an integer) on radius
        // offset + (width - offset)/2 around (width, width); every branch works out to width +
        // r·cos(imgangle). Example: start 90, sweep 31, width 200, offset 100 give 105°, r 150 and
        // x ≈ 200 - 38.8, which truncates to 161.
        float imgangle = (startAngle + angle / 2);
        float r = offset + (width - offset) / 2;

        if (imgangle >= 0 && imgangle <= 90) {
            x = width + r * Math.cos(imgangle * Math.PI / 180);
        } else if (imgangle >= 90 && imgangle <= 180) {
            x = width - r * Math.cos((180 - imgangle) * Math.PI / 180);
        } else if (imgangle >= 180 && imgangle <= 270) {
            x = width - r * Math.cos((imgangle - 180) * Math.PI / 180);
        } else {
            x = width + r * Math.cos((360 - imgangle) * Math.PI / 180);
        }
        return (int) (x - iconWidth / 2);
    }

    private int calY(int startAngle, int angle, int width, int offset,
                     int iconWidth) {
        double y;
        // Uses the same center and radius as calX, reduced modulo 360 first; every branch works
        // out to width + r·sin(imgangle), so the 105° example gives about 344.
        float imgangle = (startAngle + angle / 2) % 360;
        float r = offset + (width - offset) / 2;

        if (imgangle >= 0 && imgangle <= 90) {
            y = width + r * Math.sin(imgangle * Math.PI / 180);
        } else if (imgangle >= 90 && imgangle <= 180) {
            y = width + r * Math.sin((180 - imgangle) * Math.PI / 180);
        } else if (imgangle >= 180 && imgangle <= 270) {
            y = width - r * Math.sin((imgangle - 180) * Math.PI / 180);
        } else {
            y = width - r * Math.sin((360 - imgangle) * Math.PI / 180);
        }
        return (int) (y - iconWidth / 2);
    }

    /**
     * endAngle = startAngle + sweepAngle is what hit testing uses; index is reported on click and
     * name is drawn as the label.
     */
    private class Fan {
        private HoverFanView.OnScreenShotClickListener onClickListener;

        private int startAngle; // 开始角度

        private int endAngle; // 结束角度

        private int sweepAngle; // 扫过的角度

        private Bitmap bitmap;

        private int bitmapX;

        private int bitmapY; // 按钮的位置，用于绘制 icon 的位置坐标

        private int pointX;

        private int pointY;

        private int radius;

        private int index;

        private String name;

        Fan(int startAngle, int sweepAngle, int centerCircleRadius, int index,
            String name) {
            this.startAngle = startAngle;
            this.endAngle = startAngle + sweepAngle;
            this.sweepAngle = sweepAngle;
            // init passes mRadius here, so radius and the calX/calY width are the outer radius.
            this.radius = centerCircleRadius;
            this.bitmapX = HoverFanView.this.calX(startAngle, sweepAngle,
                    centerCircleRadius, mCenterCircleRadius, 0);
            this.bitmapY = HoverFanView.this.calY(startAngle, sweepAngle,
                    centerCircleRadius, mCenterCircleRadius,
                    0);

            // Doubling the sweep moves the middle angle to the sector's end, and an offset equal
            // to width makes the radius the full width. The result is the point on radius mRadius
            // + 1 at the end edge, around (mRadius + 1, mRadius + 1).
            this.pointX = HoverFanView.this.calX(startAngle, sweepAngle * 2,
                    centerCircleRadius + 1, centerCircleRadius + 1, 0);
            this.pointY = HoverFanView.this.calY(startAngle, sweepAngle * 2,
                    centerCircleRadius + 1, centerCircleRadius + 1, 0);

            this.index = index;
            this.name = name;
        }

        void setOnClickListener(HoverFanView.OnScreenShotClickListener l) {
            this.onClickListener = l;
        }
    }

    public class OnScreenShotClickListener implements View.OnClickListener {
        /**
         * Receives the sector index on a completed tap and forwards it to the callback from
         * setOnItemClickListening, if one is set.
         */
        public void onClick(int index) {
            if(onItemClick!=null){
                onItemClick.onItemClick(index);
            }

        }

        @Override
        public void onClick(View v) {
            Toast.makeText(mContext, "click me!!!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Restarts the opening from 1° and sets the status to ADD, which removeHoverFanView requires
     * before removing the view from mWM.
     */
    public void show() {
        setAngle(1, true);
        mFws = FloatWindowStatus.ADD;
    }

    /**
     * Does nothing unless the view is shown. Otherwise it notifies dismissStart, sets isDismiss so
     * the input handlers stop calling dismiss, and runs the closing animation from the full sweep.
     */
    public void dismiss() {
         if(isShown()){
             if(onItemClick!=null){
                onItemClick.dismissStart();
             }

             isDismiss = true;
             setAngle((itemContentAngle*buttonCount),false);
             postInvalidate();
         }
    }

    public int getmRadius() {
        return mRadius;
    }

    /**
     * Hit tests use the new value at once, but circleWidth, rectF and the sectors keep init's
     * values until setParam runs again.
     */
    public void setmRadius(int mRadius) {
        this.mRadius = mRadius;
    }
    /**
     * Set from dismiss until the closing animation ends in onDraw.
     */
    boolean isDismiss = false;

    /**
     * 每个扇形点击监听
     */
    public  interface onItemClickListing {
        public void onItemClick(int id);
        public void dismissStart();
    }
    public void setOnItemClickListening(onItemClickListing listing) {
        this.onItemClick = listing;
    }


    /**
     * A Back press closes the menu and returns false, so the key is not reported as handled; other
     * keys go through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //按下的是Back键
            Log.d("测试","返回");
            if(isDismiss){
                return false;
            }
            dismiss();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
