/*
 * Turns a touch stroke into a stored stroke node. Down resets the stroke maker for the current pen
 * and seeds a dirty rectangle. Each move grows that rectangle by the stroke width plus a margin,
 * extends the live path in the dynamic cache and redraws only the rectangle. Up calls
 * finish(true), which clears the live path, smooths the captured points and records an insert
 * action in the page's undo history; finish(false) drops the stroke without saving.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.Page;
import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.StrokeNode;
import com.dortevio.penwriterlib.pen.PenPaint;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;
import com.dortevio.penwriterlib.undoredo.actions.InsertUndoRedoAction;
import com.dortevio.penwriterlib.utils.LinearFilter;
import com.dortevio.penwriterlib.utils.StrokeMaker;

import java.util.Arrays;

public class TouchWrite implements ITouchHandler {

    private static final String ACTION_NAME = "WriteAction";

    private boolean isFinish = true;
    private PenPaint mPen;
    private Rect mWritingRect = new Rect();

    private StrokeMaker mStrokeMaker = new StrokeMaker();
    private PenWriterView mPenWriterView;

    public TouchWrite(PenWriterView penWriterView) {
        mPenWriterView = penWriterView;
        // The pen is fetched again on every down, so pen changes between strokes take effect.
        mPen = mPenWriterView.getPen();
    }

    @Override
    public void touch(MotionEvent event, int index) {
        int action = event.getActionMasked();
        // Any event, even an action no case handles, marks the handler as busy.
        isFinish = false;
        switch(action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mPen = mPenWriterView.getPen();
                // A 2x2 rectangle around the down point; it only grows until finish empties it, so
                // each redraw covers the whole stroke so far.
                mWritingRect.set((int) event.getX(index) -1, (int) event.getY(index) -1,
                        (int) event.getX(index) + 1, (int) event.getY(index) + 1);
                down(event, index);
                break;
            case MotionEvent.ACTION_MOVE:
                int strokeWidth = (int) Math.ceil(mPen.getStrokeWidth());
                int x = (int) event.getX(index);
                int y = (int) event.getY(index);
                // 5 为刷新区域的额外边距
                mWritingRect.union(x + strokeWidth + 5, y + strokeWidth + 5);
                mWritingRect.union(x - strokeWidth - 5, y - strokeWidth - 5);
                move(event, index);
                break;
            case MotionEvent.ACTION_UP:
                finish(true);
                break;
        }
    }

    @Override
    public void finish(boolean save) {
        if (save) up();
        mStrokeMaker.clearData();
        isFinish = true;
        mWritingRect.setEmpty();
    }

    @Override
    public boolean isFinish() {
        return isFinish;
    }


    private void move(MotionEvent event, int index) {
        // Moves are ignored while the stroke maker reports no points.
        if (mStrokeMaker.getN() == 0) return;
        Path path = mStrokeMaker.move(event, index);
        mPenWriterView.getCacheBrowser().savePathToDynamicCache(path, mPen);
        mPenWriterView.invalidate(mWritingRect);
    }

    private void down(MotionEvent event, int index) {
        mStrokeMaker.setMaxPointCount(mPen);
        mStrokeMaker.down(event, index, mPen.getStrokeWidth());
        mPenWriterView.invalidate(mWritingRect);
    }

    private void up() {
        mPenWriterView.getCacheBrowser().clearDynamicCache();
        saveStroke();
    }

    private void saveStroke() {
        if (mStrokeMaker.getN() == 0) return;
        mStrokeMaker.recoverData();
        Page page = mPenWriterView.getPage();
        // A stroke that gets no id is dropped here; finish still clears the maker's data
        // afterwards.
        int nodeId = page.getRootNode().createUniqueId();
        // 无法分配新的节点 id
        if (nodeId == -1) return;
        // Only the first getN() entries of the maker's buffers are used; the copies give the node
        // its own arrays of exactly that length.
        float[] xs = Arrays.copyOfRange(mStrokeMaker.getPxs(), 0, mStrokeMaker.getN());
        float[] ys = Arrays.copyOfRange(mStrokeMaker.getPys(), 0, mStrokeMaker.getN());
        float[] ps = Arrays.copyOfRange(mStrokeMaker.getPressures(), 0,mStrokeMaker.getN());
        // Smooths x, y and pressure with an 11-point Savitzky-Golay kernel before the node is
        // built.
        LinearFilter.smooth(LinearFilter.Filter.KERNEL_SAVITZKY_GOLAY_11, xs, ys, ps);
        StrokeNode strokeNode = StrokeNode.Creator.create(nodeId, mPen.getPenStyleId(), mPen.getPenEffectId(),
                mPen.getColor(), mPen.getStrokeWidth(), xs, ys, ps, mStrokeMaker.getN());
        UndoRedoAction undoRedoAction = new InsertUndoRedoAction(ACTION_NAME,mPenWriterView, strokeNode);
        page.getUndoRedo().addAction(undoRedoAction);
        mStrokeMaker.clearData();
    }
}
