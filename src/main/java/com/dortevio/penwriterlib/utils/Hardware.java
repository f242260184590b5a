package com.dortevio.penwriterlib.utils;

import android.view.MotionEvent;

/**
 * Tells what touches the page: the pen tip, the pen's eraser end (or its second side button), or
 * a finger.
 */
public final class Hardware {

    private Hardware() {
    }

    public static boolean isPenWriting(MotionEvent event, int index) {
        return event.getToolType(index) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    public static boolean isFingerWriting(MotionEvent event, int index) {
        return event.getToolType(index) == MotionEvent.TOOL_TYPE_FINGER;
    }

    public static boolean isErasing(MotionEvent event, int index) {
        int toolType = event.getToolType(index);
        return toolType == MotionEvent.TOOL_TYPE_ERASER
                || (toolType == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & MotionEvent.BUTTON_STYLUS_SECONDARY) != 0);
    }

    /**
     * The pen's first side button, which turns the pen into a selecting tool.
     */
    public static boolean isSideButtonPressed(MotionEvent event) {
        return (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
    }
}
