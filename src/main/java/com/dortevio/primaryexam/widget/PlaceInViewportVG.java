/*
 * Flows children left to right in rows of fixed height, starting a new row when the next child
 * would pass the line width and leaving a fixed gap after each child. onMeasure and onLayout apply
 * the same wrap rule, so the measured height is the row count times the line height. Underline
 * mode adds an empty placeholder child and draws a line under every row. After each layout, a
 * registered callback receives the width and height the rows used.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortevio.primaryexam.R;

public class PlaceInViewportVG extends ViewGroup {

	private String TAG = getClass().getSimpleName();
	private Context mContext = null;

	public interface OnLayoutCallback {
		void layout(PlaceInViewportVG vg, int width, int height);
	}

	/**
	 * Pixel sizes loaded in init. The setters below change them without requesting layout, so new
	 * values apply from the next pass.
	 */
	private int mItemSpace = 0;
	private int mLineHeight = 0;
	private int mStrokeWidth = 0;
	/**
	 * onMeasure counts this view, so a group holding only it still measures one row tall, which
	 * gives onDraw one line to draw.
	 */
	private View mLineHolder = null;
	private boolean mDrawUnderLine = false;
	private Paint mPaint = null;

	private OnLayoutCallback mOnLayoutCallback = null;
	private int measureWidth;

	public PlaceInViewportVG(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PlaceInViewportVG(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		Resources res = getContext().getResources();
		mItemSpace = res
				.getDimensionPixelSize(R.dimen.place_viewport_item_space);
		mLineHeight = res.getDimensionPixelSize(R.dimen.place_viewport_line_h);
		mLineWidth = res.getDimensionPixelSize(R.dimen.place_viewport_line_w);

		measureWidth = res.getDimensionPixelSize(R.dimen.place_viewport_w);
		
		mStrokeWidth = res.getDimensionPixelSize(R.dimen.stroke_w_2);
		mPaint = new Paint();
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		mLineHolder = new View(mContext);
		mLineHolder.setMinimumHeight(mLineHeight);
		mLineHolder.setMinimumWidth(1);
	}

	private int mTotalHeight;
	private int mLineWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int nTotal = getChildCount();
		int nInsertWidth = 0;
		mTotalHeight = mLineHeight;

		// With line width 300 and space 10, widths 120, 120 and 80 go to x 0 and 130. Then 260 +
		// 80 exceeds 300, so the third child opens a second row.
		for (int i = 0; i < nTotal; i++) {
			View child = getChildAt(i);

			child.measure(100, heightMeasureSpec);

			if ((nInsertWidth + child.getMeasuredWidth()) > mLineWidth) {
				nInsertWidth = 0;
				// A first child wider than the line stays on row one instead of leaving an empty
				// row above it.
				if (i != 0) {
					mTotalHeight += mLineHeight;
				}
			}
			nInsertWidth += child.getMeasuredWidth() + mItemSpace;
		}

		if (nTotal == 0) {
			setMeasuredDimension(
					getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					0);
		} else {
			setMeasuredDimension(
					getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					mTotalHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int nLineStep = 0;
		int nTotal = getChildCount();
		int nInsertWidth = 0;

		for (int i = 0; i < nTotal; i++) {
			View child = getChildAt(i);
			// Unlike onMeasure, this skips the placeholder and GONE children, and it turns
			// INVISIBLE ones visible.
			if (child != null && child != mLineHolder
					&& child.getVisibility() != View.GONE) {
				child.setVisibility(View.VISIBLE);
				child.measure(measureWidth, bottom - top);

				if ((nInsertWidth + child.getMeasuredWidth()) > mLineWidth) {
					nInsertWidth = 0;
					if (i != 0)
						nLineStep++;
				}
				child.layout(nInsertWidth, mLineHeight * nLineStep, nInsertWidth
						+ child.getMeasuredWidth(), mLineHeight * nLineStep
						+ child.getMeasuredHeight());
				nInsertWidth += child.getMeasuredWidth() + mItemSpace;
			}
		}

		// The reported width is the full line width once there are several rows. Otherwise it is
		// the single row's used width, which includes one trailing gap.
		if (mOnLayoutCallback != null) {
			mOnLayoutCallback
					.layout(this, nLineStep > 0 ? this.mLineWidth : nInsertWidth,
							(nLineStep + 1) * mLineHeight);
		}
	}

	public void setLayoutLineHeight(int nLineHeight) {
		mLineHeight = nLineHeight;
	}

	public void setLayoutLineWidth(int nLineWidth) {
		mLineWidth = nLineWidth;
	}

	public void setItemSpace(int spaceWidth) {
		mItemSpace = spaceWidth;
	}

	public void removeAllViews() {
		super.removeAllViews();
		if (mDrawUnderLine) {
			addView(mLineHolder);
		}
	}

	public void setDragUnderLine(boolean bDraw) {
		mDrawUnderLine = bDraw;
		// ViewGroups skip onDraw while willNotDraw is set, so this turns the underline drawing on
		// or off.
		setWillNotDraw(!bDraw);
		if (indexOfChild(mLineHolder) < 0) {
			addView(mLineHolder);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ----- draw under line
		if (mDrawUnderLine) {
			// Needs a nonzero line height. A height of 120 with line height 40 draws three lines
			// at 40, 80 and 120, each raised by the stroke width.
			int nLineNum = getHeight() / mLineHeight;
			for (int i = 0; i < nLineNum; i++) {
				canvas.drawLine(0, mLineHeight * (i + 1) - mStrokeWidth,
						getWidth(), mLineHeight * (i + 1) - mStrokeWidth, mPaint);
			}
		}
	}

	public void setOnLayoutCallback(OnLayoutCallback l) {
		mOnLayoutCallback = l;
	}
}
