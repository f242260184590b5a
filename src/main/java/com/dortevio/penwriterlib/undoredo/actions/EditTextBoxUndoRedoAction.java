/*
 * Builds an action that sets a text box node's text, color and text size, and can restore the
 * values it had before. The new values are bound into the execute and redo runnables. The undo
 * runnable reads the node's current values when the action is built, so the action must be created
 * before the node is changed. All three runnables come from one factory that checks the root node,
 * applies the values, rebuilds the hiber cache for the whole root and redraws.
 */
package com.dortevio.penwriterlib.undoredo.actions;

import android.util.Log;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

/**
 * 修改文本框文字撤销重做操作
 */

public class EditTextBoxUndoRedoAction extends UndoRedoAction {
    private static final String TAG = EditTextBoxUndoRedoAction.class.getSimpleName();
    /**
     * 撤销列表中显示的名字
     */
    private static final String ACTION = EditTextBoxUndoRedoAction.class.getSimpleName();

    public EditTextBoxUndoRedoAction(PenWriterView penWriterView,
                                     RootNode rootNode,
                                     TextBoxNode textBoxNode,
                                     String text,
                                     int color,
                                     float textSize
    ) {
        // Each factory gets its own fresh String copy of text, so no runnable shares its string
        // object with the caller.
        super(ACTION,
                createExcuteRunnable(penWriterView, rootNode, textBoxNode, new String(text), color, textSize),
                createUndoRunnable(penWriterView, rootNode, textBoxNode, new String(text), color, textSize),
                createRedoRunnable(penWriterView, rootNode, textBoxNode, new String(text), color, textSize));
    }

    private static Runnable createExcuteRunnable(final PenWriterView penWriterView,
                                                 final RootNode rootNode,
                                                 final TextBoxNode textBoxNode,
                                                 final String text,
                                                 final int color,
                                                 final float textSize
    ) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (penWriterView.getPage().getRootNode() != rootNode) {
                    // Unlike the other actions, a root mismatch is logged as an error before
                    // returning.
                    Log.e(TAG, "[undoredo] RootNode is different!");
                    return;
                }

                textBoxNode.setText(text);
                textBoxNode.setTextSize(textSize);
                textBoxNode.setColor(color);

                // 清楚，重新缓存
                penWriterView.getCacheBrowser().clearHiberCache();
                penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
                // 刷新覆写
                penWriterView.invalidate();
            }

        };
        return runnable;
    }

    private static Runnable createUndoRunnable(final PenWriterView penWriterView,
                                               final RootNode rootNode,
                                               final TextBoxNode oldTextBoxNode,
                                               final String oldText,
                                               final int oldColor,
                                               final float oldTextSize) {
        // The old values are read now, when the action is built, so undo restores the state as it
        // was at that moment. For example, if the box held "a" at size 12 before the edit, undo
        // sets "a" and 12 back.
        return createExcuteRunnable(penWriterView, rootNode, oldTextBoxNode, oldTextBoxNode.getText(), oldTextBoxNode.getColor(), oldTextBoxNode.getTextSize());
    }


    private static Runnable createRedoRunnable(final PenWriterView penWriterView,
                                               final RootNode rootNode,
                                               final TextBoxNode newTextBoxNode,
                                               final String newText,
                                               final int newColor,
                                               final float newTextSize) {
        return createExcuteRunnable(penWriterView, rootNode, newTextBoxNode, newText, newColor, newTextSize);
    }
}
