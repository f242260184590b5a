/*
 * Draws a page-curl transition in which one page bitmap peels away from a corner to reveal another
 * beneath it. onPrepareScroll or onPrepareAutoScroll picks the start corner and direction, and
 * must run first; onScrollStart then fetches both page bitmaps and turns hardware acceleration
 * off. Each onScroll, whether from a drag or from the ValueAnimator started by onAutoScrollStart,
 * stores the touch point and calls calcPoints. calcPoints rebuilds the shared curves, paths, back
 * matrix and shadow bounds that draw then paints in layers. The animator's end or cancel calls
 * onScrollEnd, which drops the bitmaps and turns acceleration back on.
 */
package com.dortevio.pageeffect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.DecelerateInterpolator;

public class CurlPagerAnimation extends PagerAnimation implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "CurlPagerAnimation";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_TIME = false;

    /**
     * Milliseconds for an auto-scroll covering one full page width or height; startAutoScrolling
     * scales it by distance.
     */
    private static final int FULL_SCROLL_TIME = 600;
    /**
     * Pixel thickness of the two front shadows drawn along the flap edges in drawEdgeShadow.
     */
    private static final int SHADOW_RADIUS = 15;

    private final Paint myPaint = new Paint();
    private final Paint myBackPaint = new Paint();
    /**
     * Region the curl has lifted, bounded by both Bezier curves, the touch point and the start
     * corner; the current page is drawn outside it, while the back and the crease shadow go inside
     * it.
     */
    final Path mFoldPath = new Path();
    /**
     * Polygon through both curve midpoints, curve ends and touch point; intersected with
     * mFoldPath, it limits where the back of the flap shows.
     */
    final Path mEdgePath = new Path();
    final Path mQuadPathX = new Path();
    final Path mQuadPathY = new Path();
    private Path mTmpPath = new Path();
    /**
     * Maps the current page bitmap onto the flap: a vertical flip, a move to the touch point, then
     * a rotation about it.
     */
    final Matrix mBackMatrix = new Matrix();
    private boolean mAnimateScroll = true;

    /**
     * Dragged corner position; calcPoints may clamp or pull it back toward the corner, so it can
     * differ from the raw input.
     */
    final PointF mTouch = new PointF();
    /**
     * Set 1 lies on the corner's horizontal edge (y == corner y), set 2 on its vertical edge (x ==
     * corner x); Start is where a curve leaves the edge, Control its quadratic control point, End
     * where it meets the touch line, vertex its midpoint.
     */
    final PointF mBezierStart1 = new PointF();
    final PointF mBezierControl1 = new PointF();
    final PointF mBeziervertex1 = new PointF();
    PointF mBezierEnd1 = new PointF();
    final PointF mBezierStart2 = new PointF();

    final PointF mBezierControl2 = new PointF();
    final PointF mBeziervertex2 = new PointF();
    PointF mBezierEnd2 = new PointF();

    /**
     * One of the four page corners; when its y is 0, every shadow and rotation takes its
     * top-corner branch.
     */
    private final Point mStartCorner = new Point();

    /**
     * The curled page and the page revealed under it; both are set in onScrollStart and nulled in
     * onScrollEnd, and the draw methods skip them when null or recycled.
     */
    private Bitmap mCurrentPage;
    private Bitmap mNextPage;
    /**
     * True when the gesture returns to the previous page; it then becomes the curled page over the
     * current one.
     */
    private boolean mReverse;
    /**
     * Degrees by which the fold shadow is rotated about mBezierStart1 in drawCurrentCurlPageBack.
     */
    private float mAngle;
    /**
     * Twice d3 from calcPoints; the width of the crease shadow drawn on the revealed page.
     */
    private float mFoldShadowWidth;
    /**
     * Last touch point as ints; onAutoScrollStart starts the animation from here.
     */
    private int mX;
    private int mY;

    /**
     * Each LR/RL or TB/BT pair draws the same gradient in opposite orientations; the one used
     * depends on whether the start corner is at the top.
     */
    private GradientDrawable mFoldShadowDrawableRL;
    private GradientDrawable mFoldShadowDrawableLR;
    private GradientDrawable mBackShadowDrawableRL;
    private GradientDrawable mBackShadowDrawableLR;
    private GradientDrawable mFolderShadowDrawable;
    private GradientDrawable mFrontShadowDrawableVLR;
    private GradientDrawable mFrontShadowDrawableVRL;
    private GradientDrawable mFrontShadowDrawableHTB;
    private GradientDrawable mFrontShadowDrawableHBT;

    /**
     * Runs 0..100; onAnimationUpdate turns each value into a point between mStart and mEnd.
     */
    private ValueAnimator mAnimator;
    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;

    public CurlPagerAnimation(Pager pager, PagerAnimation.Direction direction) {
        super(pager, direction);
        // Two-stop colour arrays; each later array replaces this one for the next group of
        // drawables.
        int[] color = new int [] {
                Color.TRANSPARENT, 0xb0333333
        };

        mFoldShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        mFoldShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFoldShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        mFoldShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        color = new int[] {
                0xff111111, 0x111111
        };

        mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        color = new int[] {
                0x80111111, 0x111111
        };
        mFrontShadowDrawableVLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        mFrontShadowDrawableVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowDrawableVRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        mFrontShadowDrawableVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowDrawableHTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        mFrontShadowDrawableHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowDrawableHBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, color);
        mFrontShadowDrawableHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        myBackPaint.setAntiAlias(true);
        myBackPaint.setStyle(Paint.Style.FILL);

        // The animated integer is used as a percentage in onAnimationUpdate.
        mAnimator = ValueAnimator.ofInt(0, 100);
        // setFrameDelay is static, so it applies to every ValueAnimator in the process.
        ValueAnimator.setFrameDelay(25);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(this);
        // Both the end and cancel callbacks call onScrollEnd, so the bitmaps are released and
        // acceleration restored whichever way the animation stops.
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onScrollEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onScrollEnd();
            }
        });
    }

    public boolean isAnimateScroll() {
        return mAnimateScroll;
    }

    public void setAnimateScroll(boolean animate) {
        mAnimateScroll = animate;
    }

    /**
     * Order matters: revealed page first, current page outside the fold over it, then shadows,
     * then the flipped back last so it sits on top; calcPoints must already have run.
     */
    @Override
    public void draw(Canvas canvas) {
        System.currentTimeMillis();
        drawStaticPage(canvas);
        drawCurrentCurlPage(canvas);
        drawEdgeShadow(canvas);
        drawCurrentCurlPageBack(canvas);
    }

    /**
     * The fold line is the perpendicular bisector of the touch-to-corner segment; control1 and
     * control2 are where it crosses the corner's two edges, and each start point lies half the
     * control-to-corner distance further out. Example with a 1000x1600 page, corner (1000,1600)
     * and touch (600,1200): middle is (800,1400), control1 (600,1600), start1 (400,1600), control2
     * (1000,1200), start2 (1000,1000).
     */
    private void calcPoints(float touchX, float touchY) {
        Point corner = mStartCorner;
        int width = mWidth;
        int height = mHeight;
        int cornerX = corner.x;
        int cornerY = corner.y;

        // Keeps the touch one tenth of a pixel inside the cross axis and writes it back to mTouch,
        // so touchY never equals a top or bottom corner's y; otherwise cornerY - middleY would be
        // zero in the control2 formula.
        if (mDirection.IsHorizontal) {
            if (touchY <= 0) {
                touchY = mTouch.y = 0.1f;
            } else if (touchY >= height) {
                touchY = mTouch.y = height - 0.1f;
            }
        } else {
            if (touchX <= 0) {
                touchX = mTouch.x = 0.1f;
            } else if (touchX >= width) {
                touchX = mTouch.x = width - 0.1f;
            }
        }

        float middleX = (touchX + cornerX) / 2;
        float middleY = (touchY + cornerY) / 2;
        mBezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
        mBezierControl1.y = cornerY;
        mBezierControl2.x = cornerX;
        mBezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (cornerY - middleY);

        mBezierStart1.x = mBezierControl1.x - (cornerX - mBezierControl1.x) / 2;
        mBezierStart1.y = cornerY;

        if (touchX >= 0 && touchX <= width) {
            // The fold would leave the page sideways, so the touch distances to the corner on both
            // axes are scaled by width / start1.x and every control point is recomputed from the
            // new touch.
            if (mDirection.IsHorizontal && (mBezierStart1.x < 0 || mBezierStart1.x > width)) {

                if (mBezierStart1.x < 0) {
                    // A negative start is replaced by width minus it, so the scale factor stays
                    // below 1; for example, start -200 on width 1000 becomes 1200, a factor of
                    // 1000/1200.
                    mBezierStart1.x = width - mBezierStart1.x;
                }
                float f1 = Math.abs(cornerX - mTouch.x);
                float f2 = width * f1 / mBezierStart1.x;
                mTouch.x = Math.abs(cornerX - f2);
                float f3 = Math.abs(cornerX - mTouch.x) * Math.abs(cornerY - mTouch.y) / f1;
                mTouch.y = Math.abs(cornerY - f3);
                middleX = (mTouch.x + cornerX) / 2;
                middleY = (mTouch.y + cornerY) / 2;
                mBezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
                mBezierControl1.y = cornerY;
                mBezierControl2.x = cornerX;
                mBezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (cornerY - middleY);
                mBezierStart1.x = mBezierControl1.x - (cornerX - mBezierControl1.x) / 2;
            } else if (!mDirection.IsHorizontal && !(mBezierStart2.x < 0)) {
                float startY1 = mBezierStart1.y;
            }
        }

        // Limits control y values to plus or minus 100 times the larger side (160000 for
        // 1000x1600), so near-zero divisors cannot push huge values into the paths.
        int constrain = Math.max(width, height) * 100;
        if (mBezierControl1.y < -constrain) {
            mBezierControl1.y = -constrain;
        }
        if (mBezierControl1.y > constrain) {
            mBezierControl1.y = constrain;
        }
        if (mBezierControl2.y < -constrain) {
            mBezierControl2.y = -constrain;
        }
        if (mBezierControl2.y > constrain) {
            mBezierControl2.y = constrain;
        }

        mBezierStart2.x = cornerX;
        mBezierStart2.y = mBezierControl2.y - (cornerY - mBezierControl2.y) / 2;

        // Each end point is where the line from the touch through that curve's control point
        // crosses the start1-start2 chord.
        mBezierEnd1 = getCross(mTouch, mBezierControl1, mBezierStart1, mBezierStart2);
        mBezierEnd2 = getCross(mTouch, mBezierControl2, mBezierStart1, mBezierStart2);

        // Midpoint (t = 0.5) of a quadratic curve: (start + 2*control + end) / 4.
        mBeziervertex1.x = (mBezierStart1.x + (2 * mBezierControl1.x) + mBezierEnd1.x) / 4;
        mBeziervertex1.y = (2 * mBezierControl1.y + mBezierStart1.y + mBezierEnd1.y) / 4;
        mBeziervertex2.x = (mBezierStart2.x + (2 * mBezierControl2.x) + mBezierEnd2.x) / 4;
        mBeziervertex2.y = (2 * mBezierControl2.y + mBezierStart2.y + mBezierEnd2.y) / 4;

        Path fgPath = mFoldPath;
        fgPath.rewind();
        fgPath.moveTo(mBezierStart1.x, mBezierStart1.y);
        fgPath.quadTo(mBezierControl1.x, mBezierControl1.y, mBezierEnd1.x, mBezierEnd1.y);
        fgPath.lineTo(mTouch.x, mTouch.y);
        fgPath.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        fgPath.quadTo(mBezierControl2.x, mBezierControl2.y, mBezierStart2.x, mBezierStart2.y);
        fgPath.lineTo(cornerX, cornerY);
        fgPath.close();

        Path egPath = mEdgePath;
        egPath.rewind();
        egPath.moveTo(mBeziervertex2.x, mBeziervertex2.y);
        egPath.lineTo(mBeziervertex1.x, mBeziervertex1.y);
        egPath.lineTo(mBezierEnd1.x, mBezierEnd1.y);
        egPath.lineTo(mTouch.x, mTouch.y);
        egPath.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        egPath.close();

        // The factor 57.295647 turns atan2 radians into degrees for postRotate; a top corner
        // negates the angle, a bottom corner uses 180 minus it.
        mBackMatrix.reset();
        mBackMatrix.postScale(1, -1);
        mBackMatrix.postTranslate(mTouch.x - cornerX, mTouch.y + cornerY);
        float angle;
        if (cornerY == 0) {
            angle = (float) Math.atan2((mTouch.x - cornerX), (mTouch.y - mBezierControl2.y));
            angle *= -57.295647f;
        } else {
            angle = 180 - (float) Math.atan2((mTouch.x - cornerX), (mTouch.y - mBezierControl2.y)) * 57.295647f;
        }
        mBackMatrix.postRotate(angle, mTouch.x, mTouch.y);

        // Direction of the vertex1-to-vertex2 line in degrees, less 90.
        mAngle = (float) Math.atan2(mBeziervertex2.y - mBeziervertex1.y, mBeziervertex2.x - mBeziervertex1.x);
        mAngle *= 57.295647f;
        mAngle -= 90;

        int l, r;
        // The cast applies to the sum before the integer halving. In the example above, d1 = |500
        // - 600| = 100 and d2 = |1100 - 1200| = 100, so d3 is 100 and mFoldShadowWidth is 200.
        float d1 = Math.abs((int) (mBezierStart1.x + mBezierControl1.x) / 2 - mBezierControl1.x);
        float d2 = Math.abs((int) (mBezierStart2.y + mBezierControl2.y) / 2 - mBezierControl2.y);
        float d3 = Math.min(d1, d2);
        // The strip runs d3 to the right of start1 for a top corner and to the left otherwise,
        // extending mDiagonalLength down; drawCurrentCurlPageBack rotates it by mAngle.
        if (cornerY == 0) {
            l = (int) (mBezierStart1.x - 1);
            r = (int) (mBezierStart1.x + d3 + 1);
            mFolderShadowDrawable = mFoldShadowDrawableLR;
        } else {
            l = (int) (mBezierStart1.x - d3 - 1);
            r = (int) (mBezierStart1.x + 1);
            mFolderShadowDrawable = mFoldShadowDrawableRL;
        }
        mFoldShadowWidth = d3 * 2;
        mFolderShadowDrawable.setBounds(l, (int)mBezierStart1.y, r, (int)(mBezierStart1.y + mDiagonalLength));
    }

    /**
     * Draws the current page everywhere except the lifted region, which other layers fill.
     */
    private void drawCurrentCurlPage(Canvas canvas) {
        if (mCurrentPage != null && !mCurrentPage.isRecycled()) {
            canvas.save();
            canvas.clipPath(mFoldPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(mCurrentPage, 0, 0, null);
            canvas.restore();
        }
    }

    /**
     * Paints three shadows: one on the revealed page along the crease inside the fold, then one
     * outside the fold along each flap edge, from the touch to each control point.
     */
    private void drawEdgeShadow(Canvas canvas) {
        mTmpPath.rewind();
        mTmpPath.moveTo(mBezierStart1.x, mBezierStart1.y);
        mTmpPath.lineTo(mBeziervertex1.x, mBeziervertex1.y);
        mTmpPath.lineTo(mBeziervertex2.x, mBeziervertex2.y);
        mTmpPath.lineTo(mBezierStart2.x, mBezierStart2.y);
        mTmpPath.lineTo(mStartCorner.x, mStartCorner.y);
        mTmpPath.close();
        // Angle of the chord through control1 and control2 relative to the corner, used to rotate
        // the crease strip about start1.
        double degree = Math.toDegrees(Math.atan2(mBezierControl1.x - mStartCorner.x, mBezierControl2.y - mStartCorner.y));
        int l, r;
        GradientDrawable mCurrentPageShadow = null;
        if (mStartCorner.y == 0) {
            l = (int) (mBezierStart1.x);
            r = (int) (mBezierStart1.x + mFoldShadowWidth);
            mCurrentPageShadow = mBackShadowDrawableLR;
        } else {
            l = (int) (mBezierStart1.x - mFoldShadowWidth);
            r = (int) mBezierStart1.x;
            mCurrentPageShadow = mBackShadowDrawableRL;
        }

        canvas.save();
        canvas.clipPath(mFoldPath);
        canvas.clipPath(mTmpPath, Region.Op.INTERSECT);
        canvas.rotate((float) degree, mBezierStart1.x, mBezierStart1.y);
        mCurrentPageShadow.setBounds(l, (int) mBezierStart1.y, r, (int) (mBezierStart1.y + mDiagonalLength));
        mCurrentPageShadow.draw(canvas);
        canvas.restore();

        if (mStartCorner.y == 0) {
            // Sets the direction of the shadow tip offset from the touch point from the slope of
            // the touch-to-control1 edge; the vertical offset's sign flips with the corner.
            degree = Math.PI / 4- Math.atan2(mBezierControl1.y - mTouch.y, mTouch.x - mBezierControl1.x);
        } else {
            degree = Math.PI / 4 - Math.atan2(mTouch.y - mBezierControl1.y, mTouch.x - mBezierControl1.x);
        }

        // distance from the touch point to the far corner of the shadow
        double temp1d = 21.209999999999997;
        double dd = temp1d * Math.cos(degree);
        double ds = temp1d * Math.sin(degree);
        float x = (float)(mTouch.x + dd);
        float y;
        if (mStartCorner.y == 0) {
            y = (float)(mTouch.y + ds);
        } else {
            y = (float)(mTouch.y - ds);
        }

        mTmpPath.rewind();
        mTmpPath.moveTo(x, y);
        mTmpPath.lineTo(mTouch.x, mTouch.y);
        mTmpPath.lineTo(mBezierControl1.x, mBezierControl1.y);
        mTmpPath.lineTo(mBezierStart1.x, mBezierStart1.y);
        mTmpPath.close();

        canvas.save();
        canvas.clipPath(mFoldPath, Region.Op.DIFFERENCE);
        canvas.clipPath(mTmpPath, Region.Op.INTERSECT);
        // Keeps the front shadows within page bounds even when control points fall outside it.
        canvas.clipRect(0, 0, mWidth, mHeight);
        if (mStartCorner.y == 0) {
            l = (int)mBezierControl1.x;
            r = (int)mBezierControl1.x + SHADOW_RADIUS;
            mCurrentPageShadow = mFrontShadowDrawableVLR;
        } else {
            l = (int)(mBezierControl1.x - SHADOW_RADIUS);
            r = (int)mBezierControl1.x + 1;
            mCurrentPageShadow = mFrontShadowDrawableVRL;
        }

        // Turns the canvas so the vertical strip at control1.x lines up with the touch-to-control1
        // edge.
        degree = Math.atan2(mTouch.x - mBezierControl1.x, mBezierControl1.y - mTouch.y);
        canvas.rotate((float) Math.toDegrees(degree), mBezierControl1.x, mBezierControl1.y);
        mCurrentPageShadow.setBounds(l, (int)(mBezierControl1.y - mDiagonalLength), r, (int)mBezierControl1.y);
        mCurrentPageShadow.draw(canvas);
        canvas.restore();

        mTmpPath.rewind();
        mTmpPath.moveTo(x, y);
        mTmpPath.lineTo(mTouch.x, mTouch.y);
        mTmpPath.lineTo(mBezierControl2.x, mBezierControl2.y);
        mTmpPath.lineTo(mBezierStart2.x, mBezierStart2.y);
        mTmpPath.close();
        canvas.save();
        canvas.clipPath(mFoldPath, Region.Op.DIFFERENCE);
        canvas.clipPath(mTmpPath, Region.Op.INTERSECT);
        canvas.clipRect(0, 0, mWidth, mHeight);
        if (mStartCorner.y == 0) {
            l = (int) mBezierControl2.y;
            r = (int) (mBezierControl2.y + SHADOW_RADIUS);
            mCurrentPageShadow = mFrontShadowDrawableHTB;
        } else {
            l = (int) (mBezierControl2.y - SHADOW_RADIUS);
            r = (int) (mBezierControl2.y + 1);
            mCurrentPageShadow = mFrontShadowDrawableHBT;
        }

        // Same for the control2 edge; here the strip is horizontal, l and r being y values around
        // control2.y.
        degree = Math.atan2(mBezierControl2.y - mTouch.y, mBezierControl2.x - mTouch.x);
        canvas.rotate((float) Math.toDegrees(degree), mBezierControl2.x, mBezierControl2.y);
        float temp;
        if (mBezierControl2.y < 0) {
            temp = mBezierControl2.y - mHeight;
        } else {
            temp = mBezierControl2.y;
        }
        // Distance from the origin to control2, taking y relative to the bottom edge when control2
        // is above the top; beyond the diagonal, the strip is moved left by it.
        int hmg = (int) Math.hypot(mBezierControl2.x, temp);
        if (hmg > mDiagonalLength) {
            mCurrentPageShadow.setBounds((int) (mBezierControl2.x - SHADOW_RADIUS) - hmg, l, (int) (mBezierControl2.x + mDiagonalLength)
                    - hmg, r);
        } else {
            mCurrentPageShadow.setBounds((int) (mBezierControl2.x - mDiagonalLength), l,
                    (int) (mBezierControl2.x), r);
        }
        mCurrentPageShadow.draw(canvas);
        canvas.restore();
    }

    /**
     * Paints the back of the flap inside the fold and edge paths: first mCacheColorHint so it is
     * opaque, then the current page mirrored through mBackMatrix, then the crease shadow rotated
     * by mAngle while still clipped.
     */
    private void drawCurrentCurlPageBack(Canvas canvas) {
        if (mCurrentPage != null && !mCurrentPage.isRecycled()) {
            canvas.save();
            canvas.clipPath(mFoldPath);
            canvas.clipPath(mEdgePath);
            canvas.drawColor(mCacheColorHint);
            canvas.drawBitmap(mCurrentPage, mBackMatrix, myBackPaint);
            if (mFolderShadowDrawable != null) {
                canvas.rotate(mAngle, mBezierStart1.x, mBezierStart1.y);
                mFolderShadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Intersects line p1p2 with line p3p4 in slope-intercept form, returning a new PointF each
     * call. Example: (0,0)-(2,2) gives a1 1, b1 0; (0,2)-(2,0) gives a2 -1, b2 2; the result is
     * (1,1).
     */
    private PointF getCross(PointF p1, PointF p2, PointF p3, PointF p4) {
        PointF crossp = new PointF();
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);
        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x);
        crossp.x = (b2 - b1) / (a1 - a2);
        crossp.y = a1 * crossp.x + b1;
        return crossp;
    }

    /**
     * While running, -1 means the previous page is involved and 1 the next.
     */
    @Override
        public int getPageOffset() {
            if (mDirection != null && isRunning()) {
                return mReverse ? -1 : 1;
            }
            return 0;
        }

    /**
     * In reverse, the previous page (-1) curls over the current page (0); otherwise the current
     * page curls off to reveal the next (1).
     */
    @Override
        protected void onScrollStart() {
            super.onScrollStart();
            System.currentTimeMillis();
            mPager.setHardwareAccelerationEnabled(false);
            if (mReverse) {
                mCurrentPage = mPager.getPageDrawingCache(-1);
                mNextPage = mPager.getPageDrawingCache(0);
            } else {
                mCurrentPage = mPager.getPageDrawingCache(0);
                mNextPage = mPager.getPageDrawingCache(1);
            }
        }

    @Override
        protected void onScrollEnd() {
            super.onScrollEnd();
            mCurrentPage = null;
            mNextPage = null;
            mPager.setHardwareAccelerationEnabled(true);
        }

    /**
     * For horizontal directions, only the box from start1.x to the corner's x and from start2.y to
     * the corner's y is drawn; the example above gives 400..1000 by 1000..1600.
     */
    private void drawStaticPage(Canvas canvas) {
        if (mNextPage != null && !mNextPage.isRecycled()) {
            canvas.save();
            if (mDirection.IsHorizontal) {
                canvas.clipRect(Math.min(mBezierStart1.x, mStartCorner.x),
                        Math.min(mBezierStart2.y, mStartCorner.y),
                        Math.max(mBezierStart1.x, mStartCorner.x),
                        Math.max(mBezierStart2.y, mStartCorner.y));
            }
            canvas.drawBitmap(mNextPage, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
        protected void onScroll(float x, float y) {
            // In reverse, the cross-axis coordinate is pinned to the corner's, so the returning
            // page moves only along the main axis.
            if (mReverse) {
                switch (mDirection) {
                    case LEFT_TO_RIGHT:
                        y = mStartCorner.y;
                        break;
                    case RIGHT_TO_LEFT:
                        y = mStartCorner.y;
                        break;
                    case UP:
                        x = mStartCorner.x;
                        break;
                    case DOWN:
                        x = mStartCorner.x;
                        break;
                }
            }
            mX = (int)x;
            mY = (int)y;
            mTouch.x = x;
            mTouch.y = y;
            calcPoints(x, y);
            mPager.update();
        }

    /**
     * Each forward target lies one page length past the far edge, counted from the corner, and
     * each reverse target is the corner's own edge: for RIGHT_TO_LEFT on width 1000, -1000 or
     * 1000.
     */
    @Override
        protected void onAutoScrollStart(float xv, float yv) {
            super.onAutoScrollStart(xv, yv);
            int startX = mX;
            int startY = mY;
            int endX = 0;
            int endY = 0;

            switch (mDirection) {
                case LEFT_TO_RIGHT:
                    endX = mReverse ? 0 : 2 * mWidth;
                    endY = mStartCorner.y;
                    break;
                case RIGHT_TO_LEFT:
                    endX = mReverse ? mWidth : -mWidth;
                    endY = mStartCorner.y;
                    break;
                case UP:
                    endX = mStartCorner.x;
                    endY = mReverse ? mHeight : -mHeight;
                    break;
                case DOWN:
                    endX = mStartCorner.x;
                    endY = mReverse ? 0 : 2 * mHeight;
                    break;
            }
            startAutoScrolling(startX, startY, endX, endY);
        }

    /**
     * Movement against the direction sets mReverse; the corner sits on the edge the direction
     * starts from, in the half nearest the down point, so on height 1600, downY 700 gives corner y
     * 0.
     */
    @Override
        protected boolean onPrepareScroll(float downX, float downY, float x, float y) {
            if (!super.onPrepareScroll(downX, downY, x, y)) {
                return false;
            }
            int startX = 0;
            int startY = 0;
            switch(mDirection) {
                case LEFT_TO_RIGHT:
                    mReverse = x < downX;
                    startX = 0;
                    startY = downY < mHeight / 2 ? 0 : mHeight;
                    break;
                case RIGHT_TO_LEFT:
                    mReverse = x > downX;
                    startX = mWidth;
                    startY = downY < mHeight / 2 ? 0 : mHeight;
                    break;
                case UP:
                    mReverse = y > downY;
                    startY = mHeight;
                    startX = downX < mWidth / 2 ? 0 : mWidth;
                    break;
                case DOWN:
                    mReverse = y < downY;
                    startY = 0;
                    startX = downX < mWidth / 2 ? 0 : mWidth;
                    break;
            }
            // && binds before ||, so this fails when there is no page on the chosen side, leaving
            // the corner unchanged.
            if (mReverse && !mPager.hasPrev() || !mReverse && !mPager.hasNext()) {
                return false;
            }
            mStartCorner.set(startX, startY);
            return true;
        }

    /**
     * A programmatic turn uses fixed corners: the bottom edge for horizontal directions, and the
     * right edge for vertical ones. mX/mY seed onAutoScrollStart, which starts forward at the
     * corner and reverse at the opposite edge.
     */
    @Override
        protected boolean onPrepareAutoScroll(boolean reverse) {
            if (!super.onPrepareAutoScroll(reverse)) {
                return false;
            }
            int startX = 0;
            int startY = 0;
            mReverse = reverse;
            switch(mDirection) {
                case LEFT_TO_RIGHT:
                    startX = 0;
                    startY = mHeight;
                    mX = reverse ? mWidth : 0;
                    mY = startY;
                    break;
                case RIGHT_TO_LEFT:
                    startX = mWidth;
                    startY = mHeight;
                    mX = reverse ? 0 : mWidth;
                    mY = startY;
                    break;
                case UP:
                    startX = mWidth;
                    startY = mHeight;
                    mX = startX;
                    mY = reverse ? 0 : mHeight;
                    break;
                case DOWN:
                    startX = mWidth;
                    startY = 0;
                    mX = startX;
                    mY = reverse ? mHeight : 0;
                    break;
            }
            if (mReverse && !mPager.hasPrev() || !mReverse && !mPager.hasNext()) {
                return false;
            }
            mStartCorner.set(startX, startY);
            return true;
        }

    /**
     * Duration is proportional to distance on the main axis; for example, 300 to 2000 on width
     * 1000 takes 1700 * 600 / 1000 = 1020 ms.
     */
    private void startAutoScrolling(int startX, int startY, int endX, int endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
        if (mDirection.IsHorizontal) {
            mAnimator.setDuration(Math.abs(endX - startX) * FULL_SCROLL_TIME / mWidth);
        } else {
            mAnimator.setDuration(Math.abs(endY - startY) * FULL_SCROLL_TIME / mHeight);
        }
        mAnimator.start();
    }

    @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The decelerated value runs 0..100; for example, 300 to 2000 at 50 gives 300 + 1700 *
            // 50 / 100 = 1150.
            int value = (Integer)animation.getAnimatedValue();
            int x = mStartX + (mEndX - mStartX) * value / 100;
            int y = mStartY + (mEndY - mStartY) * value / 100;
            onScroll(x, y);
        }
}
