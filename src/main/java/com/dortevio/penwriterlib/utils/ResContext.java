package com.dortevio.penwriterlib.utils;

import android.content.Context;

/**
 * The context whose resources hold the pen writer's drawables (com.dortevio.penwriterlib.R). They
 * are built into the app, so this is the app's own context.
 */
public final class ResContext {

    private ResContext() {
    }

    public static Context getResContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static boolean hasRes(Context context) {
        return getResContext(context) != null;
    }
}
