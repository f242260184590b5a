/*
 * Counts elapsed seconds on a java.util.Timer thread from construction and passes 1, 2, 3 and so
 * on to the listener each second until release.
 */
package com.dortevio.youxuepailive.view.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TriggerTimer {

    public interface OnTimerTriggerListener {
        void onSecond(int second);
    }

    Timer timer = new Timer();
    private OnTimerTriggerListener mOnTimerTriggerListener;
    private int second = 0;

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            second++;
            if (mOnTimerTriggerListener != null) {

                mOnTimerTriggerListener.onSecond(second);
            }
        }
    };

    public TriggerTimer(OnTimerTriggerListener ls) {
        mOnTimerTriggerListener = ls;
        // The first tick comes one second after construction; the listener runs on the timer's
        // thread.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new instance is needed to count again.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
