/*
 * Two navigation methods that take a Context, the second also a live course id.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;

public class LiveJumpUtil {

    public void toLive(Context context) {
    }

    public void toLiveCourse(Context context, int liveCourseId){
    }
}
