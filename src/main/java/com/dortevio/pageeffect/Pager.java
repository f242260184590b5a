/*
 * Operations a page view offers an animation: moving pages, checking for neighbours, redrawing the
 * whole view or a dirty Rect, and a per-orientation bitmap.
 */
package com.dortevio.pageeffect;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface Pager {
    void setPagerAnimation(PagerAnimation animation);

    void update();

    void update(Rect dirtyRect);

    void showNext();

    void showPrev();

    void animateToNext();

    void animateToPrev();

    boolean hasNext();

    boolean hasPrev();

    void setHardwareAccelerationEnabled(boolean value);

    Bitmap getPageDrawingCache(int orientation);

}
