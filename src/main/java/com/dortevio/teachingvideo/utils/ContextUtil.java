package com.dortevio.teachingvideo.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Context helpers.
 */
public class ContextUtil {

    /** False for an activity that is finishing or destroyed; true for any other context. */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Finishes the context when it is an activity. */
    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
