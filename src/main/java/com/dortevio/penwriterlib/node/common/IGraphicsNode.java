package com.dortevio.penwriterlib.node.common;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Something the page's caches can draw: a single node or the root with all its nodes.
 */
public interface IGraphicsNode {

    void draw(Canvas canvas);

    boolean isVisible();

    /**
     * @return the bounds it draws in, page coordinates
     */
    Rect getRect();
}
