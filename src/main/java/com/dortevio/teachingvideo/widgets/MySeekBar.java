/*
 * SeekBar for video progress that, after the normal track and thumb, paints white rounded blocks
 * for the time ranges given by setRectPoints, scaled against the total set by setDuration.
 * onMeasure recomputes the usable track width and the vertical centre that drawData uses.
 * pointsLock guards the block array shared between the setter and drawing.
 */
package com.dortevio.teachingvideo.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;

import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.utils.DipUtil;

import java.util.List;

/**
 * 自定义SeekBar：用于视频进度的拖动，并在进度条上绘制数据块
 * <p>
 */

public class MySeekBar extends AppCompatSeekBar {
    SparseArray<PointStruct> list;

    //绘制数据
    protected Paint paint1;// 背景画笔
    /**
     * These defaults apply only until the first measure overwrites them through setWidthHeight.
     */
    protected int width = 1040;// 宽度
    protected int height = 40;// 高度
    private int halfHeight = height / 2;// 高度折半
    protected int halfProgressHeight = height / 4;// 进度条真实高度折半

    private int mDuation;   //视频总时长

    public MySeekBar(Context context) {
        super(context, null);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("WrongCall")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawData(canvas);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }

    private void drawData(Canvas canvas) {

        synchronized (pointsLock) {

            // Every position is divided by the duration, so nothing is drawn until a non-zero one
            // is set.
            if (mDuation == 0) {

                return;
            }
            //绘制数据块
            for (Duiration time : rectPoints) {
                //左上角(pos, 中线-半高); 右下角(pos+widthtmp, 中线+半高)
                int pos = (int) (time.mTime * 1f / mDuation * width)
                        + getPaddingStart() + getThumb().getIntrinsicWidth() / 2;
                // Take a width of 1000, a duration of 200000 and a block at mTime 50000 lasting
                // 20000. The block starts 250 px along, plus the left padding and half the thumb,
                // and is 100 px wide. Vertically it spans halfProgressHeight above and below the
                // middle.
                int widthtmp = (int) (time.Duiration * 1f / mDuation * width);
                RectF rect = new RectF(pos, halfHeight - halfProgressHeight, pos + widthtmp, halfHeight
                        + halfProgressHeight);
                canvas.drawRoundRect(rect, DipUtil.dp2px(5), DipUtil.dp2px(5), paint1);
            }
        }
    }

    private void setWidthHeight(int w, int h) {
        // Subtracting the padding and the whole thumb width gives the distance the thumb centre
        // travels, which is why drawData adds half the thumb back as its start offset. Blocks are
        // 2 × dp2px(5) tall.
        width = w - getPaddingStart() - getPaddingEnd() - getThumb().getIntrinsicWidth();
        height = h;
        halfHeight = height / 2;
        halfProgressHeight = DipUtil.dp2px(5);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setWidthHeight(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setRectPoints(List<Duiration> points) {
        synchronized (pointsLock) {
            // A fresh array is built under the lock, so drawing sees either the old set or the new
            // set whole. Nothing here calls invalidate, so new blocks appear on the next redraw.
            rectPoints = new Duiration[points.size()];
            for(int i=0;i<points.size();i++ ){
                rectPoints[i]=points.get(i);
            }
        }
    }

    public void setDuration(int duration) {
        if (mDuation == duration) {
            return;
        }
        mDuation = duration;
        LogUtils.d("duration is " + mDuation);
    }

    protected void init() {
        Log.e("-----", "init");
        list = new SparseArray<>();
        paint1 = new Paint();
        paint1.setColor(Color.WHITE);
    }

    private final Object pointsLock = new Object();

    private Duiration[] rectPoints = new Duiration[0];

    public static class Duiration {
        public int mTime = 0;
        public int Duiration = 0;
    }

    public static final class PointStruct {
        public String id;
        public String name;
        public String time;
        public int point;
        public int curTime;
        public int duration;
    }
}
