/*
 * Places an empty transparent text box where a tap lifts. A down within 40 pixels of the view's
 * right or bottom edge ends the gesture without inserting, and so does a move or lift more than 6
 * pixels from the down point on either axis. Otherwise the lift position, offset by 20 pixels,
 * gives the box's top-left corner, and the box size is clipped to the view.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.content.res.Resources;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.TextBoxNode;

public class TouchText implements ITouchHandler {

    private boolean mFinish;
    private PenWriterView mPenWriterView;
    private float mDownX, mDownY;

    /**
     * Default box size in density-independent units, converted to pixels in the constructor.
     */
    private int mTextBoxWidth = 400;
    private int mTextBoxHeight = 400;

    public TouchText(PenWriterView penWriterView) {
        mPenWriterView = penWriterView;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float ddpi= dm.density;
        if (ddpi > 0) {
            // The int field times the float density truncates, e.g. 400 at density 2.625 becomes
            // 1050.
            mTextBoxWidth *= ddpi;
            mTextBoxHeight *= ddpi;
        }
    }

    /**
     * Replaces the box size with pixel values directly, without density scaling.
     */
    public void setTextBoxWH(int width, int height) {
        mTextBoxWidth = width;
        mTextBoxHeight = height;
    }

    @Override
    public void touch(MotionEvent event, int id) {
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                mFinish = false;
                float rightBorder = mPenWriterView.getWidth();
                float bottomBorder = mPenWriterView.getHeight();
                if (rightBorder - event.getX(id) < 40) {
                    // Near an edge the gesture ends but the down point is still recorded; move and
                    // up then return early.
                    finish();
                } else if (bottomBorder - event.getY(id) < 40) {
                    finish();
                }
                mDownX = event.getX(id);
                mDownY = event.getY(id);
                break;
            case MotionEvent.ACTION_MOVE:
                if(isFinish()) return;
                if(isOutOfRange(event, id)) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                if(isFinish()) return;
                if(isOutOfRange(event, id)) {
                    finish();
                } else  {
                    // up 抬起
                    float l = event.getX(id) - 20;
                    float t = event.getY(id) - 20;
                    float r = l + mTextBoxWidth;
                    float b = t + mTextBoxHeight;
                    // 限制在页面内
                    r = Math.min(mPenWriterView.getWidth(), r);
                    b = Math.min(mPenWriterView.getHeight(), b);
                    RectF rectF = new RectF(l,t,r,b);
                    mPenWriterView.insertTextBox("", rectF, TextBoxNode.BG_TRANSPARENT);
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish(boolean save) {
        mFinish = true;
    }

    @Override
    public boolean isFinish() {
        return mFinish;
    }

    private boolean isOutOfRange(MotionEvent event, int id) {
        // Each axis is checked on its own, so 6 pixels in both x and y still counts as a tap.
        int bias = 6; // 容许的移动偏差
        return Math.abs(event.getX(id) - mDownX) > bias || Math.abs(event.getY(id) - mDownY) > bias;
    }

    private void finish() {
        finish(false);
    }

}
