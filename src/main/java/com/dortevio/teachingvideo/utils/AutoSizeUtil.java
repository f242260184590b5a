/*
 * Converts pixel sizes to dp by dividing by the display density and truncating: 300 px at density
 * 2.0 gives 150, and so does 301 px.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;

public class AutoSizeUtil {
    public static int getPxAutoSize(Context context,int pxSlave){
        // A zero density would divide by zero, so the pixel value is returned unchanged.
        if(context.getResources().getDisplayMetrics().density!=0){
            return (int) (pxSlave / context.getResources().getDisplayMetrics().density);
        }

        return pxSlave;
    }

    public static int getPxByResId(Context context, int resId){
        return getPxAutoSize(context,context.getResources().getDimensionPixelSize(resId));
    }
}
