package com.dortevio.pageeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Page curl for DualAdapterPager: a whole two-page spread turns as one sheet. The curl is
 * CurlPagerAnimation's, run over spreads: page 0 of the animation is the current spread (pager
 * pages 0 and 1), page 1 the next spread (2 and 3), page -1 the previous one (-2 and -1).
 */
public class DualCurlPagerAnimation extends CurlPagerAnimation {

    public DualCurlPagerAnimation(Pager pager, PagerAnimation.Direction direction) {
        super(new SpreadPager(pager), direction);
    }

    /**
     * Shows the dual pager to the curl as a pager of spreads; only the page images differ.
     */
    private static class SpreadPager implements Pager {
        private final Pager mDual;

        SpreadPager(Pager dual) {
            mDual = dual;
        }

        @Override
        public Bitmap getPageDrawingCache(int spreadOffset) {
            // the left page of a spread is two pages on per spread
            Bitmap left = mDual.getPageDrawingCache(spreadOffset * 2);
            Bitmap right = mDual.getPageDrawingCache(spreadOffset * 2 + 1);
            Bitmap half = left != null ? left : right;
            if (half == null) {
                return null;
            }
            // each page is measured at half the pager's width
            Bitmap spread = Bitmap.createBitmap(half.getWidth() * 2, half.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(spread);
            if (left != null) {
                canvas.drawBitmap(left, 0, 0, null);
            }
            if (right != null) {
                canvas.drawBitmap(right, half.getWidth(), 0, null);
            }
            return spread;
        }

        @Override
        public void setPagerAnimation(PagerAnimation animation) {
            mDual.setPagerAnimation(animation);
        }

        @Override
        public void update() {
            mDual.update();
        }

        @Override
        public void update(Rect dirtyRect) {
            mDual.update(dirtyRect);
        }

        @Override
        public void showNext() {
            mDual.showNext();
        }

        @Override
        public void showPrev() {
            mDual.showPrev();
        }

        @Override
        public void animateToNext() {
            mDual.animateToNext();
        }

        @Override
        public void animateToPrev() {
            mDual.animateToPrev();
        }

        @Override
        public boolean hasNext() {
            return mDual.hasNext();
        }

        @Override
        public boolean hasPrev() {
            return mDual.hasPrev();
        }

        @Override
        public void setHardwareAccelerationEnabled(boolean value) {
            mDual.setHardwareAccelerationEnabled(value);
        }
    }
}
