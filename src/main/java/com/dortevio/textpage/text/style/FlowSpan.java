/*
 * Reserves a box inside a line of text that is as large as an attached View's measured size plus
 * its margins, and draws nothing so that the view itself can be placed over that box. A layout
 * pass reports the box's position through onMeasured, and getLeft and getTop return it afterwards.
 * getSize needs the view to be measured already and to carry MarginLayoutParams.
 */
package com.dortevio.textpage.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FlowSpan extends ReplacementSpan {
    private final View mView;
    /**
     * Coordinates from the last onMeasured call; they stay 0 until it is called.
     */
    private int x;
    private int y;
    private String mInfo;
    
    public FlowSpan(View view) {
        mView = view;
    }
    
    public View getAttachView() {
        return mView;
    }
    
    public void setInfo(String info) {
        mInfo = info;
    }
    
    /**
     * Stores the position where the view should be laid out, and logs it with mInfo and the
     * measured size.
     */
    public void onMeasured(int x, int y) {
        this.x = x;
        this.y = y;
        
        Log.i("FlowSpan", "FlowSpan("+mInfo+"): x="+x+", y="+y+", w:"+mView.getMeasuredWidth()+", h:"+mView.getMeasuredHeight());
    }
    
    public int getLeft() {
        return x;
    }
    
    public int getTop() {
        return y;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        // The attached view draws itself; the span only reserves space.
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start,
            int end, Paint.FontMetricsInt fontMetricsInt) {
        final int w;
        final int h;

        if (mView != null) {
            // The cast throws ClassCastException unless the view's layout params are
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mView
                    .getLayoutParams();
            w = mView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            h = mView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
        } else {
            w = 0;
            h = 0;
        }

        if (fontMetricsInt != null && mView != null) {
            // Height is placed entirely above the baseline, e.g. a 40px view with 5px top and
            // bottom margins gives h=50, so ascent=-50 and descent=0.
            fontMetricsInt.ascent = -h;
            fontMetricsInt.descent = 0;

            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = 0;
        }

        // A null view yields width 0 and leaves the font metrics untouched.
        return w;
    }
    
}
