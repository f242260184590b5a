package com.dortevio.mathmodel.addsub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One picture that the add/subtract animation moves over its canvas: a position, a speed per step
 * and an alpha that subclasses change in run().
 */
public class AnimationSprite {
    protected Bitmap bitmap;
    protected int x;
    protected int y;
    protected int xSpeed;
    protected int ySpeed;
    protected int alpha = 255;
    protected int alpha_d;
    private final Paint paint = new Paint();

    public AnimationSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** One animation step; the subclass moves the sprite here. */
    public void run() {
    }

    public void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public void drawSprite(Canvas canvas) {
        if (bitmap == null)
            return;
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public int getX() {
        return x;
    }
}
