/*
 * A view that fills a rectangle of the size set by setSunShineSize in translucent gold; until that
 * call it measures and draws as 0 by 0.
 */
package com.dortevio.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The highlight that ScreenIndicator lays over the current indicator view: a translucent block of
 * the size setSunShineSize gives.
 */
public class SunShine extends View
{
	private final Paint mPaint = new Paint();
	private int mWidth = 0;
	private int mHeight = 0;

	public SunShine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint.setColor(Color.argb(0x80, 0xff, 0xd7, 0x00));
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setSunShineSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
		// requestLayout is needed because onMeasure reads the new size; invalidate redraws the
		// view.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Draws the requested size, not the measured one, so when a parent limits the measure, the
		// excess is clipped.
		canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
	}
}
