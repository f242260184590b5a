/*
 * Converts between pixels and dp using the display density, rounding to nearest by adding 0.5
 * before truncating; overloads without Resources use the system display. At density 2.0, 75 px
 * gives (int)(37.5 + 0.5) = 38 dp.
 */
package com.dortevio.teachingvideo.utils;

import android.content.res.Resources;

public class DipUtil {
	public static int px2dp(Resources res,int px) {
		final float scale = res.getDisplayMetrics().density;
		return (int)(px/scale + 0.5f);
	}
	

	public static int px2dp(int px) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int)(px/scale + 0.5f);
	}
	
	public static int dp2px(Resources res,float dipValue) {  
	        float scale = res.getDisplayMetrics().density;  
	        return (int) (dipValue * scale + 0.5f);  
	  
	} 

	
	public static int dp2px(float dipValue) {  
        float scale =  Resources.getSystem().getDisplayMetrics().density;  
        return (int) (dipValue * scale + 0.5f);  
  
	}
	
}
