package com.dortevio.penwriterlib.utils;

import android.graphics.Path;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.pen.PenPaint;

/**
 * Collects the points of the stroke being written (position and pen pressure) and turns points
 * into the stroke's outline: a round dab at every point, joined by bands whose width follows the
 * pressure.
 */
public class StrokeMaker {
    /** Most points one stroke keeps; later points of a longer stroke are dropped. */
    public static final int MAX_POINT_COUNT = 2048;
    /** A point closer than this (in px) to the last kept one is not kept. */
    private static final float MIN_DISTANCE = 1f;
    /** Share of the pen width that a stroke keeps at zero pressure. */
    private static final float MIN_WIDTH_RATIO = 0.4f;

    private float[] mPxs = new float[0];
    private float[] mPys = new float[0];
    private float[] mPressures = new float[0];
    private int mN;
    private int mMaxPointCount = MAX_POINT_COUNT;
    private float mStrokeWidth;
    private Path mPath = new Path();

    // last point seen but not kept (too near to the last kept one)
    private boolean mHasSkipped;
    private float mSkippedX;
    private float mSkippedY;
    private float mSkippedP;

    /**
     * Makes room for a whole stroke of the pen about to write.
     */
    public void setMaxPointCount(PenPaint pen) {
        mMaxPointCount = MAX_POINT_COUNT;
        if (mPxs.length < mMaxPointCount) {
            mPxs = new float[mMaxPointCount];
            mPys = new float[mMaxPointCount];
            mPressures = new float[mMaxPointCount];
        }
    }

    public void down(MotionEvent event, int index, float strokeWidth) {
        clearData();
        mStrokeWidth = strokeWidth;
        addPoint(event.getX(index), event.getY(index), event.getPressure(index));
    }

    /**
     * Adds the move's points (its history first) and gives the outline of the stroke so far.
     */
    public Path move(MotionEvent event, int index) {
        for (int h = 0; h < event.getHistorySize(); h++) {
            addPoint(event.getHistoricalX(index, h), event.getHistoricalY(index, h),
                    event.getHistoricalPressure(index, h));
        }
        addPoint(event.getX(index), event.getY(index), event.getPressure(index));
        calcPath(mPath, mN, mPxs, mPys, mPressures, mStrokeWidth);
        return mPath;
    }

    /**
     * Puts back the last point that was skipped for being too near, so the stroke ends where the
     * pen left the page.
     */
    public void recoverData() {
        if (mHasSkipped && mN < mMaxPointCount && mN < mPxs.length) {
            mPxs[mN] = mSkippedX;
            mPys[mN] = mSkippedY;
            mPressures[mN] = mSkippedP;
            mN++;
        }
        mHasSkipped = false;
    }

    public void clearData() {
        mN = 0;
        mHasSkipped = false;
        mPath.reset();
    }

    public int getN() {
        return mN;
    }

    public float[] getPxs() {
        return mPxs;
    }

    public float[] getPys() {
        return mPys;
    }

    public float[] getPressures() {
        return mPressures;
    }

    private void addPoint(float x, float y, float pressure) {
        if (mN >= mMaxPointCount || mN >= mPxs.length) {
            return;
        }
        if (mN > 0 && Math.abs(x - mPxs[mN - 1]) + Math.abs(y - mPys[mN - 1]) < MIN_DISTANCE) {
            mHasSkipped = true;
            mSkippedX = x;
            mSkippedY = y;
            mSkippedP = pressure;
            return;
        }
        mHasSkipped = false;
        mPxs[mN] = x;
        mPys[mN] = y;
        mPressures[mN] = pressure;
        mN++;
    }

    /**
     * Builds the outline of num points into path. Each point gets a dab whose diameter is
     * strokeWidth scaled by its pressure (0..1, from 40% to 100%); each pair of neighbours is
     * joined by a band between their dabs. Dabs and bands wind the same way, so the union fills.
     */
    public static void calcPath(Path path, int num, float[] px, float[] py, float[] pres,
                                float strokeWidth) {
        path.reset();
        path.setFillType(Path.FillType.WINDING);
        if (num <= 0) {
            return;
        }
        float lastR = radius(pres[0], strokeWidth);
        path.addCircle(px[0], py[0], lastR, Path.Direction.CCW);
        for (int i = 1; i < num; i++) {
            float r = radius(pres[i], strokeWidth);
            float dx = px[i] - px[i - 1];
            float dy = py[i] - py[i - 1];
            float len = (float) Math.hypot(dx, dy);
            if (len > 0) {
                // left normal of the segment
                float nx = -dy / len;
                float ny = dx / len;
                path.moveTo(px[i - 1] + nx * lastR, py[i - 1] + ny * lastR);
                path.lineTo(px[i] + nx * r, py[i] + ny * r);
                path.lineTo(px[i] - nx * r, py[i] - ny * r);
                path.lineTo(px[i - 1] - nx * lastR, py[i - 1] - ny * lastR);
                path.close();
            }
            path.addCircle(px[i], py[i], r, Path.Direction.CCW);
            lastR = r;
        }
    }

    private static float radius(float pressure, float strokeWidth) {
        float p = Math.max(0f, Math.min(1f, pressure));
        return strokeWidth / 2f * (MIN_WIDTH_RATIO + (1 - MIN_WIDTH_RATIO) * p);
    }
}
