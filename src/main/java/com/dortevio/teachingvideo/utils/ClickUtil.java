/*
 * Rejects clicks that come within 500 ms of the last accepted one. click uses one static timer
 * shared by all callers; clickMe uses a timer per instance whose gap setMinMeGapTime can change.
 * For clicks at 0, 300 and 600 ms, the 300 ms click is refused and the 600 ms one passes, because
 * refused clicks do not reset the timer.
 */
package com.dortevio.teachingvideo.utils;

public class ClickUtil {

    private static int clickMinGapTime = 500;
    private static long lastClickTime;
    public static boolean click(){

        if(System.currentTimeMillis() - lastClickTime < clickMinGapTime){
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    private static void setMinGapTime(int t){
        clickMinGapTime = t;
    }

    private int minClickMeGapTime = 500;
    private long lastClickMeTime;
    public void setMinMeGapTime(int t){
        minClickMeGapTime = t;
    }

    public boolean clickMe(int index){
        if(System.currentTimeMillis() - lastClickMeTime < minClickMeGapTime){
            return false;
        }
        lastClickMeTime = System.currentTimeMillis();
        return true;
    }
}
