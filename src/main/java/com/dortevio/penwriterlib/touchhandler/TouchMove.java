/*
 * Drags the current selection and records the move for undo. ACTION_DOWN captures the down point,
 * the selected view's translation and the root node's selected nodes. ACTION_MOVE shifts the
 * selected view by the pointer delta. ACTION_UP saves a MoveAction holding that delta, and
 * ACTION_CANCEL puts the view back. Only the selected view moves during the drag; the nodes
 * themselves are translated when the action's runnables run.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;
import com.dortevio.penwriterlib.utils.CacheBrowser;

import java.util.ArrayList;
import java.util.List;

public class TouchMove implements ITouchHandler {
    private PenWriterView mPenWriterView;
    /**
     * Pointer position at ACTION_DOWN; deltas for both the live drag and the saved action are
     * measured from here.
     */
    private float mDownX;
    private float mDownY;
    private List<AbsNode> mSelectedList;
    private SelectedView mSelectedView;
    /**
     * Selected view translation at ACTION_DOWN, so a drag adds to any offset the view already has.
     */
    private float mBaseX;
    private float mBaseY;
    private boolean mFinish;

    public TouchMove(PenWriterView penWriterView) {
        this.mPenWriterView = penWriterView;
    }

    public void touch(MotionEvent event, int index) {
        // Masked actions: 0 down, 1 up, 2 move, 3 cancel. Other actions are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.mFinish = false;
                this.mSelectedView = this.mPenWriterView.getSelectedView();
                this.mDownX = event.getX(index);
                this.mDownY = event.getY(index);
                this.mBaseX = this.mSelectedView.getTranslationX();
                this.mBaseY = this.mSelectedView.getTranslationY();
                RootNode rootNode = this.mPenWriterView.getPage().getRootNode();
                this.mSelectedList = rootNode.getSelectedNodeList();
                break;
            case MotionEvent.ACTION_UP:
                // Edits and pivot are saved before the move is recorded. The recorded delta
                // excludes mBaseX/mBaseY, e.g. down at (10,10) and up at (40,25) records (30,15)
                // whatever the view's earlier offset.
                this.mSelectedView.saveLastTextBoxEdit();
                this.mSelectedView.savePivot();
                float dx = event.getX(index) - this.mDownX;
                float dy = event.getY(index) - this.mDownY;
                this.save(dx, dy);
                this.finish(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float translateX = event.getX(index) - this.mDownX;
                float translateY = event.getY(index) - this.mDownY;
                // Live feedback only: the view follows base plus delta, e.g. a base of 20 and a
                // pointer moved 15 gives 35.
                this.mSelectedView.setTranslationX(this.mBaseX + translateX);
                this.mSelectedView.setTranslationY(this.mBaseY + translateY);
                this.mPenWriterView.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel restores the pre-drag translation and records nothing.
                this.mSelectedView.setTranslationX(this.mBaseX);
                this.mSelectedView.setTranslationY(this.mBaseY);
                this.mPenWriterView.invalidate();
                this.finish(false);
                break;
        }

    }

    /**
     * Needs a prior ACTION_DOWN, since mSelectedList is set there; the list is cleared and the
     * coordinates reset to 0.
     */
    public void finish(boolean isSave) {
        this.mFinish = true;
        this.mSelectedList.clear();
        this.mDownX = 0;
        this.mDownY = 0;
        this.mBaseX = 0;
        this.mBaseY = 0;
    }

    public boolean isFinish() {
        return this.mFinish;
    }

    private void save(float translateX, float translateY) {
        // Copies the selection because finish clears mSelectedList right after save returns.
        List<AbsNode> seletedList = new ArrayList<>(this.mSelectedList);
        TouchMove.MoveAction action = new TouchMove.MoveAction(this.mPenWriterView, seletedList, translateX, translateY);
        this.mPenWriterView.getPage().getUndoRedo().addAction(action);
    }

    private static class MoveAction extends UndoRedoAction {
        private static String NAME = MoveAction.class.getSimpleName();

        /**
         * Undo gets the negated delta and the node indices read now, before any runnable has
         * changed the child order.
         */
        public MoveAction(PenWriterView penWriterView, List<AbsNode> selectedNodeList, float translateX, float translateY) {
            super(NAME
                    , createExcuteRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, translateX, translateY)
                    , createUndoRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, penWriterView.getPage().getRootNode().getNodeIndexList(selectedNodeList), -translateX, -translateY)
                    , createRedoRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, translateX, translateY));
        }

        /**
         * Each node is removed, translated and added back to the page's current root node, then
         * the root is flagged modified. Unlike redo, this runnable neither rebuilds the hiber
         * cache nor invalidates.
         */
        public static Runnable createExcuteRunnable(final PenWriterView penWriterView, final RootNode rootNode, final List<AbsNode> selectedNodeList, final float translateX, final float translateY) {
            Runnable runnable = new Runnable() {
                public void run() {
                    RootNode rootNode = penWriterView.getPage().getRootNode();
                    for (AbsNode node : selectedNodeList) {
                        rootNode.removeNode(node);
                        node.setTranslate(translateX, translateY);
                        rootNode.addNode(node);
                    }

                    rootNode.setModified(true);
                }
            };
            return runnable;
        }

        public static Runnable createUndoRunnable(final PenWriterView penWriterView, final RootNode rootNode, final List<AbsNode> selectedNodeList, final List<Integer> indexList, final float translateX, final float translateY) {
            return new Runnable() {
                public void run() {
                    CacheBrowser cacheBrowser = penWriterView.getCacheBrowser();
                    RootNode rootNode = penWriterView.getPage().getRootNode();

                    // Nodes are moved back by the negated delta while detached, then reinserted
                    // together at their recorded indices so the original order is restored.
                    for (AbsNode node : selectedNodeList) {
                        rootNode.removeNode(node);
                        node.setTranslate(translateX, translateY);
                    }

                    rootNode.addNodeList(selectedNodeList, indexList);
                    cacheBrowser.clearHiberCache();
                    cacheBrowser.saveNodeToHiberCache(rootNode);
                    penWriterView.invalidate();
                    rootNode.setModified(true);
                }
            };
        }

        /**
         * Same node update as execute, followed by a hiber cache rebuild and a redraw so the
         * restored move shows.
         */
        public static Runnable createRedoRunnable(final PenWriterView penWriterView, final RootNode rootNode, final List<AbsNode> selectedNodeList, final float translateX, final float translateY) {
            Runnable runnable = new Runnable() {
                public void run() {
                    CacheBrowser cacheBrowser = penWriterView.getCacheBrowser();
                    RootNode rootNode = penWriterView.getPage().getRootNode();

                    for (AbsNode node : selectedNodeList) {
                        rootNode.removeNode(node);
                        node.setTranslate(translateX, translateY);
                        rootNode.addNode(node);
                    }

                    cacheBrowser.clearHiberCache();
                    cacheBrowser.saveNodeToHiberCache(rootNode);
                    penWriterView.invalidate();
                    rootNode.setModified(true);
                }
            };
            return runnable;
        }
    }
}
