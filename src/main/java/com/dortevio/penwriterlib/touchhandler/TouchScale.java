/*
 * Resizes the current selection by dragging. The pointer's offset from its down point is measured
 * in the selection view's local frame, through the inverse of the view's matrix, and added to the
 * selection's starting width and height. Down captures the selected view, its inverse matrix and
 * its starting size. Each move previews the clamped size on the view, up turns the final size into
 * scale factors about a pivot and records an undoable action, and cancel restores the starting
 * size. The fields are shared between these cases, so a down must come first.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.Page;
import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

import java.util.List;

public class TouchScale implements ITouchHandler {

    private PenWriterView mPenWriterView;
    /**
     * True while idle; cleared on down and set again by finish, which both up and cancel call.
     */
    private boolean mFinish = true;
    private SelectedView mSelectedView;

    /**
     * Floor for a dragged width or height, but only for selections at least this large; smaller
     * ones are floored at their own starting size.
     */
    private static final float SCALE_MIN_WIDTHHEIGHT = 40f;

    private int mDownWidth;
    private int mDownHeight;
    private float mDownX, mDownY;
    /**
     * Inverse of the selected view's matrix taken once at down; every later point goes through
     * this snapshot, so move and up are measured in the same frame as the down point.
     */
    private Matrix mBaseInverseMatrix = new Matrix();
    /**
     * Scratch pair reused for each point mapping, so no array is allocated per event.
     */
    private float[] xy = new float[2];


    public TouchScale(PenWriterView penWriterView) {
        mPenWriterView = penWriterView;
    }

    @Override
    public void touch(MotionEvent event, int id) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mFinish = false;
                mSelectedView = mPenWriterView.getSelectedView();
                mSelectedView.getMatrix().invert(mBaseInverseMatrix);
                mDownWidth = mSelectedView.getWidth();
                mDownHeight = mSelectedView.getHeight();
                xy[0] = event.getX(id);
                xy[1] = event.getY(id);
                mBaseInverseMatrix.mapPoints(xy);
                mDownX = xy[0];
                mDownY = xy[1];
                break;
            case MotionEvent.ACTION_MOVE:
                xy[0] = event.getX(id);
                xy[1] = event.getY(id);
                mBaseInverseMatrix.mapPoints(xy);
                // Size is the starting size plus the local drag distance, e.g. start width 100,
                // down at local x 50 and pointer now at 120 gives 170.
                float width = xy[0] - mDownX + mDownWidth;
                float height = xy[1] - mDownY + mDownHeight;
                // The floor is min(start, 40): a 100-wide selection dragged to width -30 becomes
                // 40, while a 20-wide one stops at 20, so a small selection can grow but never
                // shrink below itself.
                float widthOfMin = Math.min(mDownWidth, SCALE_MIN_WIDTHHEIGHT);
                float heightOfMin = Math.min(mDownHeight, SCALE_MIN_WIDTHHEIGHT);
                width = Math.max(width, widthOfMin);
                height = Math.max(height, heightOfMin);
                // Only the preview view is resized here; the nodes change at up, through the undo
                // action.
                mSelectedView.setScaleView(width, height);
                mPenWriterView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Pending text box edits are saved and the preview scale is ended before the nodes
                // themselves are scaled.
                mSelectedView.saveLastTextBoxEdit();
                mSelectedView.finishScale();
                // The move case's size calculation is repeated with the up position, so the result
                // does not depend on whether a move arrived at that point.
                xy[0] = event.getX(id);
                xy[1] = event.getY(id);
                mBaseInverseMatrix.mapPoints(xy);
                width = xy[0] - mDownX + mDownWidth;
                height = xy[1] - mDownY + mDownHeight;
                widthOfMin = Math.min(mDownWidth, SCALE_MIN_WIDTHHEIGHT);
                heightOfMin = Math.min(mDownHeight, SCALE_MIN_WIDTHHEIGHT);
                width = Math.max(width, widthOfMin);
                height = Math.max(height, heightOfMin);
                // The view turns final and starting sizes into a factor for each axis, and px, py
                // are the pivot that execute and redo scale around.
                float scalex = mSelectedView.getScaleX(width ,mDownWidth);
                float scaley = mSelectedView.getScaleY(height ,mDownHeight);
                float px = mSelectedView.getPX();
                float py = mSelectedView.getPY();
                Page page = mPenWriterView.getPage();
                List<AbsNode> nodeList = page.getRootNode().getSelectedNodeList();
                save(nodeList, scalex, scaley, px, py);
                finish(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel puts the preview back to its starting size and records no undo action.
                mSelectedView.setScaleView(mDownWidth, mDownHeight);
                mPenWriterView.invalidate();
                finish(false);
                break;
            default:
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

    /**
     * Node positions are captured before anything runs, so undo can reinsert the nodes at their
     * former places. Undo scales by the reciprocals about the same pivot, e.g. a factor of 2 is
     * undone by 0.5.
     */
    private void save(List<AbsNode> nodeList, final float scalex, final float scaley, final float px, final float py) {
        RootNode rootNode = mPenWriterView.getPage().getRootNode();
        final List<Integer> nodeIndexList = rootNode.getNodeIndexList(nodeList);
        UndoRedoAction action = new UndoRedoAction("ScaleAction",
                createExcuteRunnable(nodeList, scalex, scaley, px, py),
                createUndoRunnable(nodeList, nodeIndexList, 1 / scalex,1 / scaley, px, py),
                createRedoRunnable(nodeList, scalex, scaley, px, py));
        Page page =  mPenWriterView.getPage();
        page.getUndoRedo().addAction(action);
    }

    private Runnable createExcuteRunnable(final List<AbsNode> nodeList,
                                          final float scalex, final float scaley,
                                          final float px, final float py) {
        final Page page = mPenWriterView.getPage();
        final RootNode rootNode = mPenWriterView.getPage().getRootNode();
        return new Runnable() {
            @Override
            public void run() {
                // 页面有可能改变，改变则不执行
                if (mPenWriterView.getPage() != page) return;
                // Each node is taken out of the root node before its scale changes and added back
                // afterwards; this path neither rebuilds caches nor redraws.
                for (AbsNode node : nodeList) {
                    rootNode.removeNode(node);
                    node.setScale(scalex, scaley, px, py);
                    rootNode.addNode(node);
                }
                rootNode.setModified(true);
            }
        };
    }

    private Runnable createUndoRunnable(final List<AbsNode> nodeList, final List<Integer> nodeIndexList,
                                          final float scalex, final float scaley, final float px, final float py) {
        final Page page = mPenWriterView.getPage();
        final RootNode rootNode = mPenWriterView.getPage().getRootNode();
        return new Runnable() {
            @Override
            public void run() {
                // 页面有可能改变，改变则不执行
                if (mPenWriterView.getPage() != page) return;
                // Undo removes every node first, then reinserts them together at the saved
                // indices, restoring their earlier order.
                for (AbsNode node : nodeList) {
                    rootNode.removeNode(node);
                    node.setScale(scalex, scaley, px, py);
                }
                rootNode.addNodeList(nodeList, nodeIndexList);
                // The hiber cache is cleared and rebuilt from the whole root node before
                // redrawing, so the restored sizes show at once.
                mPenWriterView.getCacheBrowser().clearHiberCache();
                mPenWriterView.getCacheBrowser().saveNodeToHiberCache(page.getRootNode());
                mPenWriterView.invalidate();
                rootNode.setModified(true);
            }
        };
    }

    private Runnable createRedoRunnable(final List<AbsNode> nodeList,
                                        final float scalex, final float scaley,
                                        final float px, final float py) {
        final Page page = mPenWriterView.getPage();
        final RootNode rootNode = mPenWriterView.getPage().getRootNode();
        return new Runnable() {
            @Override
            public void run() {
                // 页面有可能改变，改变则不执行
                if (mPenWriterView.getPage() != page) return;
                // Redo repeats execute's steps, then also rebuilds the hiber cache and redraws so
                // the screen shows the rescaled nodes.
                for (AbsNode node : nodeList) {
                    rootNode.removeNode(node);
                    node.setScale(scalex, scaley, px, py);
                    rootNode.addNode(node);
                }
                mPenWriterView.getCacheBrowser().clearHiberCache();
                mPenWriterView.getCacheBrowser().saveNodeToHiberCache(page.getRootNode());
                mPenWriterView.invalidate();
                rootNode.setModified(true);
            }
        };
    }
}
