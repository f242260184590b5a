/*
 * Reads a dimension resource through the context's Resources and truncates it to whole pixels.
 */
package com.dortevio.Popo;

import android.content.Context;

public class PoPoUtils {
    /**
     * 引用尺寸
     */

    public static int getDimension(Context ct, int viewId) {
        return (int) ct.getResources().getDimension(viewId);
    }
}
