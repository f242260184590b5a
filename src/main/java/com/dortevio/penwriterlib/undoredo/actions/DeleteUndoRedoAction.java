/*
 * Builds an action that removes a given list of nodes from a root node and can restore them. The
 * root, the node list and the index list are kept as passed, not copied, so they must not change
 * while the action sits in the stacks. Each runnable returns at once if the view's current root is
 * not that root. Otherwise it edits the tree, clears the cache browser, saves the whole root into
 * the hiber cache again and redraws.
 */
package com.dortevio.penwriterlib.undoredo.actions;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

import java.util.List;

/**
 * 删除撤销重做操作
 */

public class DeleteUndoRedoAction extends UndoRedoAction {
    /**
     * 撤销列表中显示的名字
     */
    private static final String ACTION_NAME = "DeleteAction";


    public DeleteUndoRedoAction(PenWriterView penWriterView, RootNode rootNode, List<AbsNode> deleteNodeList, List<Integer> deleteNodeIndexArr) {
        super(ACTION_NAME,
                createExcuteRunnable(penWriterView, rootNode, deleteNodeList),
                createUndoRunnable(penWriterView, rootNode, deleteNodeList, deleteNodeIndexArr),
                createRedoRunnable(penWriterView, rootNode, deleteNodeList));
    }

    private static Runnable createExcuteRunnable(final PenWriterView penWriterView,
                                                 final RootNode rootNode,
                                                 final List<AbsNode> deleteNodeList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (penWriterView.getPage().getRootNode() != rootNode) {
                    return;
                }
                // Execute resets each node to unselected and visible before removing it, while
                // redo only removes it.
                for (AbsNode node : deleteNodeList) {
                    node.setSelected(false);
                    node.setVisible(true);
                    rootNode.removeNode(node);
                }

                // 清楚，缓存
                penWriterView.getCacheBrowser().clearCache();
                // The cache is cleared and then the entire root is saved again, not just the
                // affected nodes, so the cached picture matches the tree after the removal.
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
                // 刷新覆写
                penWriterView.invalidate();
            }
        };
        return runnable;
    }

    private static Runnable createUndoRunnable(final PenWriterView penWriterView,
                                               final RootNode rootNode,
                                               final List<AbsNode> deleteNodeList,
                                               final List<Integer> deleteNodeIndexArr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The guard compares object identity, so a new root object on the same page also
                // turns the runnable into a no-op.
                if (penWriterView.getPage().getRootNode() != rootNode) {
                    return;
                }

                // The deleted nodes go back through addNodeList together with deleteNodeIndexArr,
                // unlike the clear action, which adds each node with addNode.
                rootNode.addNodeList(deleteNodeList, deleteNodeIndexArr);

                // 清楚，缓存
                penWriterView.getCacheBrowser().clearCache();
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);

                // 刷新覆写
                penWriterView.invalidate();
            }
        };
        return runnable;
    }

    private static Runnable createRedoRunnable(final PenWriterView penWriterView,
                                               final RootNode rootNode,
                                               final List<AbsNode> deleteNodeList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (penWriterView.getPage().getRootNode() != rootNode) {
                    return;
                }
                for (AbsNode node : deleteNodeList) {
                    rootNode.removeNode(node);
                }

                // 清楚，缓存
                penWriterView.getCacheBrowser().clearCache();
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);

                // 刷新覆写
                penWriterView.invalidate();
            }
        };
        return runnable;
    }
}
