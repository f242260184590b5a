package com.dortevio.youxuepailive.view.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server takes them.
 */
public class TimeUtil {

    /** millis as "yyyy-MM-dd HH:mm:ss". */
    public static String getServTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
