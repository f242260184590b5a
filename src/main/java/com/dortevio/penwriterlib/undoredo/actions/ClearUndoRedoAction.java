/*
 * Builds an action that empties the current page's root node and can put the removed children
 * back. The children are captured when the action is built, before the clear runs, so undo re-adds
 * that snapshot. Execute and redo share one clearing routine. Every runnable first checks that the
 * page still holds the same root node, and otherwise does nothing.
 */
package com.dortevio.penwriterlib.undoredo.actions;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

/**
 * 清屏撤销重做操作
 */

public class ClearUndoRedoAction extends UndoRedoAction {
    /**
     * 撤销列表中显示的名字
     */
    private static final String ACTION_NAME = "ClearAllAction";

    /**
     * All the page lookups happen here, so the action is bound to the root node present at
     * construction and to its children at that moment.
     */
    public ClearUndoRedoAction(PenWriterView penWriterView) {
        super(ACTION_NAME,
                createExecuteRunnable(penWriterView, penWriterView.getPage().getRootNode()),
                createUndoRunnable(penWriterView, penWriterView.getPage().getRootNode(),
                        penWriterView.getPage().getRootNode().getChildArr()),
                createRedoRunnable(penWriterView, penWriterView.getPage().getRootNode()));
    }

    private static Runnable createExecuteRunnable(final PenWriterView penWriterView,
                                                  final RootNode rootNode) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skips the work if the view has moved to a different root since the action was
                // built, so the wrong tree is never cleared.
                if (rootNode != penWriterView.getPage().getRootNode()) {
                    return;
                }
                rootNode.removeAllNodes();
                penWriterView.clearSelected();
                // 缓存
                penWriterView.getCacheBrowser().clearCache();
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
                // 刷新覆写
                penWriterView.invalidate();
            }
        };
        return runnable;
    }

    private static Runnable createUndoRunnable(final PenWriterView penWriterView,
                                               final RootNode rootNode,
                                               final AbsNode[] nodeArr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (rootNode != penWriterView.getPage().getRootNode()) {
                    return;
                }
                // 将节点数组全部重新加入
                for (AbsNode node : nodeArr) {
                    // Restored nodes come back unselected and visible, whatever their state was
                    // when they were cleared.
                    node.setSelected(false);
                    node.setVisible(true);
                    rootNode.addNode(node);
                }
                penWriterView.getCacheBrowser().clearCache();
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
                // 刷新覆写
                penWriterView.invalidate();
            }
        };
        return runnable;
    }

    private static Runnable createRedoRunnable(PenWriterView penWriterView, RootNode rootNode) {
        return createExecuteRunnable(penWriterView, rootNode);
    }
}
