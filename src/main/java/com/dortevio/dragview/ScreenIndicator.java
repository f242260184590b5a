/*
 * Builds a page indicator: a row or column of caller-supplied indicator views, a SunShine
 * highlight laid over the current one, and a TextView that shows "current/total" when no indicator
 * views exist. Views are added and removed through addIndicatorView and removeIndecatorView, which
 * keep each child tagged with its position. setLevel, or a tap on a child, moves the highlight to
 * that child and notifies the listeners; setLevel also scrolls the parent so the child is in view.
 * mCurrent and mCount are shared by all of these. setLevel casts its parent to ScrollIndicator in
 * portrait and to VerticalScrollIndicator otherwise, so it must be hosted by the matching wrapper.
 */
package com.dortevio.dragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScreenIndicator extends FrameLayout implements WorkSpace.Indicator
{
	private static final String TAG = "Launcher.ScreenIndicator";
	/**
	 * Holds the indicator children; each child's tag is its index in this layout.
	 */
	private LinearLayout mIndicatorLy = null;
	/**
	 * Highlight sized to the current child plus PADDING on each side; shown only while at least
	 * one child exists.
	 */
	private SunShine mSunShine = null;
	private TextView mTextView = null;
	private OnClickIndicatorIndex mClickIndicator = null;
	private OnLevelChange mLevelChange = null;
	
	/**
	 * -1 means nothing is selected yet, so a first setLevel(0) is not skipped by the equality
	 * check.
	 */
	private int mCurrent = -1;
	/**
	 * Total screen count, used as the denominator of the text and as the upper bound when clamping
	 * a level. It is set by setMaxScreenCount but overwritten with the child count whenever a
	 * child is added or removed.
	 */
	private int mCount = 0;
	/**
	 * When true, setLevel hides the highlight instead of moving it.
	 */
	private boolean mIsRemoveMark = false;
	/**
	 * Pixels added around a child on each side, so an 80x80 child gets an 84x84 highlight.
	 */
	private static final int PADDING = 2;
	
	public ScreenIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setBackgroundColor(Color.TRANSPARENT);
		
		mIndicatorLy = new LinearLayout(context, attrs);
		mIndicatorLy.setHorizontalFadingEdgeEnabled(true);
		
		mSunShine = new SunShine(context, attrs);
		mSunShine.setVisibility(View.GONE);
		
		mTextView = new TextView(context, attrs);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setVisibility(View.GONE);
		mTextView.setTextSize(24.0F);
		
		// Landscape, or an undefined orientation, gives a centred vertical column to match
		// VerticalScrollIndicator; portrait gives a horizontal row.
		if(!UtilityFunction.isPortrait(context))
		{
			mIndicatorLy.setOrientation(LinearLayout.VERTICAL);
			mIndicatorLy.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else
		{
			mIndicatorLy.setOrientation(LinearLayout.HORIZONTAL);
			mIndicatorLy.setGravity(Gravity.CENTER_VERTICAL);
		}
		
		// The order sets the z-order inside the FrameLayout: the highlight draws over the row and
		// the text draws over both.
		addView(mIndicatorLy);
		addView(mSunShine);
		addView(mTextView);
	}
	
	/**
	 * Appends a child at a fixed 80x80 with 4 px margins, so neighbours are 88 px apart: child 0
	 * starts at 4 and child 1 at 92.
	 */
	public void addIndicatorView(View child)
	{
		LinearLayout.LayoutParams ll;
		if(!UtilityFunction.isPortrait(this.getContext()))
		{
			ll = new LinearLayout.LayoutParams(80, 80);
			ll.gravity = Gravity.CENTER;
		}
		else
		{
			ll = new LinearLayout.LayoutParams(80, 80);
			ll.gravity = Gravity.CENTER;
		}
		
		ll.setMargins(4, 4, 4, 4);
		mIndicatorLy.addView(child, ll);
		
		mCount = mIndicatorLy.getChildCount();
		if(mCount > 0 && mSunShine.getVisibility() != View.VISIBLE)
		{
			mSunShine.setVisibility(View.VISIBLE);
		}
		else if(mCount <= 0 && mSunShine.getVisibility() == View.VISIBLE)
		{				
			mSunShine.setVisibility(View.GONE);
		}
		
		// A first child switches from text mode back to showing the row.
		if(mCount > 0)
		{
			mIndicatorLy.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.GONE);
		}
			
		// Every child is re-tagged and given a fresh listener, so the indices stay correct after
		// earlier removals.
		for(int i = 0; i < mIndicatorLy.getChildCount(); i ++)
		{
			View v = mIndicatorLy.getChildAt(i);
			v.setTag(Integer.valueOf(i));
			v.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The index is read from the tag at click time, so it reflects any re-tagging
					// done later.
					mCurrent = ((Integer)v.getTag()).intValue();
					
					int x = v.getLeft();
					int y = v.getTop();
					
					mSunShine.setSunShineSize(v.getWidth() + 2*PADDING, v.getHeight() + 2*PADDING);
                
	                FrameLayout.LayoutParams fl = 
                		new FrameLayout.LayoutParams(v.getWidth() + 2*PADDING, v.getHeight() + 2*PADDING);
	                
	                fl.gravity = Gravity.TOP|Gravity.LEFT;
	                // Child coordinates are relative to the row, so the row's offset is added. For
	                // child 1 at left 92, the highlight's left margin is 90 plus the row's left.
	                fl.leftMargin = x - PADDING + mIndicatorLy.getLeft();
	                fl.topMargin = y - PADDING + mIndicatorLy.getTop();
	                			                
	                mSunShine.setLayoutParams(fl);
	                
	                // A tap updates mCurrent and notifies both listeners, but does not scroll the
	                // parent.
	                if(mClickIndicator != null)
                	{
                		mClickIndicator.OnClickIndex(mCurrent);
                	}
                
                	if(mLevelChange != null)
                	{
                		mLevelChange.OnScreenLevelChange(mCurrent);
                	}
				}});
		}
	}
	
	/**
	 * Re-tags the remaining children so indices stay contiguous: removing index 1 of three makes
	 * the old index 2 become 1.
	 */
	public void removeIndecatorView(View child)
	{
		mIndicatorLy.removeView(child);
		mCount = mIndicatorLy.getChildCount();
		for(int i = 0; i < mCount; i ++)
		{
			mIndicatorLy.getChildAt(i).setTag(Integer.valueOf(i));
		}
		// Only shows or hides the highlight; it stays where it was until the next setLevel or tap.
		if(mCount > 0)
		{
			if(mSunShine.getVisibility() != View.VISIBLE)
			{
				mSunShine.setVisibility(View.VISIBLE);
			}	
		}
		else if(mCount <= 0)
		{
			if(mSunShine.getVisibility() == View.VISIBLE)
			{
				mSunShine.setVisibility(View.GONE);
			}	
		}
	}
	
	/**
	 * Hides the highlight; mCount and mCurrent keep their previous values.
	 */
	public void removeAllIndecatorView()
	{
		mIndicatorLy.removeAllViews();
		mSunShine.setVisibility(View.GONE);
	}
	
	public void removeIndicatorMark(boolean enable)
	{
		mIsRemoveMark = enable;
	}
	
	/**
	 * Returns null for any index outside 0 to childCount-1.
	 */
	public View getIndicatorView(int index)
	{
		if(mIndicatorLy != null)
		{
			int count = mIndicatorLy.getChildCount();
			if(index >= 0 && index < count)
			{
				return mIndicatorLy.getChildAt(index);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Clamps the level, moves or hides the highlight, scrolls the parent so the child is visible,
	 * then reports the clamped index.
	 */
	@Override
	public void setLevel(int level)
	{
		// Without indicator views, only the "current/total" text is shown
		if(mIndicatorLy.getChildCount() <= 0)
		{
			// The level is shown 1-based: level 2 with mCount 5 gives "3/5".
			String text  = String.format("%1$d/%2$d", level+1,mCount);
			mTextView.setText(text);
			
			return;
		}
		
		// An unchanged level returns before scrolling or notifying.
		if(mCurrent == level)
			return;
			
		boolean flag = false;
		// The direction is taken from the unclamped level and decides which viewport edge the
		// child is aligned to.
		if(level > mCurrent)
		{
			flag = true;
		}
		else
		{
			flag = false;
		}
			
		// Out-of-range levels are clamped: with mCount 3, level 7 becomes 2 and level -1 becomes
		// 0.
		if(level >= mCount)
		{
			mCurrent = Math.max(0, mCount-1);
		}
		else if(level < 0)
		{
			mCurrent = 0;
		}
		else
		{
			mCurrent = level;
		}
		
		View v = mIndicatorLy.getChildAt(mCurrent);
		
		int x = v.getLeft();
		int y = v.getTop();
		
		if(!mIsRemoveMark)
		{
			mSunShine.setSunShineSize(v.getWidth() + 2*PADDING, v.getHeight() + 2*PADDING);
            
            FrameLayout.LayoutParams fl = 
            		new FrameLayout.LayoutParams(v.getWidth() + 2*PADDING, v.getHeight() + 2*PADDING);
            
            fl.gravity = Gravity.TOP|Gravity.LEFT;
            fl.leftMargin = x - PADDING + mIndicatorLy.getLeft();
            fl.topMargin = y - PADDING + mIndicatorLy.getTop();
            			                
            mSunShine.setLayoutParams(fl);
		}
		else
		{
			mSunShine.setVisibility(View.GONE);
		}
		
		if(UtilityFunction.isPortrait(getContext()))
		{
			ScrollIndicator si = (ScrollIndicator)this.getParent();
			
			if(flag)
			{
				// Moving forward with the child cut off at the right edge scrolls by the overflow.
				// With scrollX 0, width 300 and a child spanning 272 to 352, it scrolls by
				// 352+2-300 = 54.
				if(v.getRight() + PADDING - si.getScrollX() > si.getWidth() 
					&& v.getLeft() - PADDING - si.getScrollX() < si.getWidth())
				{
					si.scrollBy(v.getRight() + PADDING - si.getScrollX() - si.getWidth(), 0);
				}
				else if(v.getLeft() - PADDING - si.getScrollX() >= si.getWidth())
				{
					// For a child wholly past the right edge, this scrolls so its right edge plus
					// PADDING meets the viewport's right edge.
					si.scrollBy(v.getLeft() - si.getScrollX() - si.getWidth() + v.getWidth() + PADDING, 0);
				}
					
				else if(v.getRight() <= si.getScrollX())
				{
		            // If the child lies to the left of the viewport, its left edge minus PADDING
		            // becomes the scroll origin.
		            si.scrollTo(v.getLeft() - PADDING, v.getTop());
				}
				else if(v.getRight() + PADDING > si.getScrollX() && v.getLeft() - PADDING < si.getScrollX())
				{
		            si.scrollTo(v.getLeft() - PADDING, v.getTop());
				}
			}
			else
			{
				// Moving backward, a child cut off or hidden on the left is scrolled so its left
				// edge minus PADDING sits at the viewport start. With scrollX 100 and the child's
				// left at 92, this scrolls by -10.
				if(v.getLeft() - PADDING < si.getScrollX() && v.getRight() + PADDING >= si.getScrollX())
				{
					int value = si.getScrollX() - (v.getLeft() - PADDING);
					si.scrollBy(-value, 0);
				}
				else if(v.getRight() + PADDING < si.getScrollX())
				{
					int value = si.getScrollX() - (v.getLeft() - PADDING);
					si.scrollBy(-value, 0);
				}
				else if(v.getLeft() - PADDING >= si.getScrollX() + si.getWidth())
				{
		            // Moving backward to a child at or past the right edge aligns its right edge
		            // plus PADDING with the viewport's right edge.
		            si.scrollTo(v.getRight() + PADDING - si.getWidth(), v.getTop());
				}
				else if(v.getLeft() - PADDING < si.getScrollX() + si.getWidth() 
					&& v.getRight() + PADDING > si.getScrollX() + si.getWidth())
				{
		            si.scrollTo(v.getRight() + PADDING - si.getWidth(), v.getTop());
				}
			}
		}
		else
		{
			VerticalScrollIndicator vi = (VerticalScrollIndicator)this.getParent();
			
			if(flag)
			{
				// Mirrors the horizontal logic on the Y axis for the vertical column.
				if(v.getBottom() + PADDING - vi.getScrollY() > vi.getHeight() 
					&& v.getTop() - PADDING - vi.getScrollY() < vi.getHeight())
				{
					vi.scrollBy(0, v.getBottom() + PADDING - vi.getScrollY() - vi.getHeight());
				}
				else if(v.getTop() - PADDING - vi.getScrollY() >= vi.getHeight())
				{
					vi.scrollBy(0, v.getTop() - vi.getScrollY() - vi.getHeight() +v.getHeight() + PADDING);
				}
				else if(v.getBottom() <= vi.getScrollY())
				{
					vi.scrollTo(v.getLeft(), v.getTop() - PADDING);
				}
				else if(v.getBottom() + PADDING > vi.getScrollY() && v.getTop()-PADDING < vi.getScrollY())
				{
					vi.scrollTo(v.getLeft(), v.getTop() - PADDING);
				}
			}
			else
			{
				// Computed once because the first two backward cases scroll by the same amount.
				int value = vi.getScrollY() - (v.getTop() - PADDING);
				
				if(v.getTop() - PADDING < vi.getScrollY() && v.getBottom() + PADDING >= vi.getScrollY())
				{
					vi.scrollBy(0, -value);
				}
				else if(v.getBottom() + PADDING < vi.getScrollY())
				{
					vi.scrollBy(0, -value);
				}
				else if(v.getTop() - PADDING >= vi.getScrollY() + vi.getHeight())
				{
					vi.scrollTo(v.getLeft(), v.getBottom() + PADDING - vi.getHeight());
				}
				else if(v.getTop() - PADDING < vi.getScrollY() + vi.getHeight() 
					&& v.getBottom() + PADDING > vi.getScrollY() + vi.getHeight())
				{
					vi.scrollTo(v.getLeft(), v.getBottom() + PADDING - vi.getHeight());
				}
			}
		}
		
		// The listener runs after scrolling and receives the clamped index.
		if(mLevelChange != null)
		{
			mLevelChange.OnScreenLevelChange(mCurrent);
		}
	}
	
	/**
	 * With no children, switches to text mode, where setLevel only updates the "current/total"
	 * text.
	 */
	public void setMaxScreenCount(int maxScreenCount)
	{
		mCount = maxScreenCount;
		if(mIndicatorLy.getChildCount() <= 0)
		{
			mIndicatorLy.setVisibility(View.GONE);
			mSunShine.setVisibility(View.GONE);
			mTextView.setVisibility(View.VISIBLE);
		}
	}
	
	public int getIndicatorCount()
	{
		return mIndicatorLy.getChildCount();
	}
	
	/**
	 * Called only when a child is tapped.
	 */
	public interface OnClickIndicatorIndex
	{
		void OnClickIndex(int index);
	}
	
	public void setOnClickIndicatorIndex(OnClickIndicatorIndex oii)
	{
		mClickIndicator = oii;
	}
	
	/**
	 * Called both on a tap and at the end of a setLevel that changes the level.
	 */
	public interface OnLevelChange
	{
		void OnScreenLevelChange(int index);
	}
	
	public void setOnLevelChange(OnLevelChange oc)
	{
		mLevelChange = oc;
	}
}
