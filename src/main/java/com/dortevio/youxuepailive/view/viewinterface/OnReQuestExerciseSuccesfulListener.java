/*
 * Callback pair reporting whether an exercise request succeeded or failed.
 */
package com.dortevio.youxuepailive.view.viewinterface;

public interface OnReQuestExerciseSuccesfulListener {
    public abstract void onGetExerciseSucceseful();
    public abstract void onGetExerciseFail();
}
