/*
 * Shows a flattened picture of the selected nodes. setSelectedNodeList draws every node once into
 * an offscreen ARGB bitmap the size of the range rectangle. onDraw then paints that bitmap through
 * the current scale. setScaleView changes both the layout size and the scale together, so the
 * stretched snapshot fills the resized view. Touches are never consumed.
 */
package com.dortevio.penwriterlib.selection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dortevio.penwriterlib.node.common.AbsNode;

import java.util.List;

public class SelectedInternalView extends FrameLayout {
    private Bitmap mBitmap;
    private Canvas mCanvas;

    private List<AbsNode> mSelectedNodeList;
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    private float mOriginWidth;
    private float mOriginHeight;

    public SelectedInternalView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Needs a prior non-empty setSelectedNodeList, because mOriginWidth/Height start at 0. For
     * example, an original 100x40 with scale 1.5 and 2 gives a layout of 150x80.
     */
    public void setScaleView(float scaleX, float scaleY) {
        getLayoutParams().width = (int) (mOriginWidth * scaleX);
        getLayoutParams().height = (int) (mOriginHeight * scaleY);
        mScaleX = scaleX;
        mScaleY = scaleY;
        requestLayout();
    }

    public void setSelectedNodeList(List<AbsNode> selectedNodeList, RectF rangeRectF) {
        // A zero-sized range would make createBitmap throw, so the method only clears the old
        // snapshot and returns before any layout change.
        if (selectedNodeList == null || rangeRectF == null || rangeRectF.width() == 0
                || rangeRectF.height() == 0) {
            if (mCanvas != null) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            return;
        }
        // A new selection resets the scale, so the fresh bitmap is first shown at its natural
        // size.
        mScaleX = 1f;
        mScaleY = 1f;
        mOriginWidth = rangeRectF.width();
        mOriginHeight = rangeRectF.height();
        getLayoutParams().width = (int) mOriginWidth;
        getLayoutParams().height = (int) mOriginHeight;
        mSelectedNodeList = selectedNodeList;

        // Width and height are truncated to ints, so a 100.7-wide range gives a 100-pixel bitmap.
        mBitmap = Bitmap.createBitmap((int) rangeRectF.width(), (int) rangeRectF.height(),
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mCanvas.save();
        // Shifts the drawing by minus the range origin, so the range's top-left lands at bitmap
        // (0,0). For example, a node at x=120 in a range with left=100 is drawn at bitmap x=20.
        mCanvas.translate(-rangeRectF.left, -rangeRectF.top);
        for (AbsNode node : mSelectedNodeList) {
            node.draw(mCanvas);
        }
        mCanvas.restore();
    }

    /**
     * Returns the same list object that was last passed to setSelectedNodeList.
     */
    public List<AbsNode> getSelectedNoteList() {
        return mSelectedNodeList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Scaling the canvas before drawing at (0,0) stretches the bitmap to match the layout size
        // set in setScaleView.
        canvas.scale(mScaleX, mScaleY);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.restore();
    }
}
