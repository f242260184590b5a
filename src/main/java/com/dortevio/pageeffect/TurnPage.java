/*
 * Animates a page being turned on a SurfaceView by curling one corner of a book-sized rectangle
 * along two quadratic fold curves. Touch events on the UI thread pick a corner and move the shared
 * point mTouch. A render thread redraws roughly every 33 ms from mTouch, mCornor and mCurCornor.
 * After release, a Timer moves mTouch halfway toward a target every 40 ms and then dispatches an
 * ACTION_TURN_END event. The host must call setBookWidthHeight, setBackGroundBitmap,
 * setTurnPage(true) and then startTurnPage, because startTurnPage and all drawing are refused
 * while the state is TURN_STATE_FORBID, and every finished turn returns the view to that state.
 */
package com.dortevio.pageeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all fold geometry in mutable fields that are reused and never reallocated. The UI thread,
 * the render thread and the two timer threads all read and write these fields.
 */
public class TurnPage extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Passed to PageMath.calcBezier to choose which curve it fills: horizontal fills
	 * mBezier1P1/mBezier1P2/mControl1, and vertical fills mBezier2P1/mBezier2P2/mControl2.
	 */
	public final static int BEZIER_HORIZONTAL = 1;
	public final static int BEZIER_VERTICAL = 2;

	/**
	 * Values of mCurCornor. InitCornorInfo sets it only to one of these four, and every drawing
	 * and animation switch branches on it.
	 */
	public final static int CORNOR_LEFT_TOP = 1;
	public final static int CORNOR_LEFT_BOTTOM = 2;
	public final static int CORNOR_RIGHT_TOP = 3;
	public final static int CORNOR_RIGHT_BOTTOM = 4;

	private Bitmap mBackgroundPageLeft;
	private Bitmap mBackgroundPageRight;
	private Bitmap mFrontPageLeft;
	private Bitmap mFrontPageRight;
	private Bitmap mPreviousPageLeft;
	private Bitmap mPreviousPageRight;

	/**
	 * Position of the dragged corner in book coordinates. When either coordinate is 0 the view
	 * treats the page as unfolded: calcCoordinate draws nothing, and FlipPage and autoFlipPage
	 * skip the animation.
	 */
	private PointF mTouch;

	/**
	 * The four book corners set by setBookWidthHeight: X1 is (0,0), X2 is (width,0), Y1 is
	 * (0,height) and Y2 is (width,height).
	 */
	private PointF mPageX1;
	private PointF mPageX2;
	private PointF mPageY1;
	private PointF mPageY2;

	/**
	 * mCornor is the corner the fold geometry is built from, and mCornorTrue is the corner a touch
	 * must be near. Both refer to the mPage point objects themselves, not to copies, so writing
	 * through them would move the book corners.
	 */
	private PointF mCornor;
	private PointF mCornorTrue;

	/**
	 * Fold outputs that PageMath writes in place during calcCoordinateOnce, once per frame. The
	 * draw methods then read them in that same frame.
	 */
	private PointF mControl1;
	private PointF mControl2;
	private PointF mMiddleP1;
	private PointF mMiddleP2;
	private PointF mMiddleP0;
	private PointF mBezier1P1;
	private PointF mBezier1P2;
	private PointF mBezier2P1;
	private PointF mBezier2P2;

	/**
	 * Filled only when the midpoint of the lower curve falls outside mFlipRect. drawFrontPageBack
	 * then uses them in place of the second curve.
	 */
	private PointF mControlOutSide;
	private PointF mEdgeOutSide;

	/**
	 * Midpoints of the two fold curves, at parameter 0.5.
	 */
	private PointF mSecantUp;
	private PointF mSecantDw;

	private Paint mPaint;
	private Paint mPaintBack;
	private Path mPath;

	/**
	 * mBackGroundbitmap is the page revealed under the fold; its mirrored half is also drawn on
	 * the back of the flap. mFrontbitmap is the page being turned. mBmpBg is the backdrop painted
	 * first, in untranslated view coordinates.
	 */
	private Bitmap mBackGroundbitmap;
	private Bitmap mFrontbitmap;
	private Bitmap mBmpBg;

	/**
	 * Copy of mTouch taken at the start of each frame. Every layer in that frame then uses the
	 * same point, even while a timer keeps changing mTouch.
	 */
	private PointF mLocalTouch;

	/**
	 * Corner hot zones filled by setCornorFlipRect.
	 */
	private RectF mFlipRectX1;
	private RectF mFlipRectX2;
	private RectF mFlipRectY1;
	private RectF mFlipRectY2;
	/**
	 * Book rectangle. Its left/top is the drawing origin for every layer except the backdrop, and
	 * touches must fall inside it.
	 */
	private RectF mFlipRect;

	private final static String TAG = "TurnPage";
	private boolean LOG_RUN = false;
	private boolean LOG_D = false;

	/**
	 * Defaults until setBookWidthHeight replaces them.
	 */
	private int mWidth = 800;
	private int mHeight = 600;

	/**
	 * Scratch values for each shadow strip. Every shadow method resets the translation and pivot
	 * before use, so only mShadowWidth carries from one method to the next.
	 */
	private float mShadowW = 0;
	private float mShadowH = 0;

	private float mRotateX = 0;
	private float mRotateY = 0;

	private float mTranslateX = 0;
	private float mTranslateY = 0;

	private float mShadowSlope = 0;

	/**
	 * mSlope is the fold angle in radians and is read by every layer. mCatercorner is the book
	 * diagonal and serves as the length of each shadow strip, so a strip covers the page at any
	 * angle. mShadowWidth is set by drawBackGroundPageShadow, reused by drawFrontPageBackShadow
	 * and halved by drawFrontPageShadow, so the layer order fixes its value.
	 */
	private double mSlope = 0;
	private double mDistance = 0;
	private double mCatercorner = 0;
	private double mShadowWidth = 0;

	/**
	 * Rebuilt on every accepted touch-down by InitBaseInfo, because the gradient direction depends
	 * on whether the corner is on the left or the right.
	 */
	private GradientDrawable shadowBackGround;
	private GradientDrawable shadowFrontBack;
	private GradientDrawable shadowTouchUp;
	private GradientDrawable shadowTouchDown;

	/**
	 * Two-stop gradients running from black (opaque or translucent) to fully transparent.
	 */
	private final int[] BackGroundColor = { 0xff000000, 0 };
	private final int[] FrontBackColor = { 0x99000000, 0 };
	private final int[] CornorColor = { 0x99000000, 0 };

	/**
	 * Extra pixels added to the width of the back and corner shadow strips. CORNOR_SHADOW_WIDTH
	 * caps the width of the corner shadow.
	 */
	private int SHADOW_WIDE_WIDTH = 5;
	private int CORNOR_SHADOW_WIDTH = 30;

	/**
	 * TURN_TOUCH_DIST is the largest PageMath.hypot value from mCornorTrue at which a touch is
	 * accepted. TURN_FLIP_DIST is how close mTouch must get to its target for an animation to end.
	 * mTurnReal records whether the release completes the turn or springs back; sendEndMessage
	 * reports it.
	 */
	private final int TURN_TOUCH_DIST = 200;
	private final int TURN_FLIP_TIMER = 40;
	private final int TURN_FLIP_DIST = 40;
	private boolean mTurnReal = false;

	private final int TURN_STATE_NONE = 1;
	private final int TURN_STATE_FORBID = 2;
	private final int TURN_STATE_WORK = 3;
	private final int TURN_STATE_FLIP = 4;
	private final int TURN_STATE_END = 5;
	/**
	 * Starts as FORBID, so nothing is drawn and touches are ignored until setTurnPage(true).
	 */
	private int mTurnState = TURN_STATE_FORBID;

	private int mCurCornor = CORNOR_LEFT_TOP;

	public static final int IMMOVABLE_PAGE_ALL = 1;
	public static final int IMMOVABLE_PAGE_PORTRAIT = 2;
	public static final int IMMOVABLE_PAGE_RIGHT = 3;
	public static final int IMMOVABLE_PAGE_LANDSCAPE = 4;
	/**
	 * Controls which touch positions are accepted and how a touched quarter maps to the fold
	 * corner. setBookWidthHeight sets it from the aspect ratio.
	 */
	private int mImmovableSide = IMMOVABLE_PAGE_LANDSCAPE;

	private SurfaceHolder mHolder;
	/**
	 * mTimer runs the drag-release animation and mAutoTurnTimer runs the tap-release animation.
	 * The tick that ends either one cancels both.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Timer mAutoTurnTimer;
	private TimerTask mAutoTurnTimerTask;
	/**
	 * surfaceCreated sets this and starts a render thread, and surfaceDestroyed clears it. The
	 * loop only stops when it next checks the flag.
	 */
	public boolean mSurfaceLoop = false;

	private final String mLogTag = "TurnPage";

	/**
	 * Default -1 falls to the default branch in updateSrceenSize, which leaves the size unchanged.
	 */
	private int mSrceenOrientation = -1;
	/**
	 * Set by calcCoordinateWithMove when a landscape drag's fold reaches the middle of the book.
	 * The move handler then sends itself an ACTION_UP so the turn completes without the finger.
	 * The timer ticks that end an animation clear it.
	 */
	private boolean mIsAcrossMidpoint = false;

	public final static int ACTION_TURN_END = 20110121;
	/**
	 * Set when a release animation starts. While it is set, downs, moves and ups are all ignored.
	 * The animation end clears it, as does a release at an unfolded position.
	 */
	public boolean isSendTouchUp = false;

	private long preEventTime = 0L;
	/**
	 * A touch-down within 100 ms of the previous ACTION_UP is ignored.
	 */
	private int MIN_EVENT_TIME = 100;

	/**
	 * Set by calcCoordinateOnce and read by drawFrontPageBack in the same frame. The render loop
	 * clears it after each drawn frame, so every frame decides it anew.
	 */
	private boolean isCornorTurnOutside = false;

	/**
	 * Registers for surface callbacks and allocates every reused point and rect once. The size,
	 * bitmaps and turn permission still have to be set by the host.
	 */
	public TurnPage(Context context) {
		super(context);

		mHolder = getHolder();
		mHolder.addCallback(this);
		setFocusable(true);

		mTouch = new PointF();

		mPageX1 = new PointF();
		mPageX2 = new PointF();
		mPageY1 = new PointF();
		mPageY2 = new PointF();
		mCornorTrue = new PointF();

		mControl1 = new PointF();
		mControl2 = new PointF();
		mMiddleP1 = new PointF();
		mMiddleP2 = new PointF();
		mMiddleP0 = new PointF();
		mBezier1P1 = new PointF();
		mBezier1P2 = new PointF();
		mBezier2P1 = new PointF();
		mBezier2P2 = new PointF();

		mControlOutSide = new PointF();
		mEdgeOutSide = new PointF();

		mSecantUp = new PointF();
		mSecantDw = new PointF();

		mPaint = new Paint();
		mPaintBack = new Paint();
		mPath = new Path();

		mLocalTouch = new PointF();

		mFlipRectX1 = new RectF();
		mFlipRectX2 = new RectF();
		mFlipRectY1 = new RectF();
		mFlipRectY2 = new RectF();
		mFlipRect = new RectF();
	}

	/**
	 * Render loop. A new instance runs on a new thread for each surfaceCreated, and run() locks
	 * only that instance.
	 */
	class MyThread implements Runnable {
		@Override
		public synchronized void run() {

			Canvas canvas = null;
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
			mPaintBack.setColor(0xFFA0A0A0);
			mPaintBack.setAntiAlias(true);
			// Each pass with turning allowed locks the canvas, computes the fold and draws six
			// layers. The canvas is posted in finally even when calcCoordinate returned false and
			// nothing was drawn.
			while (mSurfaceLoop) {
				long mStartTime = System.currentTimeMillis();
				if (getTurnPage()) {
					try {
						canvas = mHolder.lockCanvas();
						// The continue still runs finally, where the null canvas is skipped, and
						// then goes straight back to the loop test without the frame sleep.
						if (null == canvas)
							continue;
						// Drawing happens under the holder lock. The timer tasks lock only
						// themselves, so they can change mTouch while a frame is being drawn;
						// mLocalTouch keeps the frame consistent.
						synchronized (mHolder) {

							if (calcCoordinate()) {
								InitCanvasInfo(canvas);

								// Order matters: the uncovered background goes first and the front
								// page last. Its clip paints everything outside the fold over the
								// earlier layers.
								drawBackGroundPage(canvas);
								drawBackGroundPageShadow(canvas);
								drawFrontPageBack(canvas);
								drawFrontPageBackShadow(canvas);
								drawFrontPage(canvas);
								drawFrontPageShadow(canvas);

								// Cleared after each drawn frame so the next calcCoordinateOnce
								// decides it again.
								isCornorTurnOutside = false;
							}
						}
					} catch (Exception e) {
						// Any exception during drawing is logged and the frame is still posted.
						// This includes a bitmap the host has not set yet.
						Log.e(mLogTag, "draw is Error!");
					} finally {
						if (null != canvas)
							mHolder.unlockCanvasAndPost(canvas);
					}
				}

				try {
					// Pads each pass to at least 33 ms. For example, a 10 ms frame sleeps 23 ms,
					// and a 40 ms frame sleeps 0.
					Thread.sleep(Math.max(0,
							33 - (System.currentTimeMillis() - mStartTime)));
				} catch (Exception e) {

					Log.e(mLogTag, e.getMessage() + e.getLocalizedMessage());
				}

			}
		}
	}

	/**
	 * Touches are handled only while turning is allowed. The method always returns the superclass
	 * result, whether or not the touch started a fold.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getTurnPage()) {

			PointF touch = new PointF();
			// Coordinates of the previous event, read before they are overwritten at the end of
			// this call.
			final float preTouchX = mPreTouchX;
			final float preTouchY = mPreTouchY;
			float mCurTouchX = event.getX();
			float mCurTouchY = event.getY();
			PointF pTouch = null;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Time since the last ACTION_UP. After a synthetic up this is the full event time,
				// because obtain was given 0.
				long curEventTimeDec = event.getEventTime() - preTouchEventTime;

				// A down is ignored while animating, while already dragging, within MIN_EVENT_TIME
				// of the last up, or while a release is pending.
				if (checkFlipState() || checkWorkState()
						|| curEventTimeDec <= MIN_EVENT_TIME || isSendTouchUp) {
					break;
				}

				// Down uses raw view coordinates, while move and up subtract mPageX1. The two
				// agree after setBookWidthHeight, which sets mPageX1 to (0,0).
				touch.x = event.getX() - 0;
				touch.y = (float) CountTouchHigh(event.getY()) - 0;
				// The corner has to be chosen first, because the distance test that follows
				// measures from mCornorTrue. For example, in an 800x600 landscape book a touch at
				// (700,550) is in the lower-right quarter, so the corner is (800,600).
				InitCornorInfo(touch);
				pTouch = new PointF();
				pTouch.x = touch.x;
				pTouch.y = touch.y;
				// All three conditions must hold before dragging starts. InitBaseInfo then copies
				// the point into mTouch, and the render loop starts drawing the fold.
				if (PageMath.hypot(pTouch, mCornorTrue) < TURN_TOUCH_DIST
						&& turnPageSide(pTouch)
						&& mFlipRect.contains(pTouch.x, pTouch.y)) {
					if (!checkWorkState()) {
						setTurnState(TURN_STATE_WORK);
						InitBaseInfo(pTouch);

					}
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (isSendTouchUp)
					break;

				// Moves of 3 px or less on both axes are ignored. The comparison is with the
				// previous event, not the last accepted one. Only a drag may cross the middle.
				if (!mIsAcrossMidpoint && checkWorkState()) {
					// Moves of 3 px or less on both axes are ignored, measured against the
					// previous event.
					if ((Math.abs(mCurTouchX - preTouchX) > 3)
							|| (Math.abs(mCurTouchY - preTouchY) > 3)) {
						// Only checks for a midpoint crossing; its boolean result is not used.
						// When the state is still WORK, the lines after it set mTouch from the raw
						// event, which replaces any value the call wrote.
						calcCoordinateWithMove(event.getX(), event.getY());

						if (checkWorkState()) {
							mTouch.x = event.getX() - mPageX1.x;
							mTouch.y = (float) CountTouchHigh(event.getY())
									- mPageX1.y;
						}
					}
				}

				// Sends a synthetic ACTION_UP back through this view, so the ACTION_UP branch
				// below starts the release. The previous coordinates are saved here because the
				// early return skips the shared update at the end.
				if (mIsAcrossMidpoint) {
					MotionEvent eventTemp = MotionEvent.obtain(0, 0,
							MotionEvent.ACTION_UP, event.getX(), event.getY(),
							0);
					dispatchTouchEvent(eventTemp);
					mPreTouchX = mCurTouchX;
					mPreTouchY = mCurTouchY;
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
				// A release near the corner runs autoFlipPage, which leaves the state at FLIP or
				// NONE. The WORK check that follows therefore fails, so at most one of the two
				// animations starts per up.
				if (!isSendTouchUp && !checkFlipState()) {
					pTouch = new PointF();
					pTouch.x = event.getX() - mPageX1.x;
					pTouch.y = (float) CountTouchHigh(event.getY())
							- mPageX1.y;

					if (PageMath.hypot(pTouch, mCornorTrue) < TURN_TOUCH_DIST
							&& turnPageSide(pTouch)) {
						isSendTouchUp = true;
						// The corner is chosen again from the release point. In portrait this can
						// make mCornor differ from mCornorTrue, which playAutoFlipAction tests.
						InitCornorInfo(pTouch);
						autoFlipPage();
					}

					if (checkWorkState()) {
						isSendTouchUp = true;
						FlipPage();
					}
				}
				// Recorded on every up, synthetic ones included, for the MIN_EVENT_TIME check on
				// the next down.
				preTouchEventTime = event.getEventTime();
				break;
			}

			// Kept for the 3 px threshold on the next move.
			mPreTouchX = mCurTouchX;
			mPreTouchY = mCurTouchY;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceLoop = true;
		// Starts a separate render thread for every surface creation.
		new Thread(new MyThread()).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// The render thread finishes its current pass and then exits. It is not joined.
		mSurfaceLoop = false;
	}

	/**
	 * Returns y unchanged. Every touch y coordinate passes through it.
	 */
	private double CountTouchHigh(double y) {
		return y;
	}

	/**
	 * true gives NONE and false gives FORBID. Both animations call it with false when they end, so
	 * the host must call it with true again before the next turn.
	 */
	public void setTurnPage(boolean bTurn) {
		setTurnState(bTurn ? TURN_STATE_NONE : TURN_STATE_FORBID);
	}

	public boolean getTurnPage() {
		return mTurnState != TURN_STATE_FORBID;
	}

	/**
	 * For example, 800x600 gives landscape mode, corners (0,0), (800,0), (0,600) and (800,600),
	 * mCatercorner 1000 and mFlipRect 0,0,800,600. It writes into whatever RectF mFlipRect
	 * currently refers to, which may be the one passed to setFlipRect.
	 */
	public void setBookWidthHeight(int nWidth, int nHeight) {
		mWidth = nWidth;
		mHeight = nHeight;

		if (nWidth >= nHeight) {
			setImmovableSide(IMMOVABLE_PAGE_LANDSCAPE);
		} else {
			setImmovableSide(IMMOVABLE_PAGE_PORTRAIT);
		}

		mCatercorner = Math.hypot(mWidth, mHeight);

		mPageX1.set(0, 0);
		mPageX2.set(mWidth, 0);
		mPageY1.set(0, mHeight);
		mPageY2.set(mWidth, mHeight);

		mFlipRect.left = (int) mPageX1.x;
		mFlipRect.top = (int) mPageX1.y;
		mFlipRect.right = (int) mPageY2.x;
		mFlipRect.bottom = (int) mPageY2.y;
	}

	public void setImmovableSide(int nMode) {
		mImmovableSide = nMode;
	}

	public int getImmovableSide() {
		return mImmovableSide;
	}

	/**
	 * Filters touches by side. In portrait with width 600, x=350 passes (right half), x=150 passes
	 * (within 200 of the left edge) and x=250 fails. Right mode accepts only the left half. All
	 * and landscape accept everything, and an unknown mode rejects everything.
	 */
	private boolean turnPageSide(PointF pt) {
		int nSide = getImmovableSide();
		switch (nSide) {
		case IMMOVABLE_PAGE_ALL:
			return true;
		case IMMOVABLE_PAGE_PORTRAIT:
			if (pt.x > mWidth / 2)
				return true;
			if (pt.x < TURN_TOUCH_DIST)
				return true;
			return false;
		case IMMOVABLE_PAGE_RIGHT:
			return pt.x < mWidth / 2;
		case IMMOVABLE_PAGE_LANDSCAPE:
			return true;
		}
		return false;
	}

	/**
	 * Splits the book into quarters at mWidth/2 and mHeight/2, using integer division. ALL falls
	 * through to LANDSCAPE, where the touched corner is used for both fields. Portrait always
	 * folds from a right corner and right mode from a left corner, while mCornorTrue stays the
	 * touched corner. An unknown mode leaves the previous values.
	 */
	private void InitCornorInfo(PointF pTouch) {
		int nSide = getImmovableSide();
		switch (nSide) {
		case IMMOVABLE_PAGE_ALL:

		case IMMOVABLE_PAGE_LANDSCAPE:
			if (pTouch.x < mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornor = mCornorTrue = mPageX1;
				mCurCornor = CORNOR_LEFT_TOP;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornor = mCornorTrue = mPageX2;
				mCurCornor = CORNOR_RIGHT_TOP;
			} else if (pTouch.x < mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornor = mCornorTrue = mPageY1;
				mCurCornor = CORNOR_LEFT_BOTTOM;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornor = mCornorTrue = mPageY2;
				mCurCornor = CORNOR_RIGHT_BOTTOM;
			}

			break;

		case IMMOVABLE_PAGE_PORTRAIT:
			if (pTouch.x < mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornor = mPageX2;
				mCornorTrue = mPageX1;
				mCurCornor = CORNOR_RIGHT_TOP;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornorTrue = mCornor = mPageX2;
				mCurCornor = CORNOR_RIGHT_TOP;
			} else if (pTouch.x < mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornor = mPageY2;
				mCornorTrue = mPageY1;
				mCurCornor = CORNOR_RIGHT_BOTTOM;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornorTrue = mCornor = mPageY2;
				mCurCornor = CORNOR_RIGHT_BOTTOM;
			}
			break;

		case IMMOVABLE_PAGE_RIGHT:
			if (pTouch.x < mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornorTrue = mCornor = mPageX1;
				mCurCornor = CORNOR_LEFT_TOP;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y < mHeight / 2) {
				mCornor = mPageX1;
				mCornorTrue = mPageX2;
				mCurCornor = CORNOR_LEFT_TOP;
			} else if (pTouch.x < mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornorTrue = mCornor = mPageY1;
				mCurCornor = CORNOR_LEFT_BOTTOM;
			} else if (pTouch.x >= mWidth / 2 && pTouch.y >= mHeight / 2) {
				mCornor = mPageY1;
				mCornorTrue = mPageY2;
				mCurCornor = CORNOR_LEFT_BOTTOM;
			}
			break;
		}
	}

	/**
	 * Gradient directions for right corners are the mirror of those for left corners. Copying the
	 * touch into mTouch makes the next frame start drawing the fold.
	 */
	private void InitBaseInfo(PointF pTouch) {

		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
		case CORNOR_LEFT_BOTTOM:
			shadowBackGround = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, BackGroundColor);
			shadowFrontBack = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, FrontBackColor);
			shadowTouchUp = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, CornorColor);
			shadowTouchDown = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, CornorColor);
			break;

		case CORNOR_RIGHT_TOP:
		case CORNOR_RIGHT_BOTTOM:
			shadowBackGround = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, BackGroundColor);
			shadowFrontBack = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, FrontBackColor);
			shadowTouchUp = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, CornorColor);
			shadowTouchDown = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, CornorColor);
			break;
		}

		shadowBackGround.setShape(GradientDrawable.RECTANGLE);
		shadowBackGround.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		shadowFrontBack.setShape(GradientDrawable.RECTANGLE);
		shadowFrontBack.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		shadowTouchUp.setShape(GradientDrawable.RECTANGLE);
		shadowTouchUp.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		shadowTouchDown.setShape(GradientDrawable.RECTANGLE);
		shadowTouchDown.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mTouch.x = pTouch.x;
		mTouch.y = pTouch.y;
	}

	/**
	 * Works from mLocalTouch and mCornor, and every result goes into the shared fold fields. When
	 * the lower curve's midpoint falls outside the book, it also computes the outside points that
	 * drawFrontPageBack then uses in place of the second curve.
	 */
	private void calcCoordinateOnce() {
		mDistance = PageMath.hypot(mLocalTouch, mCornor);
		mSlope = PageMath.atan2(mCornor, mLocalTouch);

		PageMath.calcBezier(mLocalTouch, mCornor, mDistance, mSlope,
				mCurCornor, BEZIER_HORIZONTAL, mBezier1P1, mBezier1P2,
				mControl1);

		PageMath.calcBezier(mLocalTouch, mCornor, mDistance, mSlope,
				mCurCornor, BEZIER_VERTICAL, mBezier2P1, mBezier2P2,
				mControl2);

		PageMath.calcMiddleLine(mLocalTouch, mCornor, mDistance, mCurCornor,
				mSlope, mMiddleP0, mMiddleP1, mMiddleP2);

		// midpoints of both bezier curves
		PageMath.calcBezierPoint(mBezier1P1, mBezier1P2, mControl1,
				mSecantUp, 0.5);
		PageMath.calcBezierPoint(mBezier2P1, mBezier2P2, mControl2,
				mSecantDw, 0.5);

		if (!mFlipRect.contains(mSecantDw.x, mSecantDw.y)) {

			isCornorTurnOutside = true;

			PageMath.calcSegmentPoint(mLocalTouch, mBezier2P1,
					mControlOutSide, mFlipRect.height(), mCurCornor);

			// The first term is PageMath.hypot of the two points, and the page height is added
			// after being scaled by cos(mSlope). For example, a height of 600 at mSlope = π/3 adds
			// 300.
			float distanceTemp = (float) PageMath.hypot(mSecantUp, mMiddleP0)
					+ mFlipRect.height() * (float) Math.cos(mSlope);

			PageMath.calcSegmentPoint(mSecantUp, mMiddleP0, mEdgeOutSide,
					distanceTemp, mCurCornor);

		}

	}

	/**
	 * Tests a candidate point using local outputs, so the shared fold fields stay unchanged except
	 * in the left-top crossing branch. Only landscape mode checks for crossing. It returns true
	 * when the fold stays on its own half, and false when the fold crosses, turning is forbidden,
	 * or either coordinate is 0.
	 */
	private boolean calcCoordinateWithMove(float pX, float pY) {
		if (getTurnPage()) {
			PointF pLocalTouch = new PointF();
			pLocalTouch.x = pX;
			pLocalTouch.y = pY;

			if (pLocalTouch.x != 0 && pLocalTouch.y != 0) {
				double distance = PageMath.hypot(pLocalTouch, mCornor);
				double slope = PageMath.atan2(mCornor, pLocalTouch);
				PointF pBezier1P1 = new PointF();
				PointF pBezier1P2 = new PointF();
				PointF pControl1 = new PointF();
				PageMath.calcBezier(pLocalTouch, mCornor, distance, slope,
						mCurCornor, BEZIER_HORIZONTAL, pBezier1P1, pBezier1P2,
						pControl1);

				switch (getImmovableSide()) {
				case IMMOVABLE_PAGE_ALL:
					break;
				case IMMOVABLE_PAGE_PORTRAIT:
					break;
				case IMMOVABLE_PAGE_RIGHT:
					break;
				case IMMOVABLE_PAGE_LANDSCAPE:
					// the fold has crossed the middle of the book
					switch (mCurCornor) {
					case CORNOR_LEFT_TOP:
						// For example, in an 800-wide book a left-top fold crosses once the
						// candidate curve starts at x ≥ 400. Crossing forces mTurnReal and
						// triggers the synthetic release in onTouchEvent.
						if (pBezier1P1.x >= mWidth / 2) {
							mTurnReal = true;
							mIsAcrossMidpoint = true;

							// Uses the previous frame's shared mBezier1P1 and mSlope, not the
							// candidate values. For example, with mBezier1P1.x = 450, width 800
							// and slope 0, halfX is 50, overDistance is 100 and moveX is 100, so
							// mTouch becomes the candidate point minus (100.5, 0.5).
							double halfX = (mBezier1P1.x - mWidth / 2);
							double overDistance = halfX * Math.cos(mSlope) * 2;

							double moveX = overDistance * Math.cos(mSlope);
							double moveY = overDistance * Math.sin(mSlope);

							mTouch.x = pLocalTouch.x - (float) moveX - 1f / 2;
							mTouch.y = pLocalTouch.y - (float) moveY - 1f / 2;

							return false;
						}

						break;
					case CORNOR_LEFT_BOTTOM:
						if (pBezier1P1.x >= mWidth / 2) {
							mTurnReal = true;
							mIsAcrossMidpoint = true;
							return false;
						}
						break;
					case CORNOR_RIGHT_TOP:
						if (pBezier1P1.x <= mWidth / 2) {
							mTurnReal = true;
							mIsAcrossMidpoint = true;
							return false;
						}
						break;
					case CORNOR_RIGHT_BOTTOM:
						if (pBezier1P1.x <= mWidth / 2) {
							mTurnReal = true;
							mIsAcrossMidpoint = true;
							return false;
						}
						break;
					}
					break;
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when turning is forbidden or mTouch has a zero coordinate. This is how frames
	 * after an animation resets mTouch to (0,0) draw nothing.
	 */
	private boolean calcCoordinate() {
		if (getTurnPage()) {
			mLocalTouch.x = mTouch.x;
			mLocalTouch.y = mTouch.y;

			if (mLocalTouch.x != 0 && mLocalTouch.y != 0) {
				calcCoordinateOnce();
				return true;
			}
		}
		return false;
	}

	/**
	 * Translating by (0,0) changes nothing. The draw filter turns on anti-aliasing and bitmap
	 * filtering for every later draw on this canvas.
	 */
	private void InitCanvasInfo(Canvas canvas) {
		canvas.translate(0, 0);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	/**
	 * The translation to the book origin is applied outside any save/restore, so it stays in
	 * effect for all the later layers of this frame. The clip path is the region between the
	 * corner and the fold, so the next page shows only where the corner has lifted away.
	 */
	private void drawBackGroundPage(Canvas canvas) {

		canvas.save();
		canvas.drawBitmap(mBmpBg, 0, 0, mPaint);
		canvas.restore();

		canvas.translate(mFlipRect.left, mFlipRect.top);

		canvas.save();
		mPath.reset();
		mPath.moveTo(mCornor.x, mCornor.y);
		mPath.lineTo(mBezier1P1.x, mBezier1P1.y);
		mPath.quadTo(mControl1.x, mControl1.y, mBezier1P2.x, mBezier1P2.y);
		mPath.lineTo(mLocalTouch.x, mLocalTouch.y);
		mPath.lineTo(mBezier2P2.x, mBezier2P2.y);
		mPath.quadTo(mControl2.x, mControl2.y, mBezier2P1.x, mBezier2P1.y);
		mPath.close();
		canvas.clipPath(mPath);
		canvas.drawBitmap(mBackGroundbitmap, mPageX1.x, 0, mPaint);
		canvas.restore();
	}

	/**
	 * The strip is 2.5 times the fold width and as tall as the diagonal. For example, a gap of 40
	 * between mMiddleP1.x and mBezier1P1.x at slope 0 gives mShadowWidth 40 and a strip 100 wide.
	 * The strip is anchored at mBezier1P1 when that point lies within the page width, and at
	 * mBezier2P1 otherwise. Its offset and pivot are mirrored for each corner.
	 */
	private void drawBackGroundPageShadow(Canvas canvas) {

		canvas.save();

		mShadowWidth = Math.abs(mMiddleP1.x - mBezier1P1.x) * Math.cos(mSlope);
		mShadowW = (float) (mShadowWidth * 2.5);
		mShadowH = (float) mCatercorner;
		mShadowSlope = (float) Math.toDegrees(mSlope);

		mTranslateX = 0;
		mTranslateY = 0;
		mRotateX = 0;
		mRotateY = 0;

		if (mBezier1P1.x >= 0 && mBezier1P1.x <= mWidth) {
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
				mTranslateX = mPageX1.x + mBezier1P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier1P1.y;
				mRotateX = mShadowW;
				break;
			case CORNOR_LEFT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier1P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier1P1.y - mShadowH;
				mShadowSlope = -mShadowSlope;
				mRotateX = mShadowW;
				mRotateY = mShadowH;
				break;
			case CORNOR_RIGHT_TOP:
				mTranslateX = mPageX1.x + mBezier1P1.x;
				mTranslateY = mPageX1.y + mBezier1P1.y;
				mShadowSlope = -mShadowSlope;
				break;
			case CORNOR_RIGHT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier1P1.x;
				mTranslateY = mPageX1.y + mBezier1P1.y - mShadowH;
				mRotateY = mShadowH;
				break;
			}
		} else {
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
				mTranslateX = mPageX1.x + mBezier2P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier2P1.y - mShadowH;
				mRotateX = mShadowW;
				mRotateY = mShadowH;
				break;
			case CORNOR_LEFT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier2P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier2P1.y;
				mShadowSlope = -mShadowSlope;
				mRotateX = mShadowW;
				break;
			case CORNOR_RIGHT_TOP:
				mTranslateX = mPageX1.x + mBezier2P1.x;
				mTranslateY = mPageX1.y + mBezier2P1.y - mShadowH;
				mShadowSlope = -mShadowSlope;
				mRotateY = mShadowH;
				break;
			case CORNOR_RIGHT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier2P1.x;
				mTranslateY = mPageX1.y + mBezier2P1.y;
				break;
			}
		}

		canvas.translate(mTranslateX, mTranslateY);
		canvas.rotate(mShadowSlope, mRotateX, mRotateY);
		shadowBackGround.setBounds(0, 0, (int) (mShadowW), (int) (mShadowH));
		shadowBackGround.draw(canvas);
		canvas.restore();

	}

	/**
	 * Clips to the curled flap, built as two contours. When isCornorTurnOutside is set, the
	 * outside points replace the second curve. The flap is filled with grey, and then half of the
	 * next page is drawn at alpha 0xE6, rotated by twice mSlope about the touch point. Two saves
	 * are made here and only one is restored, so the flap clip stays on the canvas for
	 * drawFrontPageBackShadow.
	 */
	private void drawFrontPageBack(Canvas canvas) {
		canvas.save();
		mPath.reset();
		mPath.moveTo(mBezier1P1.x, mBezier1P1.y);
		mPath.quadTo(mControl1.x, mControl1.y, mBezier1P2.x, mBezier1P2.y);
		mPath.lineTo(mLocalTouch.x, mLocalTouch.y);

		mPath.lineTo(mMiddleP0.x, mMiddleP0.y);

		mPath.lineTo(mSecantUp.x, mSecantUp.y);

		if (isCornorTurnOutside) {
			mPath.moveTo(mLocalTouch.x, mLocalTouch.y);
			mPath.lineTo(mMiddleP0.x, mMiddleP0.y);
			mPath.lineTo(mEdgeOutSide.x, mEdgeOutSide.y);
			mPath.lineTo(mControlOutSide.x, mControlOutSide.y);
		} else {
			mPath.moveTo(mBezier2P1.x, mBezier2P1.y);
			mPath.quadTo(mControl2.x, mControl2.y, mBezier2P2.x, mBezier2P2.y);
			mPath.lineTo(mLocalTouch.x, mLocalTouch.y);
			mPath.lineTo(mMiddleP0.x, mMiddleP0.y);
			mPath.lineTo(mSecantDw.x, mSecantDw.y);
		}

		canvas.clipPath(mPath);

		canvas.save();

		canvas.drawPaint(mPaintBack);

		// Integer division: for an 800-wide bitmap the drawn half is 400 px.
		mShadowW = mFrontbitmap.getWidth() / 2;
		mShadowH = mFrontbitmap.getHeight();
		mShadowSlope = (float) Math.toDegrees(2 * mSlope);

		mTranslateX = 0;
		mTranslateY = 0;
		mRotateX = 0;
		mRotateY = 0;

		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
			mTranslateX = mPageX1.x + mLocalTouch.x - mShadowW;
			mTranslateY = mPageX1.y + mLocalTouch.y;
			mRotateX = mShadowW;
			break;
		case CORNOR_LEFT_BOTTOM:
			mTranslateX = mPageX1.x + mLocalTouch.x - mShadowW;
			mTranslateY = mPageX1.y + mLocalTouch.y - mShadowH;
			mShadowSlope = -mShadowSlope;
			mRotateX = mShadowW;
			mRotateY = mShadowH;
			break;
		case CORNOR_RIGHT_TOP:
			mTranslateX = mPageX1.x + mLocalTouch.x;
			mTranslateY = mPageX1.y + mLocalTouch.y;
			mShadowSlope = -mShadowSlope;
			break;
		case CORNOR_RIGHT_BOTTOM:
			mTranslateX = mPageX1.x + mLocalTouch.x;
			mTranslateY = mPageX1.y + mLocalTouch.y - mShadowH;
			mRotateY = mShadowH;
			break;
		}

		canvas.translate(mTranslateX, mTranslateY);
		canvas.rotate(mShadowSlope, mRotateX, mRotateY);

		int alpha = mPaintBack.getAlpha();
		mPaintBack.setAlpha(0xE6);

		// Left corners draw the right half of the next page, and right corners draw its left half,
		// each into a rectangle half the page wide.
		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
		case CORNOR_LEFT_BOTTOM:
			canvas.drawBitmap(mBackGroundbitmap,
					new Rect((int) mShadowW, 0, mFrontbitmap.getWidth(),
							mFrontbitmap.getHeight()), new Rect(0, 0,
							(int) mShadowW, (int) mShadowH), mPaintBack);
			break;
		case CORNOR_RIGHT_TOP:
		case CORNOR_RIGHT_BOTTOM:
			canvas.drawBitmap(mBackGroundbitmap,
					new Rect(0, 0, (int) mShadowW, (int) mShadowH), new Rect(0,
							0, (int) mShadowW, (int) mShadowH), mPaintBack);
			break;
		}
		mPaintBack.setAlpha(alpha);

		canvas.restore();
	}

	/**
	 * Has no save of its own. It draws inside the flap clip left by drawFrontPageBack, and its
	 * restore closes that method's outer save. The strip is mShadowWidth plus 5 px wide and is
	 * anchored by the same rule as the background shadow.
	 */
	private void drawFrontPageBackShadow(Canvas canvas) {
		mShadowW = (float) mShadowWidth;
		mShadowH = (float) mCatercorner;
		mShadowSlope = (float) Math.toDegrees(mSlope);

		mTranslateX = 0;
		mTranslateY = 0;
		mRotateX = 0;
		mRotateY = 0;

		if (mBezier1P1.x >= 0 && mBezier1P1.x <= mWidth) {
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
				mTranslateX = mPageX1.x + mBezier1P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier1P1.y;
				mRotateX = mShadowW;
				break;
			case CORNOR_LEFT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier1P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier1P1.y - mShadowH;
				mShadowSlope = -mShadowSlope;
				mRotateX = mShadowW;
				mRotateY = mShadowH;
				break;
			case CORNOR_RIGHT_TOP:
				mTranslateX = mPageX1.x + mBezier1P1.x;
				mTranslateY = mPageX1.y + mBezier1P1.y;
				mShadowSlope = -mShadowSlope;
				break;
			case CORNOR_RIGHT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier1P1.x;
				mTranslateY = mPageX1.y + mBezier1P1.y - mShadowH;
				mRotateY = mShadowH;
				break;
			}
		} else {
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
				mTranslateX = mPageX1.x + mBezier2P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier2P1.y - mShadowH;
				mRotateX = mShadowW;
				mRotateY = mShadowH;
				break;
			case CORNOR_LEFT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier2P1.x - mShadowW;
				mTranslateY = mPageX1.y + mBezier2P1.y;
				mShadowSlope = -mShadowSlope;
				mRotateX = mShadowW;
				break;
			case CORNOR_RIGHT_TOP:
				mTranslateX = mPageX1.x + mBezier2P1.x;
				mTranslateY = mPageX1.y + mBezier2P1.y - mShadowH;
				mShadowSlope = -mShadowSlope;
				mRotateY = mShadowH;
				break;
			case CORNOR_RIGHT_BOTTOM:
				mTranslateX = mPageX1.x + mBezier2P1.x;
				mTranslateY = mPageX1.y + mBezier2P1.y;
				break;
			}
		}

		canvas.translate(mTranslateX, mTranslateY);
		canvas.rotate(mShadowSlope, mRotateX, mRotateY);
		shadowFrontBack.setBounds(0, 0, (int) (mShadowW + SHADOW_WIDE_WIDTH),
				(int) (mShadowH));
		shadowFrontBack.draw(canvas);
		canvas.restore();
	}

	/**
	 * Clips to the front page minus the curled corner. This clip and drawFrontPageShadow's are
	 * each exactly their own path.
	 */
	private void drawFrontPage(Canvas canvas) {

		// For LEFT_TOP in an 800x600 book, the path starts at (800,0), follows both fold curves
		// through the touch point, then goes to (0,600) and (800,600) before closing. The clip
		// therefore covers the page minus the lifted corner.
		mPath.reset();
		canvas.save();

		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
		case CORNOR_LEFT_BOTTOM:
			mPath.moveTo(mCornor.x + mWidth, mCornor.y);
			break;
		case CORNOR_RIGHT_TOP:
		case CORNOR_RIGHT_BOTTOM:
			mPath.moveTo(mCornor.x - mWidth, mCornor.y);
			break;
		}

		mPath.lineTo(mBezier1P1.x, mBezier1P1.y);
		mPath.quadTo(mControl1.x, mControl1.y, mBezier1P2.x, mBezier1P2.y);
		mPath.lineTo(mLocalTouch.x, mLocalTouch.y);
		mPath.lineTo(mBezier2P2.x, mBezier2P2.y);
		mPath.quadTo(mControl2.x, mControl2.y, mBezier2P1.x, mBezier2P1.y);

		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
			mPath.lineTo(mCornor.x, mCornor.y + mHeight);
			mPath.lineTo(mCornor.x + mWidth, mCornor.y + mHeight);
			break;
		case CORNOR_LEFT_BOTTOM:
			mPath.lineTo(mCornor.x, mCornor.y - mHeight);
			mPath.lineTo(mCornor.x + mWidth, mCornor.y - mHeight);
			break;
		case CORNOR_RIGHT_TOP:
			mPath.lineTo(mCornor.x, mCornor.y + mHeight);
			mPath.lineTo(mCornor.x - mWidth, mCornor.y + mHeight);
			break;
		case CORNOR_RIGHT_BOTTOM:
			mPath.lineTo(mCornor.x, mCornor.y - mHeight);
			mPath.lineTo(mCornor.x - mWidth, mCornor.y - mHeight);
			break;
		}
		mPath.close();

		canvas.clipPath(mPath, Region.Op.INTERSECT);

		canvas.drawBitmap(mFrontbitmap, mPageX1.x, mPageX1.y, mPaint);
		canvas.restore();
	}

	/**
	 * The halving does not build up across frames, because drawBackGroundPageShadow recomputes
	 * mShadowWidth every frame. For example, 40 becomes 20, and 100 becomes 50 and is then capped
	 * to 30.
	 */
	private void drawFrontPageShadow(Canvas canvas) {
		canvas.save();
		mShadowWidth *= 0.5;
		if (mShadowWidth > CORNOR_SHADOW_WIDTH) {
			mShadowWidth = CORNOR_SHADOW_WIDTH;
		}

		PointF endPoint = new PointF();
		// endPoint is a new local that PageMath fills. Both corner-shadow triangles close at it.
		PageMath.calcIntersectPoint(mLocalTouch, mCornor, mControl1, endPoint,
				mCurCornor, mShadowWidth, mSlope);
		mPath.reset();
		mPath.moveTo(mBezier1P1.x, mBezier1P1.y);
		mPath.quadTo(mControl1.x, mControl1.y, mBezier1P2.x, mBezier1P2.y);
		mPath.lineTo(mLocalTouch.x, mLocalTouch.y);
		mPath.lineTo(endPoint.x, endPoint.y);
		mPath.close();

		canvas.clipPath(mPath, Region.Op.INTERSECT);

		mShadowW = (float) mShadowWidth;
		mShadowH = (float) mCatercorner;
		// For example, a slope of π/8 gives 90° − 45° = 45°. The lower triangle below uses
		// 2·mSlope instead.
		mShadowSlope = (float) Math.toDegrees((Math.PI / 2 - 2 * mSlope));

		mTranslateX = 0;
		mTranslateY = 0;
		mRotateX = 0;
		mRotateY = 0;
		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
			mTranslateX = mPageX1.x + endPoint.x - mShadowW;
			mTranslateY = mPageX1.y + endPoint.y - mShadowH;
			mShadowSlope = -mShadowSlope;
			mRotateX = mShadowW;
			mRotateY = mShadowH;
			break;
		case CORNOR_LEFT_BOTTOM:
			mTranslateX = mPageX1.x + endPoint.x - mShadowW;
			mTranslateY = mPageX1.y + endPoint.y;
			mRotateX = mShadowW;
			break;
		case CORNOR_RIGHT_TOP:
			mTranslateX = mPageX1.x + endPoint.x;
			mTranslateY = mPageX1.y + endPoint.y - mShadowH;
			mRotateY = mShadowH;
			break;
		case CORNOR_RIGHT_BOTTOM:
			mTranslateX = mPageX1.x + endPoint.x;
			mTranslateY = mPageX1.y + endPoint.y;
			mShadowSlope = -mShadowSlope;
			break;
		}

		canvas.translate(mTranslateX, mTranslateY);
		canvas.rotate(mShadowSlope, mRotateX, mRotateY);
		shadowTouchUp.setBounds(0, 0, (int) (mShadowW + SHADOW_WIDE_WIDTH),
				(int) (mShadowH));
		shadowTouchUp.draw(canvas);
		canvas.restore();

		canvas.save();
		mPath.reset();
		mPath.moveTo(mBezier2P1.x, mBezier2P1.y);
		mPath.quadTo(mControl2.x, mControl2.y, mBezier2P2.x, mBezier2P2.y);
		mPath.lineTo(mLocalTouch.x, mLocalTouch.y);
		mPath.lineTo(endPoint.x, endPoint.y);
		mPath.close();

		canvas.clipPath(mPath, Region.Op.INTERSECT);

		mShadowW = (float) mShadowWidth;
		mShadowH = (float) mCatercorner;
		mShadowSlope = (float) Math.toDegrees(mSlope * 2);

		mTranslateX = 0;
		mTranslateY = 0;
		mRotateX = 0;
		mRotateY = 0;

		switch (mCurCornor) {
		case CORNOR_LEFT_TOP:
			mTranslateX = mPageX1.x + endPoint.x - mShadowW;
			mTranslateY = mPageX1.y + endPoint.y;
			mRotateX = mShadowW;
			break;
		case CORNOR_LEFT_BOTTOM:
			mTranslateX = mPageX1.x + endPoint.x - mShadowW;
			mTranslateY = mPageX1.y + endPoint.y - mShadowH;
			mShadowSlope = -mShadowSlope;
			mRotateX = mShadowW;
			mRotateY = mShadowH;
			break;
		case CORNOR_RIGHT_TOP:
			mTranslateX = mPageX1.x + endPoint.x;
			mTranslateY = mPageX1.y + endPoint.y;
			mShadowSlope = -mShadowSlope;
			break;
		case CORNOR_RIGHT_BOTTOM:
			mTranslateX = mPageX1.x + endPoint.x;
			mTranslateY = mPageX1.y + endPoint.y - mShadowH;
			mRotateY = mShadowH;
			break;
		}

		canvas.translate(mTranslateX, mTranslateY);
		canvas.rotate(mShadowSlope, mRotateX, mRotateY);
		shadowTouchDown.setBounds(0, 0, (int) (mShadowW + SHADOW_WIDE_WIDTH),
				(int) (mShadowH));
		shadowTouchDown.draw(canvas);
		canvas.restore();
	}

	/**
	 * Replaces any earlier drag animation and runs the first tick at once, then every 40 ms. Each
	 * tick moves mTouch halfway to its target. The animation stops within TURN_FLIP_DIST of the
	 * target, or when the distance changes by less than 0.1 between ticks.
	 */
	private void playFlipAction() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}
		mTimerTask = new TimerTask() {

			// Belongs to each task instance and starts at 0. A first tick can only stop on the 0.1
			// test when the distance is already below 0.1, which is well inside TURN_FLIP_DIST
			// anyway.
			double distPre = 0;

			@Override
			public void run() {
				synchronized (this) {
					if (checkFlipState()) {

						// The target is the fold corner. If the turn completes, it moves 1.3
						// widths toward the other side: for LEFT_TOP in an 800-wide book it
						// becomes (1040,0).
						PointF pTemp = new PointF(mCornor.x, mCornor.y);

						switch (mCurCornor) {
						case CORNOR_LEFT_TOP:
						case CORNOR_LEFT_BOTTOM:
							if (mTurnReal)
								pTemp.x += mWidth * 1.3;
							break;
						case CORNOR_RIGHT_TOP:
						case CORNOR_RIGHT_BOTTOM:
							if (mTurnReal)
								pTemp.x -= mWidth * 1.3;
							break;
						}

						double dist = PageMath.hypot(mTouch, pTemp);
						if (dist < TURN_FLIP_DIST
								|| (Math.abs(dist - distPre) < 0.1f && dist != 0)) {
							if (mAutoTurnTimerTask != null) {
								mAutoTurnTimerTask.cancel();
								mAutoTurnTimerTask = null;
							}
							if (mAutoTurnTimer != null) {
								mAutoTurnTimer.purge();
								mAutoTurnTimer.cancel();
								mAutoTurnTimer = null;
							}
							cancel();
							mTimer.cancel();

							// Both branches zero mTouch, which makes calcCoordinate stop drawing
							// the fold.
							if (mTurnReal) {
								mTouch.x = 0;
								mTouch.y = 0;
							} else {
								mTouch.x = 0;
								mTouch.y = 0;
							}

							mIsAcrossMidpoint = false;
							// NONE is set and then FORBID, so the view stops drawing and ignoring
							// touches until the host re-enables it. sendEndMessage reads
							// mTurnReal, so it must not be reset before this call.
							setTurnState(TURN_STATE_NONE);
							setTurnPage(false);
							sendEndMessage();

							// Cleared last, so new touches are accepted only after the end message
							// has been posted.
							isSendTouchUp = false;
						} else {
							// Halving step. For example, mTouch (600,200) with target (1040,0)
							// moves to (820,100), then to (930,50).
							mTouch.x = (mTouch.x + pTemp.x) / 2;
							mTouch.y = (mTouch.y + pTemp.y) / 2;
						}

						distPre = dist;
					}
				}
			}
		};

		mTimer = new Timer();
		mTimer.schedule(mTimerTask, 0, 40);
	}

	private void playAutoFlipAction() {
		if (mAutoTurnTimerTask != null) {
			mAutoTurnTimerTask.cancel();
			mAutoTurnTimerTask = null;
		}
		if (mAutoTurnTimer != null) {
			mAutoTurnTimer.purge();
			mAutoTurnTimer.cancel();
			mAutoTurnTimer = null;
		}
		mAutoTurnTimerTask = new TimerTask() {

			double distPre = 0;

			@Override
			public void run() {
				synchronized (this) {
					if (checkFlipState()) {

						// Left corners aim 0.8 widths to the right of mCornorTrue. For right
						// corners, the reference test is true only when InitCornorInfo assigned
						// the same object to both fields. Otherwise the target moves right by 0.9
						// widths and toward the middle by 0.2 heights: in a 600x800 portrait book
						// with mCornorTrue (0,800), the target is (540,640).
						PointF pTemp = new PointF(mCornorTrue.x, mCornorTrue.y);

						switch (mCurCornor) {
						case CORNOR_LEFT_TOP:
						case CORNOR_LEFT_BOTTOM:
							pTemp.x += mWidth * 0.8;
							break;
						case CORNOR_RIGHT_TOP:
							if (mCornor == mCornorTrue) {
								pTemp.x -= mWidth * 0.8;
							} else {
								pTemp.x += mWidth * 0.9;
								pTemp.y += mHeight * 0.2;
							}
							break;
						case CORNOR_RIGHT_BOTTOM:
							if (mCornor == mCornorTrue) {
								pTemp.x -= mWidth * 0.8;
							} else {
								pTemp.x += mWidth * 0.9;
								pTemp.y -= mHeight * 0.2;
							}
							break;
						}

						double dist = PageMath.hypot(mTouch, pTemp);
						if (LOG_D)
							Log.d(TAG, "playAutoFlipAction dist=" + dist
									+ ",f.x=" + pTemp.x + ",y=" + pTemp.y
									+ ",mTouch.x=" + mTouch.x + ",y="
									+ mTouch.y);
						if (dist < TURN_FLIP_DIST
								|| (Math.abs(dist - distPre) < 0.1f && dist != 0)) {
							if (mTimerTask != null) {
								mTimerTask.cancel();
								mTimerTask = null;
							}
							if (mTimer != null) {
								mTimer.purge();
								mTimer.cancel();
								mTimer = null;
							}
							cancel();
							mAutoTurnTimer.cancel();
							// Resets the fold exactly as the drag animation does, including
							// disabling turning and sending the end event.
							mTouch.x = 0;
							mTouch.y = 0;

							mIsAcrossMidpoint = false;
							setTurnState(TURN_STATE_NONE);
							setTurnPage(false);
							sendEndMessage();

							isSendTouchUp = false;
						} else {
							mTouch.x = (mTouch.x + pTemp.x) / 2;
							mTouch.y = (mTouch.y + pTemp.y) / 2;
						}

						distPre = dist;
					}
				}
			}
		};

		mAutoTurnTimer = new Timer();
		mAutoTurnTimer.schedule(mAutoTurnTimerTask, 0, 40);
	}

	/**
	 * Decides whether a drag completes from where the corner was released. For LEFT_TOP in an
	 * 800-wide book, x 450 gives 900 > 800 and the turn completes, while x 300 springs back. With
	 * a zero coordinate there is no animation or end event; the state returns to NONE and touches
	 * are accepted again.
	 */
	private void FlipPage() {

		if (mTouch.x != 0 && mTouch.y != 0) {
			setTurnState(TURN_STATE_FLIP);
			mTurnReal = false;
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
			case CORNOR_LEFT_BOTTOM:
				if (mTouch.x * 2 > mWidth) {
					mTurnReal = true;
				} else {
					mTurnReal = false;
				}
				break;
			case CORNOR_RIGHT_TOP:
			case CORNOR_RIGHT_BOTTOM:
				if (mTouch.x * 2 < mWidth) {
					mTurnReal = true;
				} else {
					mTurnReal = false;
				}
				break;
			}

			playFlipAction();
		} else {
			setTurnState(TURN_STATE_NONE);
			isSendTouchUp = false;
		}
	}

	/**
	 * Every branch sets mTurnReal to true, so a release near the corner always completes the turn.
	 * The animation is left to playAutoFlipAction.
	 */
	private void autoFlipPage() {

		if (mTouch.x != 0 && mTouch.y != 0) {
			setTurnState(TURN_STATE_FLIP);
			mTurnReal = false;
			switch (mCurCornor) {
			case CORNOR_LEFT_TOP:
			case CORNOR_LEFT_BOTTOM:

				mTurnReal = true;

				break;
			case CORNOR_RIGHT_TOP:
			case CORNOR_RIGHT_BOTTOM:

				mTurnReal = true;

				break;
			}
			playAutoFlipAction();
		} else {
			setTurnState(TURN_STATE_NONE);
			isSendTouchUp = false;
		}
	}

	private boolean checkWorkState() {
		return mTurnState == TURN_STATE_WORK;
	}

	private boolean checkNoneState() {
		return mTurnState == TURN_STATE_NONE;
	}

	private boolean checkFlipState() {
		return mTurnState == TURN_STATE_FLIP;
	}

	/**
	 * Values outside [NONE, END) are ignored, for example 0 or 5.
	 */
	private void setTurnState(int nState) {
		if (nState >= TURN_STATE_NONE && nState < TURN_STATE_END)
			mTurnState = nState;
	}

	/**
	 * Requires setTurnPage(true) first. It keeps references to the two bitmaps, so the host must
	 * not change them while a turn is showing.
	 */
	public boolean startTurnPage(Bitmap oneBitmap, Bitmap twoBitmap) {
		if (getTurnPage()) {

			bringToFront();
			mFrontbitmap = oneBitmap;
			mBackGroundbitmap = twoBitmap;
			return true;
		} else
			return false;
	}

	/**
	 * Hit test for the host. It returns false outside mFlipRect or while a release is pending.
	 * Otherwise it calls InitCornorInfo first, which changes the corner fields whatever the
	 * result.
	 */
	public boolean checkTurnRect(float pointX, float pointY) {
		boolean bSucc = mFlipRect.contains(pointX, pointY);
		if (!bSucc)
			return false;

		if (!isSendTouchUp) {
			PointF localPoint = new PointF();
			localPoint.x = pointX - mPageX1.x;
			localPoint.y = (float) CountTouchHigh(pointY) - mPageX1.y;
			InitCornorInfo(localPoint);
			switch (getImmovableSide()) {
			case IMMOVABLE_PAGE_RIGHT:
				// For width 800 this applies to x between 760 and 800, where the radius shrinks
				// from 200 to 40. The portrait case does the same for x between 0 and 40.
				if (pointX > mWidth - 40 && pointX < mWidth)
					return PageMath.hypot(localPoint, mCornorTrue) < 40;
				break;
			case IMMOVABLE_PAGE_PORTRAIT:
				if (pointX > 0 && pointX < 40)
					return PageMath.hypot(localPoint, mCornorTrue) < 40;
				break;
			}
			return PageMath.hypot(localPoint, mCornorTrue) < TURN_TOUCH_DIST;
		} else
			return false;
	}

	/**
	 * Reports the end through this view's own dispatchTouchEvent, posted to the UI thread as the
	 * timers call it. The custom action is ACTION_TURN_END, and the meta state is 1 if the page
	 * turned, 0 if it fell back.
	 */
	private void sendEndMessage() {
		final MotionEvent event = MotionEvent.obtain(0, 0, ACTION_TURN_END, 0, 0,
				mTurnReal ? 1 : 0);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dispatchTouchEvent(event);
			}
		});
	}

	/**
	 * Read only by updateSrceenSize.
	 */
	public void setSrceenOrientation(int orientation) {
		mSrceenOrientation = orientation;
	}

	private int getSrceenOrientation() {
		return mSrceenOrientation;
	}

	/**
	 * 0 sets 800x600 and 1 sets 600x800. It changes only the size fields; the corners, the
	 * diagonal and mFlipRect that setBookWidthHeight sets are not updated.
	 */
	@SuppressWarnings("unused")
	private void updateSrceenSize() {

		switch (getSrceenOrientation()) {
		case 0:
			mWidth = 800;
			mHeight = 600;
			break;
		case 1:
			mWidth = 600;
			mHeight = 800;
			break;
		default:
			break;
		}
	}

	/**
	 * Builds four corner rects from the current corners, so it must come after setBookWidthHeight.
	 * For example, 800x600 with 100x80 gives a top-right rect of (700,0,800,80).
	 */
	public void setCornorFlipRect(float widthPixels, float heightPixels) {
		mFlipRectX1.left = mPageX1.x;
		mFlipRectX1.top = mPageX1.y;
		mFlipRectX1.right = mPageX1.x + widthPixels;
		mFlipRectX1.bottom = mPageX1.y + heightPixels;
		mFlipRectX2.left = mPageX2.x - widthPixels;
		mFlipRectX2.top = mPageX2.y;
		mFlipRectX2.right = mPageX2.x;
		mFlipRectX2.bottom = mPageX2.y + heightPixels;
		mFlipRectY1.left = mPageY1.x;
		mFlipRectY1.top = mPageY1.y - heightPixels;
		mFlipRectY1.right = mPageY1.x + widthPixels;
		mFlipRectY1.bottom = mPageY1.y;
		mFlipRectY2.left = mPageY2.x - widthPixels;
		mFlipRectY2.top = mPageY2.y - heightPixels;
		mFlipRectY2.right = mPageY2.x;
		mFlipRectY2.bottom = mPageY2.y;

	}

	/**
	 * Draws image2 immediately to the right of image: two 400-wide images 600 and 500 tall give an
	 * 800x600 target. A new ARGB_8888 bitmap is used only when newImage is null.
	 */
	@SuppressWarnings("unused")
	private void combineImages(Bitmap newImage, Bitmap image, Bitmap image2) {
		int width = 0, height = 0;
		if (image.getHeight() > image2.getHeight()) {
			width = image.getWidth() + image2.getWidth();
			height = image.getHeight();
		} else {
			width = image.getWidth() + image2.getWidth();
			height = image2.getHeight();
		}
		Bitmap comboImage = newImage;
		if (comboImage == null)
			comboImage = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		Canvas comboCanvas = new Canvas(comboImage);
		comboCanvas.drawBitmap(image, 0, 0, null);
		comboCanvas.drawBitmap(image2, image.getWidth(), 0, null);
	}

	/**
	 * Keeps the caller's RectF itself. It sets the drawing origin and touch bounds, and
	 * setBookWidthHeight overwrites its edges.
	 */
	public void setFlipRect(RectF flipRect) {
		mFlipRect = flipRect;
	}

	/**
	 * Drawn first each frame at the view origin, before the book translation.
	 */
	public void setBackGroundBitmap(Bitmap bmp) {
		mBmpBg = bmp;
	}

	/**
	 * Previous event position and last ACTION_UP time, both updated by onTouchEvent.
	 */
	float mPreTouchX = 0;
	float mPreTouchY = 0;
	long preTouchEventTime = 0;
}
