package com.dortevio.penwriterlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.dortevio.penwriterlib.node.common.IGraphicsNode;

/**
 * The page's drawing caches, each the size of the visible part of the page. The hibernated cache
 * holds the finished nodes; the dynamic cache holds what is being drawn now (a stroke in progress,
 * a selecting frame). The caches show the page from scrollY down, so nodes (in page coordinates)
 * are drawn into them shifted up by scrollY. With one cache only the hibernated bitmap exists and
 * the dynamic path is drawn straight onto the view.
 */
public class CacheBrowser {
    private Bitmap mHiberBitmap;
    private Canvas mHiberCanvas;
    private Bitmap mDynamicBitmap;
    private Canvas mDynamicCanvas;

    private boolean mUseOneCache;
    private boolean mNeedDrawDynamic;
    private final Path mDynamicPath = new Path();
    private final Paint mDynamicPaint = new Paint();
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    private int mScrollY;
    private int mWidth;
    private int mHeight;

    public static CacheBrowser newInstance() {
        return new CacheBrowser();
    }

    private CacheBrowser() {
    }

    /**
     * Makes new, empty caches of this size. Nothing is made for an empty size.
     */
    public void createCache(int width, int height) {
        recycle();
        mWidth = width;
        mHeight = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        mHiberBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mHiberCanvas = new Canvas(mHiberBitmap);
        if (!mUseOneCache) {
            createDynamicCache();
        }
    }

    public void setUseOneCache(boolean use) {
        if (mUseOneCache == use) {
            return;
        }
        mUseOneCache = use;
        clearDynamicCache();
        if (use) {
            recycleDynamicCache();
        } else if (mWidth > 0 && mHeight > 0) {
            createDynamicCache();
        }
    }

    public void clearCache() {
        clearHiberCache();
        clearDynamicCache();
    }

    public void clearHiberCache() {
        if (mHiberBitmap != null) {
            mHiberBitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    public void clearDynamicCache() {
        if (mDynamicBitmap != null) {
            mDynamicBitmap.eraseColor(Color.TRANSPARENT);
        }
        mDynamicPath.reset();
        mNeedDrawDynamic = false;
    }

    /**
     * Draws a visible node (or the root with all its visible nodes) over the hibernated cache.
     */
    public void saveNodeToHiberCache(IGraphicsNode node) {
        if (mHiberCanvas == null || node == null || !node.isVisible()) {
            return;
        }
        mHiberCanvas.save();
        mHiberCanvas.translate(0, -mScrollY);
        node.draw(mHiberCanvas);
        mHiberCanvas.restore();
    }

    /**
     * Puts this path (page coordinates) in the dynamic cache in place of what was there.
     */
    public void savePathToDynamicCache(Path path, Paint paint) {
        if (mUseOneCache) {
            mDynamicPath.set(path);
            mDynamicPaint.set(paint);
        } else if (mDynamicCanvas != null) {
            mDynamicBitmap.eraseColor(Color.TRANSPARENT);
            mDynamicCanvas.save();
            mDynamicCanvas.translate(0, -mScrollY);
            mDynamicCanvas.drawPath(path, paint);
            mDynamicCanvas.restore();
        } else {
            return;
        }
        mNeedDrawDynamic = true;
    }

    public boolean isNeedDrawDynamic() {
        return mNeedDrawDynamic;
    }

    public void drawHiber(Canvas canvas) {
        if (mHiberBitmap != null) {
            canvas.drawBitmap(mHiberBitmap, 0, mScrollY, null);
        }
    }

    /**
     * Draws the dynamic cache; with a bitmap, only the dirty part (cache coordinates) of it.
     */
    public void drawDynamic(Canvas canvas, Rect dirtyRect) {
        if (mUseOneCache) {
            canvas.drawPath(mDynamicPath, mDynamicPaint);
            return;
        }
        if (mDynamicBitmap == null) {
            return;
        }
        if (dirtyRect == null || dirtyRect.isEmpty()) {
            mSrcRect.set(0, 0, mWidth, mHeight);
        } else {
            mSrcRect.set(dirtyRect);
        }
        mDstRect.set(mSrcRect);
        mDstRect.offset(0, mScrollY);
        canvas.drawBitmap(mDynamicBitmap, mSrcRect, mDstRect, null);
    }

    public void setScrollY(int scrollY) {
        mScrollY = scrollY;
    }

    public int getScrollY() {
        return mScrollY;
    }

    public void recycle() {
        if (mHiberBitmap != null) {
            mHiberBitmap.recycle();
            mHiberBitmap = null;
            mHiberCanvas = null;
        }
        recycleDynamicCache();
        mNeedDrawDynamic = false;
    }

    private void createDynamicCache() {
        mDynamicBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mDynamicCanvas = new Canvas(mDynamicBitmap);
    }

    private void recycleDynamicCache() {
        if (mDynamicBitmap != null) {
            mDynamicBitmap.recycle();
            mDynamicBitmap = null;
            mDynamicCanvas = null;
        }
    }
}
