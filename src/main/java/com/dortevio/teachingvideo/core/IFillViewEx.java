/*
 * Abstract IFillView base that stores a state number and a final flag, both set by setState. Its
 * setView fills nothing and returns false unless a subclass overrides it.
 */
package com.dortevio.teachingvideo.core;

public abstract class IFillViewEx implements IFillView {

    int state;
    boolean isFinal;

    public void setState(int state, boolean isFinal) {
        this.state = state;
        this.isFinal = isFinal;
    }

    public int getState() {
        return state;
    }

    public boolean isFinal() {
        return isFinal;
    }

    @Override
    public boolean setView() {
        return false;
    }
}
