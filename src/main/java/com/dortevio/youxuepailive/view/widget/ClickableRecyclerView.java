/*
 * RecyclerView whose dispatchTouchEvent logs each event and returns false without calling super,
 * so neither it nor its children handle touches.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ClickableRecyclerView extends RecyclerView {
    public ClickableRecyclerView(Context context) {
        super(context);
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.v("LEM","ClickableRecyclerView dispatchTouchEvent");
        return false;
    }
}
