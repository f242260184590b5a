/*
 * Reports whether the context's current configuration is portrait.
 */
package com.dortevio.dragview;

import android.content.Context;
import android.content.res.Configuration;

////////////////////////////////////////////////////////////////////////////////////////////////////
//这里是提供的一些工具函数
////////////////////////////////////////////////////////////////////////////////////////////////////

public class UtilityFunction
{
	public static boolean isPortrait(Context context)
	{
    	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {
        	return false;
        }
        else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	return true;
        }
		
		// Undefined or any other orientation falls through to false, so callers lay out as in
		// landscape.
		return false;
	}
}
