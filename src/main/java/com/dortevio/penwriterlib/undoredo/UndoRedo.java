package com.dortevio.penwriterlib.undoredo;

import java.util.LinkedList;

/**
 * 撤销重做栈管理类
 */
public class UndoRedo {
    // 撤消重做栈深度
    private static final int STACK_DEPTH = 30;

    /** 撤消栈 */
    private LinkedList<UndoRedoAction> undoStack;
    /** 重做栈 */
    private LinkedList<UndoRedoAction> redoStack;

    public UndoRedo() {
        this.undoStack = new LinkedList<UndoRedoAction>();
        this.redoStack = new LinkedList<UndoRedoAction>();
    }

    /**
     * 添加一个action,同时清空重做栈
     * @param newUndoRedoAction
     */
    public void addAction(UndoRedoAction newUndoRedoAction) {
        // 撤消栈只保持一定深度
        if (this.undoStack.size() >= STACK_DEPTH)
            this.undoStack.removeFirst();
        // The oldest entry was dropped above once 30 were held, so the 31st action makes the first
        // one unreachable.
        this.undoStack.addLast(newUndoRedoAction);
        // A new action forks the history: anything undone before it can no longer be redone.
        this.redoStack.clear();

        // The action is pushed before it runs. With no execute runnable it is only recorded, for
        // work the caller has already done.
        if(newUndoRedoAction.getExecuteRunnable() != null){
            newUndoRedoAction.execute();
        }
    }

    /**
     * 撤销上一个action
     */
    public void undoLastAction() {
        // 撤销栈非空
        if (undoStack.size() > 0) {
            // 将撤销栈的最后一个action对象取出并从撤销栈删除
            UndoRedoAction lastUndo = undoStack.getLast();
            // Undo and redo only move actions between the two stacks, so together they never hold
            // more than 30.
            undoStack.remove(lastUndo);
            redoStack.add(lastUndo);
            // 执行撤销执行器
            lastUndo.undo();
        }
    }

    /**
     * 重做上一个action
     */
    public void redoLastAction() {
        // 重做栈非空
        if (redoStack.size() > 0) {
            // 将重做栈的最后一个action对象取出并从重做栈删除
            UndoRedoAction lastRedo = redoStack.getLast();
            redoStack.remove(lastRedo);
            undoStack.add(lastRedo);
            // 执行重做执行器
            lastRedo.redo();
        }
    }

    /**
     * 是否可以重做
     *
     * @return true if we can redo to a previous action. False otherwise.
     */
    public boolean canRedo() {
        return redoStack != null && redoStack.size() > 0;
    }

    /**
     * 是否可以撤销
     *
     * @return true if we can undo to a previous action. False otherwise.
     */
    public boolean canUndo() {
        return undoStack != null && undoStack.size() > 0;
    }

    /**
     * Clear any actions from the undo and redo stack.
     */
    public void reset() {
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * Dispose the undo&redo instance
     */
    public void dispose() {
        reset();
    }

    public String getUndoActionListLabel() {
        String label = null;
        // Null when nothing can be undone. Otherwise this is the name of the action that undo
        // would reverse.
        if (undoStack.size() > 0) {
            label = undoStack.getLast().getName();
        }
        return label;
    }

    public String getRedoActionListLabel() {
        String label = null;
        if (redoStack.size() > 0) {
            label = redoStack.getLast().getName();
        }
        return label;
    }
}
