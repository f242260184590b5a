/*
 * Pairs a label with three optional Runnables that UndoRedo drives: execute runs once when the
 * action is added, and only if it was given; undo runs when the action leaves the undo stack; redo
 * runs when it leaves the redo stack. Each run method does nothing if its Runnable is null.
 */
package com.dortevio.penwriterlib.undoredo;

/**
 * 撤销重做事件,包含执行、撤销、重做三个执行器
 */
public class UndoRedoAction {
    // this description is used as the undo and redo list label
    private String name = "";
    private Runnable executeRunnable;
    private Runnable undoRunnable;
    private Runnable redoRunnable;

    /**
     * Any of the three Runnables may be null.
     */
    public UndoRedoAction(String name, Runnable execute, Runnable undo, Runnable redo) {
        this.name = name;
        this.executeRunnable = execute;
        this.redoRunnable = redo;
        this.undoRunnable = undo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void execute() {
        if(executeRunnable != null){
            executeRunnable.run();
        }
    }

    public void undo() {
        if(undoRunnable != null){
            undoRunnable.run();
        }
    }

    public void redo() {
        if(redoRunnable != null){
            redoRunnable.run();
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    public Runnable getExecuteRunnable() {
        return executeRunnable;
    }
}
