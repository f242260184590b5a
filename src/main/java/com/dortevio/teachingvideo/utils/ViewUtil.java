/*
 * Static helpers that detach a view from its parent and read a view's window position.
 */
package com.dortevio.teachingvideo.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * 将指定的view从其父节点移除
     */
    public static void removeFromParent(View v){
        if(null==v){
            return ;
        }
        if(null==v.getParent()){
            return ;
        }
        ((ViewGroup)v.getParent()).removeView(v);
    }

    /**
     * 获取view相对于窗口的位置
     */
    public static int[] getXY(View v){
        // A null view yields {0,0} rather than throwing.
        if(null==v){
            return new int[]{0,0};
        }
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }
}
