/*
 * A ScrollView that either passes touches to pen writing and recognition views or scrolls normally
 * and reports how far it scrolled. When flip mode is off, each touch is moved into content
 * coordinates, forwarded to whichever pen view is shown, and consumed, so the view does not
 * scroll. When flip mode is on, move events report the change in scroll offset to the callback.
 * After a fling, a handler keeps checking until the offset stops changing, then reports a distance
 * of 0.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dortevio.penwriterlib.PenRecogView;
import com.dortevio.penwriterlib.PenWriterView;

public class EScrollView extends ScrollView {
	private float mPressedY = 0;
	private SrollCallback mSrollCallback = null;
	private Handler mSelfHandler = null;
	private float lastFlingY = 0;
	private boolean isScroll = true;
	private boolean isTouchAble = true;
	private float mDownX = 0;
	private float mDownY = 0;
	private boolean wordLattice = false;
	private boolean mIsFlipable;
	private PenRecogView mPenRecogView;
	private PenWriterView mPenWriterView;

	public EScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mSelfHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Checks whether the fling has ended: an unchanged scrollY means it has stopped,
				// so handleStop runs. Otherwise it checks again in 10 ms. For example, 400 then
				// 430 schedules another check, and 430 again stops.
				if (msg.what == 0) {
					if (lastFlingY == getScrollY()) {
						handleStop();
					} else {
						mSelfHandler.sendEmptyMessageDelayed(0, 10);
						lastFlingY = getScrollY();
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	public void handleStop() {
		if (mSrollCallback != null)
			mSrollCallback.onDistance(this, 0);
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
		// Polling starts only when a callback exists, since the stop is reported only through it.
		if (mSrollCallback != null) {
			mSelfHandler.sendEmptyMessage(0);
			lastFlingY = getScrollY();
		}
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			android.graphics.Rect previouslyFocusedRect) {
		// Reports focus as taken without passing it to any child.
		return true;
	};

	public void setScroll(boolean b) {
		isScroll = b;
	}

	public void setCannotTouch(boolean b) {
		wordLattice = b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves the event unconsumed, so nothing here reacts to it.
		if (wordLattice) {
			return false;
		}
		int action = ev.getAction();
		float rawX = ev.getX();
		
		if(!mIsFlipable){
			// Adds the scroll offset: with scrollY 300, a touch at y=50 becomes y=350.
			ev.setLocation(ev.getX() + getScrollX(), ev.getY() + getScrollY());
			if(mPenWriterView != null&& mPenWriterView.isShown())
			mPenWriterView.onTouchEvent(ev);
			if(mPenRecogView != null && mPenRecogView.isShown())
				mPenRecogView.onTouchEvent(ev);
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mPressedY = getScrollY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curY = getScrollY();
			if (mSrollCallback != null) {
				// Sends the scroll change since the last event: 120 then 150 reports 30.
				mSrollCallback.onDistance(this, (int) (curY - mPressedY));
			}
			mPressedY = curY;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setSrollCallback(SrollCallback sc) {
		mSrollCallback = sc;
	}

	public void setTouchable(boolean b) {
		isTouchAble = b;
	}

	public boolean isTouchable() {
		return isTouchAble;
	}

	private Runnable mSetTouchAbleRunnable = new Runnable() {

		@Override
		public void run() {
			isTouchAble = !isTouchAble;
		}
	};

	public interface SrollCallback {
		void onDistance(ScrollView exerScrollView, int distance);
	}

	public void setFlipable(boolean b) {
		mIsFlipable=b;
	}

	public void setWriterView(PenWriterView writerview) {
		mPenWriterView=writerview;
	}

	public void setRecogView(PenRecogView mRecogView) {
		mPenRecogView=mRecogView;
	}
	
	
}
