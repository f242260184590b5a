package com.dortevio.teachingvideo.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Context helpers.
 */
public class ContextUtil {

    /** Finishes the context when it is an activity. */
    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
