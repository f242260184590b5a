/*
 * Renders MathML to bitmaps by typesetting it with MathJax inside this WebView and snapshotting
 * the result. The constructor loads a page that pulls in MathJax and calls back through the
 * JavaScript bridge when MathJax starts. Load calls run on background threads that wait on
 * mInitLock (up to TIME_OUT) for that callback, then post messages to mHandler, which injects the
 * markup and queues typesetting. Completion callbacks from the page come back through mHandler,
 * which draws and crops the view and hands bitmaps to the listeners. Group loads are paired with
 * their results through the FIFO mGroupKeys, and each group thread blocks on mHandler until its
 * element finishes.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathMLView extends WebView{
	private static final String TAG = "MathMLView";

	/**
	 * Milliseconds; bounds both the wait for MathJax startup and the wait for each group element.
	 */
	private static final long TIME_OUT = 3000;

	private static final int MSG_FINISHED = 1;
	private static final int MSG_LOAD = 2;
	private static final int MSG_GROUPFINISHED = 3;
	private static final int MSG_LOADGROUP = 4;
	private static final int MSG_NOMATHTAG = 5;
	
	public static final String MATHJAXPATH = "file:///noahdata/MathJax/MathJax.js?config=MML_HTMLorMML-full";

	/**
	 * Becomes 1 when initEnd runs, and is also set to 1 by each load thread after its wait, so
	 * later loads skip the wait even if startup timed out.
	 */
	private Integer mMathJaxInit = 0;
	private final Object mInitLock = new Object();
	
	private String mMathML;
	private int mBgColor;
	
	/**
	 * Keyed by the full matched <math>…</math> text, and null until rendered; identical elements
	 * share one key.
	 */
	HashMap<String, Bitmap> mMathMLBitmapGroup = new HashMap<String, Bitmap>();
	/**
	 * Group elements not yet rendered; the last MSG_GROUPFINISHED brings it to 0 and fires the
	 * group listener.
	 */
	private Integer mGroupCount = 0;
	/**
	 * Raw element strings in the order their loads were posted; each MSG_GROUPFINISHED takes the
	 * head, pairing results with requests.
	 */
	private final ArrayList<String> mGroupKeys = new ArrayList<String>();

	private OnFinishedListener mFinishedListener;
	private OnGroupFinishedListener mGroupFinisedListerner;
	
	/**
	 * Built without an explicit Looper, so it runs on the thread that constructs the view; the
	 * loadUrl and draw calls happen there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case MSG_LOAD:
				// mMathML is escaped by doubleEscapeTeX so quotes and backslashes survive inside
				// this single-quoted JavaScript string.
				loadUrl("javascript:document.getElementById('math').innerHTML='"+mMathML+"';");
				loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
				// Queued behind Typeset, so MSG_FINISHED is only posted after typesetting
				// completes.
				loadUrl("javascript:MathJax.Hub.Queue(function () {	MathMLView.loadSingleFinished();});");
				break;
			case MSG_FINISHED:
				if (mFinishedListener != null) {
					mFinishedListener.onFinished(MathMLView.this, getSingleMathMLVisibleBitmap());
				}
				break;
			case MSG_LOADGROUP:
				// The innerHTML swap is itself queued in MathJax, so it cannot overwrite an
				// element that is still being typeset.
				loadUrl("javascript:MathJax.Hub.Queue(function () { document.getElementById('math').innerHTML='"+(String)msg.obj+"';});");
				loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
				loadUrl("javascript:MathJax.Hub.Queue(function () { MathMLView.loadGroupFinished(\"\");});");
				break;
			case MSG_GROUPFINISHED:
				mGroupCount--;
				String key;
				synchronized (mGroupKeys) {
					key = mGroupKeys.remove(0);
				}
				mMathMLBitmapGroup.put(key, getSingleMathMLVisibleBitmap());
				// Wakes the loadGroup thread blocked in mHandler.wait, letting the next element be
				// posted.
				synchronized (mHandler) {
					mHandler.notify();
				}
				if (mGroupCount == 0 && mGroupFinisedListerner != null) {
					mGroupFinisedListerner.onFinished(MathMLView.this, mMathMLBitmapGroup);
				}
				break;
			case MSG_NOMATHTAG:
				// Only reached when no <math> element was found; both listeners receive a null
				// bitmap.
				if (mGroupCount == 0 && mGroupFinisedListerner != null) {
					mGroupFinisedListerner.onFinished(MathMLView.this, null);
				}
				if (mFinishedListener != null) {
					mFinishedListener.onFinished(MathMLView.this, null);
				}
			}
		}
	};
	
	public MathMLView(Context context) {
		super(context);
		init();
	}

	public MathMLView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MathMLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Prepares text for a single-quoted JavaScript literal: each ' gets a preceding backslash,
	 * each backslash is doubled, newlines are dropped, e.g. a'b\c becomes a\'b\\c. A leading
	 * <math> tag becomes display block.
	 */
	private String doubleEscapeTeX(String s){
		String t = "";
		int i;
		for (i = 0; i < s.length(); i++){
			if (s.charAt(i) == '\''){
				t += "\\";
			}
			if (s.charAt(i) != '\n'){
				t += s.charAt(i);
			}
			if (s.charAt(i) == '\\'){
				t += "\\";
			}
		}
		if (t.startsWith("<math>")) {
			return t.replaceFirst("<math>", "<math display=\"block\">");
		}
		return t;
	}
	
	/**
	 * Crops to the bounding box of pixels whose full ARGB value differs from mBgColor. Example:
	 * foreground only in rows 3–5 and columns 2–4 gives cropy=3, croph=2, cropx=2, cropw=3, hence
	 * a 3×3 result. croph is last row minus first, so createBitmap adds 1. An all-background image
	 * leaves cropw at 0 and yields the top-left 1×2 slice.
	 */
	private Bitmap convertBitmap(Bitmap bitmap) {
		
		if(null == bitmap){
			return bitmap;
		}
		int cropx = 0, cropy = 0, cropw = 0, croph = 0;
		boolean isFind = false;
		int bgcolor = mBgColor;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];

		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				if (pixels[i * w + j] != bgcolor) {
					cropy = i;
					isFind = true;
					break;
				}
			}
			if (isFind) {
				break;
			}
		}

		isFind = false;
		for (int i = h - 1; i >= 0; i--) {
			for (int j = 0; j < w; j++) {
				if (pixels[i * w + j] != bgcolor) {
					croph = i - cropy;
					isFind = true;
					break;
				}
			}
			if (isFind) {
				break;
			}
		}

		isFind = false;
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				if (pixels[j * w + i] != bgcolor) {
					cropx = i;
					isFind = true;
					break;
				}
			}
			if (isFind) {
				break;
			}
		}

		isFind = false;
		for (int i = w - 1; i >= 0; i--) {
			for (int j = 0; j < h; j++) {
				if (pixels[j * w + i] != bgcolor) {
					cropw = i - cropx + 1;
					isFind = true;
					break;
				}
			}
			if (isFind) {
				break;
			}
		}
		if (cropw == 0) {
			cropx = 0;
			cropy = 0;
			cropw = 1;
			croph = 1;
		}
		return Bitmap.createBitmap(bitmap, cropx, cropy, cropw, croph + 1);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		setBackgroundColor(mBgColor);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void loadSingleFinished() {
				mHandler.sendEmptyMessageDelayed(MSG_FINISHED, 30);
			}
			@JavascriptInterface
			public void loadGroupFinished(String MathML) {
				mHandler.sendEmptyMessageDelayed(MSG_GROUPFINISHED, 30);
			}
			@JavascriptInterface
			public void initEnd() {
				// notifyAll, because several load threads may be waiting for startup.
				synchronized (mInitLock) {
					mMathJaxInit = 1;
					mInitLock.notifyAll();
				}
			}
			@JavascriptInterface
			public void printMsg(String msg) {
				Log.i(TAG, "printMsg:"+msg);	
			}
		}, "MathMLView");
		loadDataWithBaseURL("http://bar","<script type='text/x-mathjax-config'>MathJax.Hub.Config({   messageStyle: \"none\" });</script><"
				+ "script type='text/javascript' src='"+MATHJAXPATH+"'></script>"
				+ "<script>"
				+ " MathJax.Hub.Register.StartupHook(\"Begin\",function () { MathMLView.initEnd();});</script>"
				+ "<span id='math'></span>",
				"text/html", "utf-8", "");
	}

	/**
	 * Runs on a new thread so waiting for MathJax never blocks the caller; the bitmap arrives
	 * through OnFinishedListener.
	 */
	public void loadSingleMathML(final String MathMLString) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mInitLock) {
					if (mMathJaxInit == 0) {
						try {
							mInitLock.wait(TIME_OUT);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					mMathML = doubleEscapeTeX(MathMLString);
					mHandler.sendEmptyMessage(MSG_LOAD);

					mMathJaxInit = 1;
				}
			}
		}).start();
	}
	private void loadGroup(final String MathMLString) {
	
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mInitLock) {
					if (mMathJaxInit == 0) {
						try {
							mInitLock.wait(TIME_OUT);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Lock order is mInitLock, then mHandler, then mGroupKeys. mInitLock stays
					// held through the wait below, so group elements render one at a time. Adding
					// the key and posting happen under one lock, so key order matches message
					// order.
					synchronized (mHandler) {
						synchronized (mGroupKeys) {
							mGroupKeys.add(MathMLString);
						}
						Message msg = new Message();
						msg.what = MSG_LOADGROUP;
						msg.obj = doubleEscapeTeX(MathMLString);
						mHandler.sendMessage(msg);
						try {
							// The wait releases mHandler, so the UI thread can notify. It ends on
							// MSG_GROUPFINISHED or after TIME_OUT.
							mHandler.wait(TIME_OUT);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					mMathJaxInit = 1;
				}
			}
		}).start();

	}
	
	/****
	 * Renders every <math> element found in the input into its own bitmap.
	 * ***/
	public void loadMathMLGroup(String sourceInput) {
		// Cleared first so the delivered map holds only this call's elements.
		mMathMLBitmapGroup.clear();
		ArrayList<String> MathMLString = new ArrayList<String>();
		// [>| ] accepts >, | or a space after <math. The lazy match stops at the first </math>,
		// and since . excludes newlines, elements spanning lines are not matched.
		Pattern pattern = Pattern.compile("<math[>| ](.+?)</math>");
		Matcher matcher = pattern.matcher(sourceInput);
		while(matcher.find()) {
			mMathMLBitmapGroup.put(matcher.group(0),null);
			MathMLString.add(matcher.group(0));
		}
		// Duplicate elements count twice here but occupy one map key.
		mGroupCount = MathMLString.size();
		if (mGroupCount == 0) {
			mHandler.sendEmptyMessage(MSG_NOMATHTAG);
			return;
		}
		for(String str : MathMLString) {
			loadGroup(str);
		}
	}
	
	public Bitmap getSingleMathMLVisibleBitmap() {
		// Uses the view's current size; Bitmap.createBitmap throws if the view has not been laid
		// out to a nonzero width and height.
		Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		draw(c);
		return convertBitmap(bm);
	}
	
	public void setOnFinishedListener(OnFinishedListener finishedListener) {
		mFinishedListener = finishedListener;
	}
	
	public void setOnGroupFinisedListerner(
			OnGroupFinishedListener finisedListerner) {
		mGroupFinisedListerner = finisedListerner;
	}
	
	public interface OnFinishedListener {
		public void onFinished(View view, Bitmap bitmap);
		
	}
	
	public interface OnGroupFinishedListener {

		public void onFinished(View view,HashMap<String, Bitmap> bitmapGroup);
	}
}
