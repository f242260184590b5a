/*
 * Seek bar that marks time points along its track. A SparseArray of PointStruct entries, swapped
 * in through makePoint, is drawn as dots over the normal bar, and the thumb is then drawn again on
 * top. Each dot's position is its dotTime as a fraction of its duration, scaled to the padded
 * track width that onMeasure records.
 */
package com.dortevio.youxuepailive.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.dortevio.youxuepailive.R;

public class DotSeekBar extends AppCompatSeekBar {
    /**
     * One marker: dotTime and durtionTime share a unit, and only their ratio decides where the dot
     * falls.
     */
    public static class PointStruct {
        public long exerciseId = 0;
        public long dotTime = 0;
        public boolean hasShow = false;
        public long durtionTime = 0;
    }

    /**
     * Fallback size used for drawing until onMeasure replaces it with the measured size.
     */
    protected int width = 1040;
    protected int height = 40;
    protected boolean isInit;
    protected Context context;
    protected Paint paint1, paint2;
    SparseArray<PointStruct> list;
    final int RADIUS = 4;
    private Bitmap dotbmp;

    public DotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    @SuppressLint("WrongCall")
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        int x = 0;
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                PointStruct struct = list.valueAt(i);
                // Entries with zero duration are skipped, which also avoids dividing by zero.
                if (struct.durtionTime != 0) {
                    // For example, dotTime 30 with duration 120 on a track of 1040 between the
                    // paddings gives x = 260 past the left padding.
                    x = getPaddingLeft() + (int) ((float) struct.dotTime / struct.durtionTime
                            * (width - getPaddingLeft() - getPaddingRight()));
                    // The bitmap is centred on x and vertically on the bar; without a bitmap, a
                    // red circle of radius 4 is drawn instead.
                    if (dotbmp != null) {
                        canvas.drawBitmap(dotbmp, x - dotbmp.getWidth() / 2, (height - dotbmp.getHeight()) / 2, paint1);
                    } else {
                        canvas.drawCircle(x, height / 2, RADIUS, paint1);
                    }
                }
            }

        }
        // Redraws the thumb over the dots, shifted by the left padding minus the thumb offset and
        // by the top padding.
        if (getThumb() != null) {
            canvas.save();
            canvas.translate(getPaddingLeft()-getThumbOffset(), getPaddingTop());
            getThumb().draw(canvas);
            canvas.restore();
        }
        isInit = false;
    }

    @Override
    synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        isInit = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A null argument is ignored. The new list replaces the old one by reference, so later edits
     * by the caller appear on the next draw; no redraw is requested here.
     */
    public void makePoint(SparseArray<PointStruct> list) {
        if (list != null) {
            if (this.list != null) {
                synchronized (this.list) {
                    this.list = list;
                }
            }
        }
    }

    protected void init() {
        list = new SparseArray<>();
        paint1 = new Paint();
        paint2 = new Paint();
        paint1.setColor(Color.RED);
        paint1.setTextSize(20);
        paint2.setStrokeWidth(20);
        paint2.setAntiAlias(true);
        // dotbmp is null if decoding fails, and drawData then falls back to circles.
        dotbmp = BitmapFactory.decodeResource(getResources(), R.drawable.microvideo_timedot);
    }
}
