/*
 * Classifies a touch as PALM, STYLUS or FINGER by comparing a MotionEvent pressure value with
 * three fixed constants using exact float equality. Every other value yields FINGER. The four
 * lookups differ only in which pressure they read: the first pointer now, a given pointer now, the
 * first pointer at a history position, or a given pointer at one.
 */
package com.dortevio.touchevent;

import android.view.MotionEvent;

public class TouchInfo {

    /**
     * Equality is exact, so a reported value that differs from one of these in any bit is classed
     * as FINGER.
     */
    private static final float FLAG_PALM = 0.011764707f;
    private static final float FLAG_STYLUS = 0.003921569f;
    private static final float FLAG_FINGER = 0.007843138f;

    public static final int PALM = 0;
    public static final int STYLUS = 1;
    public static final int FINGER = 2;

    /**
     * Classifies the touch by the pressure flag the driver reports.
     *
     * @param motionEvent motionEvent
     * @return touchInfo
     */
    public static int getType(MotionEvent motionEvent) {
        final float touchFlag = motionEvent.getPressure();
        if(FLAG_STYLUS == touchFlag) {
            return STYLUS;
        } else if(FLAG_PALM == touchFlag) {
            return PALM;
        } else {
            return FINGER;
        }
    }

    public static int getType(MotionEvent motionEvent, int pointerIndex) {
        final float touchFlag = motionEvent.getPressure(pointerIndex);
        if(FLAG_STYLUS == touchFlag) {
            return STYLUS;
        } else if(FLAG_PALM == touchFlag) {
            return PALM;
        } else {
            return FINGER;
        }
    }

    /**
     * Reads pointer 0 at history position pos, which counts from 0 up to getHistorySize() - 1.
     */
    public static int getHistoricalType(MotionEvent motionEvent, int pos) {
        final float touchFlag = motionEvent.getHistoricalPressure(0, pos);
        if(FLAG_STYLUS == touchFlag) {
            return STYLUS;
        } else if(FLAG_PALM == touchFlag) {
            return PALM;
        } else {
            return FINGER;
        }
    }

    public static int getHistoricalType(MotionEvent motionEvent, int pointerIndex, int pos) {
        final float touchFlag = motionEvent.getHistoricalPressure(pointerIndex, pos);
        if(FLAG_STYLUS == touchFlag) {
            return STYLUS;
        } else if(FLAG_PALM == touchFlag) {
            return PALM;
        } else {
            return FINGER;
        }
    }

    public static void openPalmInfo() {
    }
}
