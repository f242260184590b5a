/*
 * Selects nodes on the current page either by a tap or by dragging a rectangle. A down starts as a
 * tap; once the pointer's combined x and y travel from the down point exceeds 10 pixels it becomes
 * a drag, and later moves draw a dashed red outline into the dynamic cache. On up the outline is
 * cleared and unselected nodes are tested against the tap point or the rectangle. Newly selected
 * nodes are hidden, the selected view receives the full selection, and the hiber cache is rebuilt.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;

import java.util.List;

public class TouchSelect implements ITouchHandler {

    /**
     * True while idle; cleared on down and set again at up.
     */
    private boolean isFinish = true;
    private boolean isClick;

    private Path mSelectingPath = new Path();
    private Paint mSelectingPaint  = new Paint();
    private Rect mSelectingRect = new Rect();
    private int mDownX;
    private int mDownY;

    private PenWriterView mPenWriterView;

    public TouchSelect(PenWriterView penWriterView) {
        mPenWriterView = penWriterView;
        mSelectingPaint.setStyle(Paint.Style.STROKE);
        mSelectingPaint.setStrokeWidth(2);
        mSelectingPaint.setAntiAlias(true);
        mSelectingPaint.setColor(Color.RED);
        // Dash pattern: 10 on, 5 off, 5 on, 5 off.
        float[] intervals = {10,5,5,5};
        mSelectingPaint.setPathEffect(new DashPathEffect(intervals,0));
    }

    @Override
    public void touch(MotionEvent event, int id) {
        int x = (int) event.getX(id);
        int y = (int) event.getY(id);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isFinish = false;
                mDownX = x;
                mDownY = y;
                mSelectingRect.set(mDownX, mDownY, mDownX, mDownY);
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isClick) {
                    // Manhattan distance, e.g. from (100,100) to (104,107) is 4 + 7 = 11, which
                    // ends tap mode; the move that crosses the threshold draws nothing, and
                    // drawing starts with the next one.
                    int moveDistance = Math.abs(x-mDownX) + Math.abs(y-mDownY);
                    if (moveDistance > 10) isClick = false;
                } else {
                    mSelectingRect.set(mDownX, mDownY, x, y);
                    // sort() swaps edges so left ≤ right and top ≤ bottom when the drag goes up or
                    // left.
                    mSelectingRect.sort();
                    mSelectingPath.reset();
                    mSelectingPath.addRect(mSelectingRect.left, mSelectingRect.top,
                            mSelectingRect.right, mSelectingRect.bottom,Path.Direction.CCW);
                    mPenWriterView.getCacheBrowser().savePathToDynamicCache(mSelectingPath, mSelectingPaint);
                    mPenWriterView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                mPenWriterView.getCacheBrowser().clearDynamicCache();
                boolean selectedChanged = false;
                RootNode rootNode = mPenWriterView.getPage().getRootNode();
                List<AbsNode> nodeList = rootNode.getUnselectedNodeList();
                if (isClick) {
                    // 按照点点击，绘制顺序逆序，（后绘制的在上面）找一个元素
                    mSelectingRect.inset(-2, -2);
                    for (int i = nodeList.size() - 1; i >=0; i--) {
                        AbsNode node = nodeList.get(i);
                        // The loop stops at the first hit from the end, so one tap selects at most
                        // one node.
                        if (node.isIntersects(mSelectingRect)) {
                            node.setSelected(true);
                            node.setVisible(false);
                            selectedChanged = true;
                            break;
                        }
                    }
                } else {
                    // 按照框选择
                    for (AbsNode node : nodeList) {
                        // A drag may select many nodes, each tested against the rectangle from the
                        // last move.
                        if (node.isIntersectsMuch(mSelectingRect)) {
                            node.setSelected(true);
                            node.setVisible(false);
                            selectedChanged = true;
                        }
                    }
                }
                if (selectedChanged) {
                    // The whole selected list, including nodes selected earlier, is passed on; the
                    // hiber cache is rebuilt only when this gesture changed the selection.
                    List<AbsNode> selectedList = rootNode.getSelectedNodeList();
                    mPenWriterView.getSelectedView().setSelectedNodeList(selectedList);
                    mPenWriterView.getCacheBrowser().clearHiberCache();
                    mPenWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
                }
                mPenWriterView.invalidate();
                finish(false);
                break;
        }
    }

    @Override
    public void finish(boolean save) {
        isFinish = true;
    }

    @Override
    public boolean isFinish() {
        return isFinish;
    }
}
