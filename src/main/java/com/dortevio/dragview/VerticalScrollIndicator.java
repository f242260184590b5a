/*
 * Vertical scroll host for a ScreenIndicator built from the same attributes, with the scroll bar
 * hidden. The public methods forward to that indicator. ScreenIndicator.setLevel scrolls this view
 * when the orientation is not portrait.
 */
package com.dortevio.dragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

////////////////////////////////////////////////////////////////////////////////////////////////////
//这里这个类是垂直滚动视图。
////////////////////////////////////////////////////////////////////////////////////////////////////

public class VerticalScrollIndicator extends ScrollView 
{
	private ScreenIndicator mScreenIndicator = null;

	public VerticalScrollIndicator(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		setBackgroundColor(Color.TRANSPARENT);
		
		setVerticalScrollBarEnabled(false);
		
		mScreenIndicator = new ScreenIndicator(context, attrs);
		addView(mScreenIndicator);
	}
	
	public void setLevel(int level)
	{
		mScreenIndicator.setLevel(level);
	}

	public void addIndicatorView(View child)
	{
		mScreenIndicator.addIndicatorView(child);
	}
	
	public void removeIndecatorView(View child)
	{
		mScreenIndicator.removeIndecatorView(child);
	}
	
	public void removeAllIndecatorView()
	{
		mScreenIndicator.removeAllIndecatorView();
	}
	
	public ScreenIndicator getScreenIndicator()
	{
		return mScreenIndicator;
	}
	
	public void setMaxScreenCount(int maxScreenCount)
	{
		// With no indicator children, the indicator is set to wrap content and centred, so the
		// "current/total" text appears in the middle.
		mScreenIndicator.setMaxScreenCount(maxScreenCount);
		if(mScreenIndicator.getIndicatorCount() <= 0)
		{
			FrameLayout.LayoutParams l = 
        		new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            
			mScreenIndicator.setLayoutParams(l);
		}
	}
}
