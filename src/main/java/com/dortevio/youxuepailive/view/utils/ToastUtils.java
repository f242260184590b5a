package com.dortevio.youxuepailive.view.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the live-class screens.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The server answered without the data that the screen asked for. */
    public static void showDataError(Context context) {
        show(context, "数据错误");
    }
}
