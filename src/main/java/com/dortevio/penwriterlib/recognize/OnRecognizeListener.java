package com.dortevio.penwriterlib.recognize;

import android.graphics.Path;

/**
 * Results of the handwriting recognizer behind a PenRecogView.
 */
public interface OnRecognizeListener {
    /**
     * After each stroke: the candidates for what is written so far.
     *
     * @param recogResult candidates, best first
     * @param wordPath    the strokes of each recognized word
     */
    void onRecogTemp(String[] recogResult, Path[] wordPath);

    /**
     * When the pen has rested: the final candidates; the page is cleared after this.
     *
     * @param recogCodes first character of each candidate
     */
    void onRecogFinish(String[] recogResult, Path[] wordPath, short[] recogCodes);
}
