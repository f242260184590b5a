/*
 * Contract for a drawable particle that paints itself and a shadow, starts and stops, and reports
 * death, depth and class.
 */
package com.dortevio.particle;

import android.graphics.Canvas;

public interface Item {
    public void onDraw(Canvas canvas);
    public int getClassNum();
    public void drawShadow(Canvas canvas, int destTextureHandle);
    public void drawShadow(Canvas canvas);
    public void start();
    public void stop();

    public boolean isDead();
    public float getZ();
}
