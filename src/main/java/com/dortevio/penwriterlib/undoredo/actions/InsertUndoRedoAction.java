/*
 * Builds an action that puts a single node into whatever root node the view's page holds when the
 * runnable runs, and removes it again on undo. Execute and redo do the same work: add the node,
 * then save only that node to the hiber cache and redraw its rectangle if it is visible.
 */
package com.dortevio.penwriterlib.undoredo.actions;

import com.dortevio.penwriterlib.Page;
import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.node.common.IGraphicsNode;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

/**
 * 插入撤销重做操作
 */
public class InsertUndoRedoAction extends UndoRedoAction {
    public InsertUndoRedoAction(String name, PenWriterView penWriterView, final AbsNode node) {
        super(name,
                createExcuteRunnable(penWriterView, node),
                createUndoRunnable(penWriterView, node),
                createRedoRunnable(penWriterView, node));
    }

    private static Runnable createExcuteRunnable(final PenWriterView penWriterView, final AbsNode node) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The page is looked up on each run, so unlike the other actions there is no root
                // identity check.
                final Page page = penWriterView.getPage();
                InsertUndoRedoAction.addNode(page, node);
                refreshHiber(penWriterView, node);
            }
        };
        return runnable;
    }

    private static Runnable createUndoRunnable(final PenWriterView penWriterView, final AbsNode node) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final RootNode rootNode = penWriterView.getPage().getRootNode();
                // Undo refreshes only when the node was actually found and removed, and then
                // rebuilds the hiber cache from the whole root.
                if (rootNode.removeNode(node)) {
                    penWriterView.getCacheBrowser().clearHiberCache();
                    refreshHiber(penWriterView, rootNode);
                }
            }
        };
        return runnable;
    }

    private static Runnable createRedoRunnable(final PenWriterView penWriterView, final AbsNode node) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Page page = penWriterView.getPage();
                InsertUndoRedoAction.addNode(page, node);
                refreshHiber(penWriterView, node);
            }
        };
        return runnable;
    }

    private static void addNode(Page page, AbsNode node) {
        final RootNode rootNode = page.getRootNode();
        // The node is removed before it is added, so if it is already in the root it is re-added
        // rather than added a second time.
        rootNode.removeNode(node);
        rootNode.addNode(node);
    }

    private static void refreshHiber(PenWriterView penWriterView, IGraphicsNode node) {
        // An invisible node causes neither a cache save nor a redraw.
        if (node.isVisible()) {
            penWriterView.getCacheBrowser().saveNodeToHiberCache(node);
            penWriterView.invalidate(node.getRect());
        }
    }
}
