/*
 * Pause instruction: getTime reports the duration given in milliseconds, while draw paints
 * nothing.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

public class InsWait
	extends
		Ins
{

		
	public InsWait(int timeMillis)
	{
		this.time = timeMillis;
	}
	
	
	@Override
	protected void draw( Canvas c, Paint p )
	{
		
	}
	
	
	@Override
	protected int getTime()
	{
		return time;
	}

	
	@Override
	public String toString()
	{
		return "InsWait [time=" + time + "]";
	}

	
}
