/*
 * Reads aloud the visible part of a TextPage inside a ScrollView, one screen at a time, through a
 * NoahTts engine, following the same flow as NoahSpeakScreen. TtsOpen opens the engine and
 * prepares the listeners. TtsSpeak finds the first line to read, installs listeners that block
 * touches and user scrolling, and starts a worker thread. That thread speaks up to the last fully
 * visible line, scrolls the next line into place and loops. TtsStop and TtsClose undo that state,
 * and diagnostic output is logged under the tag tts.
 */
package com.dortevio.widget;

import android.content.Context;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dortevio.textpage.TextPage;

// 语音播放屏幕
public class NoahSpeakScreen_Dict {
	// 设置一个最终触摸事件，用于停止语音播放时产生
	public static final int TOUCH_SPEAK_END = 6215;

	private ScrollView mScrollView = null;
	/**
	 * The TextPage must sit inside mScrollView; its Layout supplies the line positions and
	 * line-to-offset mapping.
	 */
	private TextPage mTextView = null;
	private Thread mThread = null;
	private Layout mLayout = null;
	private Runnable mScrollRun = null;
	private NoahTts mNoahTts = null;
	private Context mContext = null;
	private String mSpearData = null;

	// 播放开关
	private boolean mSpeakFlag = false;
	/**
	 * Set only while a worker thread is reading; it guards both TtsSpeak and TtsStop.
	 */
	private boolean mSpeakTTS = false;

	// 播放过程中使用的位置信息
	private int mScrollPos = 0;
	private int mStartPos = 0;
	private int mEndPos = 0;
	private int mTextLen = 0;
	private int mLineNum = 0;

	// 默认进行触摸事件
	private View.OnTouchListener mTVTouchListener = null;
	private View.OnTouchListener mSVTouchListener = null;

	// 临时保存用户的侦听对象
	private View.OnTouchListener mTmpTVTouchListener = null;
	private View.OnTouchListener mTmpSVTouchListener = null;

	public NoahSpeakScreen_Dict(Context context) {
		super();

		mContext = context;

	}

	// 私有成员，内部函数，用于获得View在其父组件中的位置
	private int getTopToAncestor(TextPage tp, ViewGroup ancestor) {
		int count = ancestor.getChildCount();
		View child = null;
		for (int i = 0; i < count; i++) {
			child = ancestor.getChildAt(i);
			if (child == tp)
				return tp.getTop();

			if (child instanceof ViewGroup) {
				int childTop = getTopToAncestor(tp, (ViewGroup) child);
				if (childTop != Integer.MIN_VALUE)
					return childTop + child.getTop();
			}
		}
		return Integer.MIN_VALUE;
	}

	// TTS 语音播放
	public synchronized boolean TtsSpeak(ScrollView scrollView,
			View.OnTouchListener ScrollViewOnTouchListener, TextPage textView,
			View.OnTouchListener TextViewOnTouchListener) {
		// Logs both flags; a call made while the engine is unopened or already reading returns at
		// once.
		Log.i("tts", "----0----" + mSpeakFlag + " = " + mSpeakTTS);
		if (!mSpeakFlag || mSpeakTTS)
			return mSpeakFlag;

		mScrollView = scrollView;
		mTextView = textView;
		int top = 0;
		if (mScrollView != null) {
			top = getTopToAncestor(mTextView, mScrollView);
			if (top < 0) {
				top = 0;
				Log.e("",
						"INVALID USE OF TTSSPEAK!!! ScrollView must contain TextView!");
			}
		}
		final int topToScrollView = top;
		int nTextYtop = topToScrollView + mTextView.getPaddingTop();
		int nTextButtom = nTextYtop + mTextView.getHeight();
		int nYtop = nTextYtop;
		int nYbuttom = nTextButtom;
		Log.i("tts", "--------- 1");
		if (mScrollView != null) {
			// The visible window runs from the current scroll offset plus the top padding, for one
			// ScrollView height.
			nYtop = mScrollView.getScrollY() + mScrollView.getPaddingTop();
			nYbuttom = nYtop + mScrollView.getHeight();
		}
		Log.i("tts", "--------- 2");
		Log.i("tts", nTextYtop + "--" + nYbuttom + "--" + nTextButtom + "--"
				+ nYtop);
		// Example: text spanning 100..600 and window 200..500 overlap, so reading goes on; text
		// wholly outside the window returns true without speaking.
		if (nTextYtop >= nYbuttom || nTextButtom <= nYtop)
			return mSpeakFlag;

		mLayout = mTextView.getLayout();
		Log.i("tts", "--------- 3");
		if (mLayout == null)
			return false;

		Log.i("tts", "--------- 4");
		// 获得行数信息
		mLineNum = mLayout.getLineCount();

		int nSpeakLine = 0;
		if (nTextYtop >= nYtop && nTextYtop < nYbuttom - 2)
			nSpeakLine = 0;
		else {
			nSpeakLine = mLayout.getLineForVertical(nYtop - nTextYtop + 2);
			if (mLayout.getLineTop(nSpeakLine) < nYtop - nTextYtop + 2
					&& nSpeakLine >= mLineNum)
				return false;
		}
		// 获得起始点
		mStartPos = mLayout.getLineStart(nSpeakLine);

		// A line outside 0..mLineNum-1 returns without starting the thread.
		if (nSpeakLine < 0 || nSpeakLine >= mLineNum)
			return mSpeakFlag;

		// SpeakScreen!
		if (mScrollView != null) {
			mScrollRun = new Runnable() {
				@Override
				public void run() {
					mScrollView.scrollTo(mScrollView.getScrollX(), mScrollPos);
				}
			};

			// Scroll only when the first line sticks out below the window.
			if (mLayout.getLineBottom(nSpeakLine) + nTextYtop > nYbuttom) {
				mScrollPos = mLayout.getLineTop(nSpeakLine) + nTextYtop;
				mScrollView.post(mScrollRun);
			}
		}

		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!mSpeakFlag || !mSpeakTTS)
					return;

				// -1 marks the final screen; it survives only when the text ends inside the
				// window.
				int nSpeakLine = -1;
				int nTextYtop = topToScrollView + mTextView.getPaddingTop();
				int nTextButtom = nTextYtop + mTextView.getHeight();
				int nYbuttom = nTextButtom;
				if (mScrollView != null) {
					int nYtop = mScrollView.getScrollY()
							+ mScrollView.getPaddingTop();
					nYbuttom = nYtop + mScrollView.getHeight();
				}

				if (nTextButtom <= nYbuttom) {
					mEndPos = mTextLen;
				} else {
					// Offset from the text top to 2px above the window bottom: with window bottom
					// 500 and text top 100 that is 398, so a line spanning 360..400 is dropped for
					// the one above it.
					nSpeakLine = mLayout.getLineForVertical(nYbuttom
							- nTextYtop - 2);
					if (mLayout.getLineBottom(nSpeakLine) > nYbuttom
							- nTextYtop - 2) {
						nSpeakLine -= 1;
						if (nSpeakLine < 0)
							return;
					}
					mEndPos = mLayout.getLineEnd(nSpeakLine);
				}

				// SpeakScreen!
				if (mStartPos >= 0 && mStartPos < mTextLen
						&& mStartPos < mEndPos && mEndPos <= mTextLen) {
					try {
						// An empty or out-of-range span is skipped, but the loop decision below
						// still runs.
						mNoahTts.speak(mSpearData.substring(mStartPos, mEndPos));
					} catch (Exception e) {
						TtsStop();
						Log.e("NoahSpeakScreen", "JniSpeak is error!");
						return;
					}
				}

				// 播放下一屏幕
				if (mEndPos + 1 < mTextLen && mSpeakFlag && mSpeakTTS
						&& mScrollView != null && nSpeakLine != -1
						&& nSpeakLine + 1 < mLineNum) {
					// Another pass needs text after mEndPos, an engine still open and reading, a
					// ScrollView, and a line after the last one spoken; the next start is the old
					// end.
					Log.i("NoahSpeakScreen", "Speak Next Screen!");
					mStartPos = mEndPos;
					mScrollPos = mLayout.getLineTop(nSpeakLine + 1) + nTextYtop;
					mScrollView.post(mScrollRun);

					try {
						// Waits for the posted scroll to take effect so that the recursive run
						// sees the new getScrollY; a superseded thread exits instead of recursing.
						Thread.sleep(100);
						if (Thread.currentThread() == mThread)
							run();
					} catch (InterruptedException e) {
						TtsStop();
						e.printStackTrace();
					}
				} else {
					Log.i("NoahSpeakScreen", "Speak end!");
					// Stopping is posted to the UI thread, since it changes listeners and
					// dispatches a touch event.
					mTextView.post(new Runnable() {
						@Override
						public void run() {
							TtsStop();
						}
					});
				}
			}
		});

		// 保存监听对象
		mTmpSVTouchListener = ScrollViewOnTouchListener;
		mTmpTVTouchListener = TextViewOnTouchListener;

		// 设置监听
		mTextView.setOnTouchListener(mTVTouchListener);
		if (mScrollView != null)
			mScrollView.setOnTouchListener(mSVTouchListener);

		// TTS播放
		mSpeakTTS = true;
		// The text is captured only now, right before start, so the worker reads this snapshot and
		// its length.
		mSpearData = mTextView.getText().toString();
		mTextLen = mSpearData.length();
		mThread.start();

		return mSpeakFlag;
	}

	/**
	 * Builds the engine once per instance and opens it if it is not open yet; the touch listeners
	 * are created on every path, even when opening fails.
	 */
	public boolean TtsOpen() {
		boolean bSucess = false;

		Log.i("tts", "TtsOpen-2---" + mSpeakFlag);
		if (!mSpeakFlag) {
			if (mNoahTts == null)
				mNoahTts = new NoahTts(mContext, mContext.toString() + "-"
						+ "NoahSpeakScreen");
			Log.i("tts", "TtsOpen-2---" + mSpeakFlag);
			if (mNoahTts.open()) {
				mThread = null;
				mSpeakFlag = true;
				mSpeakTTS = false;
				bSucess = true;
			}
		}

		if (mTVTouchListener == null) {
			mTVTouchListener = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			};
		}
		if (mSVTouchListener == null) {
			mSVTouchListener = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE)
						return true;
					return false;
				}
			};
		}

		return bSucess;
	}

	/**
	 * Acts only while reading; the caller's listeners come back before the end event is sent, so
	 * they receive it instead of the blocking ones.
	 */
	public void TtsStop() {
		if (mSpeakFlag && mSpeakTTS) {
			mSpeakTTS = false;
			mTextView.setOnTouchListener(mTmpTVTouchListener);
			if (mScrollView != null)
				mScrollView.setOnTouchListener(mTmpSVTouchListener);
			mNoahTts.stop();

			// 向在Widget插入停止消息
			MotionEvent motionEvent = MotionEvent.obtain(0, 0,
					TOUCH_SPEAK_END, 0, 0, 0);
			// The event's action is TOUCH_SPEAK_END at 0,0; the null checks skip the dispatch when
			// there is no view or no event.
			if(mTextView != null && motionEvent != null){
				mTextView.dispatchTouchEvent(motionEvent);
			}

		}
	}

	/**
	 * Stops reading, closes the engine and clears mSpeakFlag, keeping the NoahTts object for a
	 * later TtsOpen.
	 */
	public void TtsClose() {
		if (mSpeakFlag) {
			TtsStop();
			mNoahTts.close();
			mSpeakFlag = false;
		}
	}
}
