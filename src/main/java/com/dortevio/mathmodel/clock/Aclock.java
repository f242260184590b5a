package com.dortevio.mathmodel.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The analog clock of clockview: a face (the model file's background picture, or a plain dial)
 * with hour, minute and optional second hands. The hands show a time of day in milliseconds. While
 * touch is enabled, dragging a hand changes the time, and the new time goes to the
 * TouchChangeTimeListener.
 */
public class Aclock extends View {

	public interface TouchChangeTimeListener {
		void onTouchChangeTime(int time);
	}

	private static final int DAY = 24 * 60 * 60 * 1000;
	private static final int HOUR = 60 * 60 * 1000;
	private static final int MINUTE = 60 * 1000;
	private static final int HAND_NONE = 0;
	private static final int HAND_HOUR = 1;
	private static final int HAND_MIN = 2;
	private static final int HAND_SEC = 3;

	private int time;
	private boolean touchEnable;
	private boolean showSecondHand = true;
	private int dragHand = HAND_NONE;
	private TouchChangeTimeListener touchChangeTimeListener;

	private Bitmap bgBitmap;
	private int bgCutCount = 1;
	private int bgShowSpeed;
	private int bgFrame;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	private final Runnable nextBgFrame = new Runnable() {
		@Override
		public void run() {
			bgFrame = (bgFrame + 1) % bgCutCount;
			invalidate();
			postDelayed(this, bgShowSpeed);
		}
	};

	public Aclock(Context context) {
		super(context);
	}

	public void setTimerData(int hour, int min, int sec) {
		setTimerData(((hour * 60 + min) * 60 + sec) * 1000);
	}

	/**
	 * @param time milliseconds since midnight; -1 (no time) leaves the hands where they are
	 */
	public void setTimerData(int time) {
		if (time < 0)
			return;
		this.time = time % DAY;
		invalidate();
	}

	/** The hands take a time from outside unless a finger is dragging one of them. */
	public boolean canSetTime() {
		return dragHand == HAND_NONE;
	}

	public void touchEnable(boolean enable) {
		touchEnable = enable;
		if (!enable)
			dragHand = HAND_NONE;
	}

	public void showSecondHand(boolean show) {
		showSecondHand = show;
		invalidate();
	}

	public void setOnTouchChangeTimeListener(TouchChangeTimeListener listener) {
		touchChangeTimeListener = listener;
	}

	/**
	 * @param bitmap    the face; with cutCount above 1 it is a strip of that many frames side by
	 *                  side, shown in turn every showSpeed milliseconds
	 * @param type      the file's display type of the picture; every type is drawn filling the
	 *                  clock
	 */
	public void setClockBgBitmap(Bitmap bitmap, int type, int cutCount, int showSpeed) {
		removeCallbacks(nextBgFrame);
		bgBitmap = bitmap;
		bgCutCount = Math.max(cutCount, 1);
		bgShowSpeed = showSpeed;
		bgFrame = 0;
		if (bitmap != null && bgCutCount > 1 && showSpeed > 0)
			postDelayed(nextBgFrame, showSpeed);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(nextBgFrame);
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	/** Clockwise angle from twelve o'clock, 0..360, of the hand that shows value of full. */
	private static float angle(int value, int full) {
		return 360f * (value % full) / full;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = radius();
		if (bgBitmap != null) {
			int frameW = bgBitmap.getWidth() / bgCutCount;
			srcRect.set(frameW * bgFrame, 0, frameW * (bgFrame + 1), bgBitmap.getHeight());
			dstRect.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(r / 40);
			canvas.drawCircle(cx, cy, r - r / 40, paint);
			for (int i = 0; i < 12; i++) {
				double a = Math.toRadians(i * 30);
				canvas.drawLine(cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f,
						cx + (float) Math.sin(a) * r * 0.95f, cy - (float) Math.cos(a) * r * 0.95f, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		drawHand(canvas, cx, cy, angle(time, 12 * HOUR), r * 0.5f, r / 15, Color.BLACK);
		drawHand(canvas, cx, cy, angle(time, HOUR), r * 0.75f, r / 25, Color.BLUE);
		if (showSecondHand)
			drawHand(canvas, cx, cy, angle(time, MINUTE), r * 0.85f, r / 60, Color.RED);
	}

	private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width, int color) {
		double a = Math.toRadians(degrees);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, paint);
	}

	private float touchAngle(MotionEvent event) {
		double deg = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
		return (float) ((deg + 360) % 360);
	}

	private static float distance(float a, float b) {
		float d = Math.abs(a - b) % 360;
		return Math.min(d, 360 - d);
	}

	/**
	 * A press picks the hand nearest to the finger; moving turns that hand. The minute and second
	 * hands carry into the next or previous hour or minute when they pass twelve.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnable)
			return false;
		float a = touchAngle(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float dHour = distance(a, angle(time, 12 * HOUR));
			float dMin = distance(a, angle(time, HOUR));
			float dSec = showSecondHand ? distance(a, angle(time, MINUTE)) : Float.MAX_VALUE;
			if (dSec < dMin && dSec < dHour)
				dragHand = HAND_SEC;
			else if (dMin <= dHour)
				dragHand = HAND_MIN;
			else
				dragHand = HAND_HOUR;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragHand == HAND_NONE)
				return true;
			int newTime;
			if (dragHand == HAND_HOUR) {
				int halfDay = time / (12 * HOUR) * 12 * HOUR;
				newTime = halfDay + (int) (a / 30) * HOUR + time % HOUR;
			} else {
				int unit = dragHand == HAND_MIN ? MINUTE : 1000;
				int full = unit * 60;
				int oldValue = time % full / unit;
				int value = Math.round(a / 6) % 60;
				int base = time / full * full;
				if (oldValue > 45 && value < 15)
					base += full;
				else if (oldValue < 15 && value > 45)
					base -= full;
				newTime = base + value * unit + (dragHand == HAND_MIN ? time % MINUTE : 0);
			}
			newTime = (newTime % DAY + DAY) % DAY;
			if (newTime != time) {
				time = newTime;
				invalidate();
				if (touchChangeTimeListener != null)
					touchChangeTimeListener.onTouchChangeTime(time);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragHand = HAND_NONE;
			return true;
		}
		return true;
	}
}
