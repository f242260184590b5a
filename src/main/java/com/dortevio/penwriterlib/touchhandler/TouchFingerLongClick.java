/*
 * Detects a finger long press on the page and selects the node under it. ACTION_DOWN records the
 * start point and time, unless the view already has a selection or Hardware.isFingerWriting
 * rejects the pointer. Each later ACTION_MOVE cancels if the pointer drifted too far, and
 * otherwise fires the long press once 800 ms have passed. The result is exposed through
 * isFingerLongClick. Once the gesture finishes, further moves are ignored until the next down.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.utils.Hardware;

import java.util.List;

public class TouchFingerLongClick implements ITouchHandler {
    /**
     * Maximum allowed drift in pixels, measured as |dx| + |dy|; moving 6 right and 5 down gives 11
     * and cancels.
     */
    private static final int RANGE_LONG_CLICK = 10;
    /**
     * Hold time in milliseconds; it is only checked when an ACTION_MOVE arrives, so the long press
     * fires on the first move event after 800 ms.
     */
    private static final int TIME_LONG_CLICK = 800;
    private PenWriterView mPenWriterView;
    private long mDownTimestamp;
    private int mDownX;
    private int mDownY;
    private Rect mSelectingRect;
    private boolean mFingerLongClick;
    private boolean mFinish;
    private boolean mEnable = true;

    public TouchFingerLongClick(PenWriterView penWriterView) {
        this.mPenWriterView = penWriterView;
        this.mSelectingRect = new Rect();
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public boolean isEnable() {
        return this.mEnable;
    }

    public void touch(MotionEvent event, int index) {
        // While disabled, events only clear the long-press result and leave the finish state
        // untouched.
        if (!this.mEnable) {
            this.mFingerLongClick = false;
        } else {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (this.mPenWriterView.isSelected() || !Hardware.isFingerWriting(event, index)) {
                        this.mFingerLongClick = false;
                        this.finish();
                        return;
                    }

                    this.mDownX = (int) event.getX(index);
                    this.mDownY = (int) event.getY(index);
                    this.mDownTimestamp = System.currentTimeMillis();
                    this.mFingerLongClick = false;
                    this.mFinish = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!this.isFinish()) {
                        this.finish();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.isFinish()) {
                        return;
                    }
                    if (Math.abs(this.mDownX - event.getX(index)) + Math.abs(this.mDownY - event.getY(index)) > RANGE_LONG_CLICK) {
                        this.mFingerLongClick = false;
                        this.finish();
                        return;
                    }

                    if (System.currentTimeMillis() - this.mDownTimestamp >= TIME_LONG_CLICK) {
                        this.longClick();
                        this.finish();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public boolean isFingerLongClick() {
        return this.mFingerLongClick;
    }

    public void finish(boolean isSave) {
        this.mFinish = true;
    }

    public boolean isFinish() {
        return this.mFinish;
    }

    private void longClick() {
        boolean isChangeSelectedNode = false;
        RootNode rootNode = this.mPenWriterView.getPage().getRootNode();
        AbsNode[] nodeList = rootNode.getChildArr();
        AbsNode selectedNode = null;
        // The probe is the down point grown by 2 pixels on each side, e.g. (100,100) becomes
        // (98,98,102,102).
        this.mSelectingRect.set(this.mDownX, this.mDownY, this.mDownX, this.mDownY);
        this.mSelectingRect.inset(-2, -2);

        // Scans children from the end of the array, so the last matching node in the array is
        // chosen, and stops at the first hit.
        for (int i = nodeList.length - 1; i >= 0; --i) {
            AbsNode node = nodeList[i];
            if (node.isIntersects(this.mSelectingRect)) {
                isChangeSelectedNode = true;
                selectedNode = node;
                break;
            }
        }

        List<AbsNode> selectedNodeList;
        if (isChangeSelectedNode) {
            if (selectedNode != null) {
                // The chosen node is marked selected and hidden. The selected view then gets the
                // root's selected list, both caches are cleared and the hiber cache is rebuilt
                // from the root.
                selectedNode.setSelected(true);
                selectedNode.setVisible(false);
            }

            selectedNodeList = rootNode.getSelectedNodeList();
            this.mPenWriterView.getSelectedView().setSelectedNodeList(selectedNodeList);
            this.mPenWriterView.getCacheBrowser().clearDynamicCache();
            this.mPenWriterView.getCacheBrowser().clearHiberCache();
            this.mPenWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
            this.mPenWriterView.invalidate();
            this.mFingerLongClick = true;
        } else {
            this.mFingerLongClick = false;
        }

    }

    /**
     * Convenience overload; the isSave flag has no effect here.
     */
    private void finish() {
        this.finish(false);
    }
}
