/*
 * Draws a seek bar between two time labels and turns touches into listener calls. onLayout fixes
 * the bar rectangle, and update() works out the scrubber x, the played part and the mark hit areas
 * from that rectangle and the times; onDraw paints these. mScrubbing is the shared state: while it
 * is set, update() keeps the finger's x and the left label shows the time under the finger. Times
 * arrive through setTime, and a touch runs as down, then moves, then up or cancel.
 */
package com.dortevio.haidianvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The controller's time bar: the played part of the video, a scrubber to drag, the current and the
 * total time, and a mark at each dot time (the times of the video's questions, in ms). Touching a
 * mark reports that dot; touching the bar elsewhere and dragging reports a seek. A locked bar, or
 * one without a total time yet, takes no touches.
 */
public class TimeBar extends View {

	/**
	 * Scrubbing calls come as start, then moves, then end; a tap on a mark sends only the dot
	 * call.
	 */
	public interface Listener {
		void onScrubbingStart();

		void onScrubbingMove(int time);

		void onScrubbingEnd(int time);

		void onScrubbingInCerttainDot(int dotIndex, int dotTime);
	}

	private static final int TEXT_SIZE_DP = 14;
	private static final int BAR_HEIGHT_DP = 4;
	private static final int SCRUBBER_RADIUS_DP = 8;
	private static final int DOT_RADIUS_DP = 5;
	private static final int FULL_SCREEN_DOT_RADIUS_DP = 7;
	private static final int PADDING_DP = 10;

	private final Listener mListener;
	private final int[] mDots;
	private final float mDensity;
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPlayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mScrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mProgressBar = new Rect();
	private final Rect mPlayedBar = new Rect();
	private final Rect mTextBounds = new Rect();
	private Rect[] mDotRects;
	private int mDotRadius;
	/**
	 * Width of "00:00:00", kept free on each side of the bar for the labels.
	 */
	private int mTextWidth;

	private int mCurrentTime;
	private int mTotalTime;
	private int mScrubberX;
	private boolean mScrubbing;
	private boolean mLocked;

	public TimeBar(Context context, Listener listener, int[] dots) {
		super(context);
		mListener = listener;
		mDots = dots;
		mDensity = context.getResources().getDisplayMetrics().density;
		mDotRadius = dp(DOT_RADIUS_DP);
		mProgressPaint.setColor(0xff5a5a5a);
		mPlayedPaint.setColor(0xff2e9bef);
		mDotPaint.setColor(0xffffc107);
		mScrubberPaint.setColor(Color.WHITE);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(dp(TEXT_SIZE_DP));
		mTextPaint.getTextBounds("00:00:00", 0, 8, mTextBounds);
		mTextWidth = (int) mTextPaint.measureText("00:00:00");
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 5 dp at density 1.5 is (int)(7.5 + 0.5) = 8.
		return (int) (value * mDensity + 0.5f);
	}

	public int getPreferredHeight() {
		// Taller of label and scrubber, plus padding above and below: at density 1 with a 10-pixel
		// label, max(10, 16) + 20 = 36.
		return Math.max(mTextBounds.height(), dp(SCRUBBER_RADIUS_DP) * 2) + dp(PADDING_DP) * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getPreferredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int padding = dp(PADDING_DP);
		int centerY = (bottom - top) / 2;
		int barHalf = dp(BAR_HEIGHT_DP) / 2;
		// The bar spans the space between the labels; the max stops right from falling below left
		// on a narrow view. Width 400, padding 10, labels 60 wide: left 80, right 320.
		mProgressBar.set(padding + mTextWidth + padding, centerY - barHalf,
				Math.max(padding + mTextWidth + padding, right - left - padding - mTextWidth - padding),
				centerY + barHalf);
		update();
	}

	/**
	 * The marks are worked out again for the present size; full screen has larger marks. With
	 * justSeek the bar's size is taken as it stands, otherwise the bar is laid out again first.
	 */
	public void resetDotRect(boolean isFullScreen, boolean justSeek) {
		mDotRadius = dp(isFullScreen ? FULL_SCREEN_DOT_RADIUS_DP : DOT_RADIUS_DP);
		if (justSeek) {
			update();
		} else {
			// Layout ends in onLayout, which calls update().
			requestLayout();
		}
	}

	public void resetTime() {
		setTime(0, 0);
	}

	public void setTime(int currentTime, int totalTime) {
		if (mCurrentTime == currentTime && mTotalTime == totalTime) return;
		mCurrentTime = currentTime;
		mTotalTime = totalTime;
		update();
	}

	public void setLock(boolean locked) {
		mLocked = locked;
		// A drag cut short by the lock still reports its end, at the scrubber's time.
		if (locked && mScrubbing) {
			mScrubbing = false;
			mListener.onScrubbingEnd(timeAt(mScrubberX));
		}
	}

	private int xAt(int time) {
		// Without a total time, every point sits at the left end.
		if (mTotalTime <= 0) return mProgressBar.left;
		// Long math keeps width times time from overflowing: width 1000, time 3,600,000, total
		// 7,200,000 gives left + 500.
		return mProgressBar.left + (int) ((long) mProgressBar.width() * time / mTotalTime);
	}

	private int timeAt(int x) {
		if (mProgressBar.width() <= 0) return 0;
		// Clamping maps a point past either end to 0 or to the total time.
		int clamped = Math.max(mProgressBar.left, Math.min(mProgressBar.right, x));
		return (int) ((long) (clamped - mProgressBar.left) * mTotalTime / mProgressBar.width());
	}

	private void update() {
		// While dragging, the finger's x is kept; otherwise the scrubber follows the current time,
		// capped at the total so an overrun stays on the bar.
		if (!mScrubbing) mScrubberX = xAt(Math.min(mCurrentTime, Math.max(mTotalTime, 0)));
		mPlayedBar.set(mProgressBar.left, mProgressBar.top, mScrubberX, mProgressBar.bottom);
		if (mDots != null) {
			mDotRects = new Rect[mDots.length];
			// Each hit area reaches twice the drawn radius from the mark's centre, so marks are
			// easier to tap.
			int reach = mDotRadius * 2;
			for (int i = 0; i < mDots.length; i++) {
				int x = xAt(mDots[i]);
				mDotRects[i] = new Rect(x - reach, mProgressBar.centerY() - reach,
						x + reach, mProgressBar.centerY() + reach);
			}
		}
		invalidate();
	}

	private int dotAt(int x, int y) {
		if (mDotRects == null || mTotalTime <= 0) return -1;
		for (int i = 0; i < mDotRects.length; i++) {
			if (mDotRects[i].contains(x, y)) return i;
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLocked || mTotalTime <= 0) return false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			int dot = dotAt(x, y);
			// A mark wins over starting a drag and leaves the scrubber where it is.
			if (dot >= 0) {
				mListener.onScrubbingInCerttainDot(dot, mDots[dot]);
				return true;
			}
			int reach = dp(SCRUBBER_RADIUS_DP);
			// The touch zone reaches one scrubber radius past each end of the bar; the x is then
			// clamped onto the bar.
			if (x >= mProgressBar.left - reach && x <= mProgressBar.right + reach) {
				mScrubbing = true;
				mScrubberX = Math.max(mProgressBar.left, Math.min(mProgressBar.right, x));
				update();
				mListener.onScrubbingStart();
				// The first move is reported at once, giving the time under the finger.
				mListener.onScrubbingMove(timeAt(mScrubberX));
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mScrubbing) {
				mScrubberX = Math.max(mProgressBar.left, Math.min(mProgressBar.right, x));
				update();
				mListener.onScrubbingMove(timeAt(mScrubberX));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mScrubbing) {
				mScrubbing = false;
				mScrubberX = Math.max(mProgressBar.left, Math.min(mProgressBar.right, x));
				int time = timeAt(mScrubberX);
				// Set after the drag flag is cleared, so update() leaves the scrubber where it was
				// released instead of jumping back.
				mCurrentTime = time;
				update();
				mListener.onScrubbingEnd(time);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(mProgressBar, mProgressPaint);
		canvas.drawRect(mPlayedBar, mPlayedPaint);
		if (mDotRects != null) {
			for (Rect dot : mDotRects) {
				canvas.drawCircle(dot.centerX(), dot.centerY(), mDotRadius, mDotPaint);
			}
		}
		canvas.drawCircle(mScrubberX, mProgressBar.centerY(), dp(SCRUBBER_RADIUS_DP), mScrubberPaint);
		int textY = mProgressBar.centerY() + mTextBounds.height() / 2;
		int padding = dp(PADDING_DP);
		// While dragging, the left label shows the finger's time, not the playback time.
		canvas.drawText(format(mScrubbing ? timeAt(mScrubberX) : mCurrentTime), padding, textY, mTextPaint);
		canvas.drawText(format(mTotalTime), mProgressBar.right + padding, textY, mTextPaint);
	}

	private static String format(int millis) {
		// Negative times show as zero; milliseconds are cut to whole seconds.
		int seconds = Math.max(0, millis) / 1000;
		int hours = seconds / 3600;
		// 3,725,000 ms is 3725 s, which is 1 hour, so it shows as 1:02:05; 65,000 ms gives 01:05.
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
