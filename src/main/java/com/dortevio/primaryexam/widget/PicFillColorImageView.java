/*
 * Shows a bitmap the user colors by tapping: onTouchEvent records the press point, and the click
 * listener then asks a shared QuickFill for the region around that point. In normal mode the
 * current fill color goes to QuickFill and each tap is kept as a FillTrack of touch point, color
 * and spans. In edge-marking mode a tap only outlines a region; fillBitmap later paints it and
 * records the track. The track list can be read and set back, and fillRegion replays a track
 * without changing the mark-edge setting.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dortevio.primaryexam.QuickFill;
import com.dortevio.primaryexam.QuickFill.Line;
import com.dortevio.primaryexam.R;

import java.util.ArrayList;
import java.util.List;

public class PicFillColorImageView extends ImageView {

	private int mRadius;
	private Paint mPaint;
	private int mHintColor = Color.GREEN;
	private Bitmap mFillBmp = null;
	private QuickFill mQuickFill = null;
	private int mPressedX = 0;
	private int mPressedY = 0;
	private ArrayList<Line> mFillLineList;
	private ArrayList<Line> mEdgeLineList;
	private int mFillColor;
	private boolean mMarkEdge = false;

	private static final String TAG=PicFillColorImageView.class.getSimpleName();
	
	public PicFillColorImageView(Context context) {
		super(context);
		init();
	}

	public PicFillColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mRadius = getContext().getResources().getDimensionPixelSize(R.dimen.pic_fill_color_img_radius);
		int strokeW3 = getResources().getDimensionPixelSize(R.dimen.stroke_w_3);
		mPaint = new Paint();
		mPaint.setColor(mHintColor);
		mPaint.setStrokeWidth(strokeW3);
		mPaint.setAntiAlias(true);
		mQuickFill = new QuickFill();
		// 点击进行填充事件
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isEnabled())
					return;
				
				if (mFillBmp != null) {
					if (mMarkEdge) {
						if (!isOldRegion(mPressedX, mPressedY, mFillLineList)) {
							mFillLineList = mQuickFill.getFillRegion(mFillBmp,
									new Rect(0, 0, mFillBmp.getWidth(),
											mFillBmp.getHeight()), mPressedX,
											mPressedY, 0, false);
							mEdgeLineList = mQuickFill.getEdgeLineRegion();
							fillBmpOnPixel(mQuickFill.getSeedColor());
							
							invalidate();
						}
					} else {
						ArrayList<Line> lineList = mQuickFill.getFillRegion(
								mFillBmp,
								new Rect(0, 0, mFillBmp.getWidth(), mFillBmp
										.getHeight()), mPressedX, mPressedY,
										mFillColor, true);
						if (lineList != null) {
							invalidate();
							markFillInfo(mFillColor, mPressedX, mPressedY, lineList);
						}
					}
				}
			}
		});
	}

	public void setMarkEdge(boolean bMark) {
		mMarkEdge = bMark;
		mQuickFill.setMarkEdge(bMark);
	}

	public boolean isMarkEdge() {
		return mMarkEdge;
	}

	/**
	 * In edge mode draws the two end points of every span and the edge lines in the hint color; in
	 * every mode it then draws a red dot of radius mRadius at the last press point.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMarkEdge) {
			mPaint.setColor(mHintColor);
			mPaint.setStyle(Paint.Style.STROKE);
			Line line;
			if (mFillLineList != null) {
				int num = mFillLineList.size();
				for (int i = 0; i < num; i++) {
					line = mFillLineList.get(i);
					canvas.drawPoint(line.startX, line.Y, mPaint);
					canvas.drawPoint(line.endX, line.Y, mPaint);
				}
			}
			if (mEdgeLineList != null) {
				int num = mEdgeLineList.size();
				for (int i = 0; i < num; i++) {
					line = mEdgeLineList.get(i);
					canvas.drawLine(line.startX, line.Y, line.endX, line.Y, mPaint);
				}
			}
		}
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(mPressedX, mPressedY, mRadius, mPaint);
	}

	/**
	 * Saves the QuickFill mark-edge flag, runs the fill with the flag off, then restores it, so
	 * replaying tracks leaves the view's mode as it was.
	 */
	public List<Line> fillRegion(Bitmap fillBmp, Rect pRect, int x, int y, int fill_color) {
		boolean bMarkEdge = mQuickFill.isMarkEdge();
		mQuickFill.setMarkEdge(false);
		List<Line> lineList = mQuickFill.getFillRegion(fillBmp, pRect, x, y, fill_color, true);
		mQuickFill.setMarkEdge(bMarkEdge);
		return lineList;
	}

	/**
	 * Stores only ACTION_DOWN coordinates; super then turns the gesture into the click whose
	 * listener reads them, so the press point is always set before the listener runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return super.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPressedX = (int) event.getX();
			mPressedY = (int) event.getY();
		}
		return super.onTouchEvent(event);
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	/**
	 * bmp must not be null. An immutable bitmap is copied to a mutable ARGB_8888 one, because
	 * fillBmpOnPixel writes with setPixel.
	 */
	public void setFillBitmap(Bitmap bmp) {
		mFillBmp = bmp;
		if (!mFillBmp.isMutable())
			mFillBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		setImageBitmap(mFillBmp);
	}

	public Bitmap getFillBitmap() {
		return mFillBmp;
	}

	/**
	 * Spans include both ends: a line from startX 3 to endX 5 on row Y sets three pixels.
	 */
	public void fillBmpOnPixel(int fillColor) {
		if (mFillBmp == null || mFillLineList == null)
			return;
		int num = mFillLineList.size();
		Line line;
		for (int i = 0; i < num; i++) {
			line = mFillLineList.get(i);
			for (int x = line.startX; x <= line.endX; x++) {
				mFillBmp.setPixel(x, line.Y, fillColor);
			}
		}
	}

	public void fillBitmap(int fillColor) {
		fillBmpOnPixel(fillColor);
		invalidate();
		markFillInfo(fillColor);
	}

	/**
	 * Null until the first recorded fill or setFillTrack; getFillTrack returns this same list, not
	 * a copy.
	 */
	private List<FillTrack> mFillTrackList;

	public static class FillTrack {
		public int touchX;
		public int touchY;
		public int fillColor;
		public List<Line> lineList;
	}

	/**
	 * Edge-mode record: a track whose touch point lies inside the current outlined region is
	 * recolored; otherwise a new track is added at the press point without spans.
	 */
	private void markFillInfo(int fillColor) {
		if (mFillTrackList == null)
			mFillTrackList = new ArrayList<PicFillColorImageView.FillTrack>();

		int num = mFillTrackList.size();
		FillTrack fillTrack = null;
		boolean bAdded = false;
		for (int i = 0; i < num; i++) {
			fillTrack = mFillTrackList.get(i);
			if (isOldRegion(fillTrack.touchX, fillTrack.touchY, mFillLineList)) {
				fillTrack.fillColor = fillColor;
				bAdded = true;
				break;
			}
		}
		if (!bAdded) {
			fillTrack = new FillTrack();
			fillTrack.touchX = mPressedX;
			fillTrack.touchY = mPressedY;
			fillTrack.fillColor = fillColor;
			mFillTrackList.add(fillTrack);
		}
	}

	/**
	 * Normal-mode record: if the new touch point falls inside a stored track's spans, that track
	 * takes the new color and spans, so there is one track per region. Otherwise a new track is
	 * appended.
	 */
	private void markFillInfo(int fillColor, int touchX, int touchY,
			List<Line> lineList) {
		if (mFillTrackList == null)
			mFillTrackList = new ArrayList<PicFillColorImageView.FillTrack>();

		int num = mFillTrackList.size();
		FillTrack fillTrack = null;
		boolean bAdded = false;
		for (int i = 0; i < num; i++) {
			fillTrack = mFillTrackList.get(i);
			if (isOldRegion(touchX, touchY, fillTrack.lineList)) {
				fillTrack.fillColor = fillColor;
				fillTrack.lineList = null;
				fillTrack.lineList = lineList;
				bAdded = true;
				break;
			}
		}
		if (!bAdded) {
			fillTrack = new FillTrack();
			fillTrack.touchX = touchX;
			fillTrack.touchY = touchY;
			fillTrack.fillColor = fillColor;
			fillTrack.lineList = lineList;
			mFillTrackList.add(fillTrack);
		}
	}

	/**
	 * x and y must lie inside the bitmap for getPixel; the match uses QuickFill's current
	 * tolerance instead of exact equality.
	 */
	public boolean matchAtPoint(int x, int y, int color) {
		if (mFillBmp == null)
			return false;
		int compareColor = mFillBmp.getPixel(x, y);
		return QuickFill.compareColor(color, compareColor, mQuickFill.getToleranceValue());
	}

	public List<FillTrack> getFillTrack() {
		return mFillTrackList;
	}

	public void setFillTrack(List<FillTrack> list) {
		mFillTrackList = list;
	}

	/**
	 * True when the point is on a span's row between its two ends, both included; a null or empty
	 * list gives false.
	 */
	public boolean isOldRegion(int touchX, int touchY, List<Line> list) {
		if (list == null || list.isEmpty())
			return false;

		int num = list.size();
		Line line;
		for (int i = 0; i < num; i++) {
			line = list.get(i);
			if (touchY == line.Y && touchX >= line.startX && touchX <= line.endX)
				return true;
		}
		return false;
	}
}
