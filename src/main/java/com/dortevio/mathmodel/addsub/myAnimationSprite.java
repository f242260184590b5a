/*
 * A sprite that moves in a straight line from a source point to a destination while fading in.
 * setDestXY resets position, speeds and alpha; each run call then advances one frame, and testIsOk
 * ends the trip by snapping to the destination. start only sets isStart, which run itself does not
 * check.
 */
package com.dortevio.mathmodel.addsub;

import android.graphics.Bitmap;

class myAnimationSprite extends AnimationSprite {
    public int srcX;
    public int srcY;
    public int destX;
    public int destY;
    public boolean isStart;

    myAnimationSprite(Bitmap src, int srcX, int srcY) {
        super(src);
        setSrcXY(srcX, srcY);
    }

    public void setSrcXY(int srcX, int srcY) {
        this.srcX = srcX;
        this.srcY = srcY;
    }

    private void reset() {
        if (destX > srcX)
            xSpeed = 10;
        else
            xSpeed = -10;
        // ySpeed keeps the slope of the path: from (0,0) to (100,50) gives xSpeed 10 and ySpeed
        // 10*50/100 = 5, with integer division truncating; when destX equals srcX, ySpeed is 0.
        ySpeed = destX == srcX ? 0 : xSpeed * (destY - srcY) / (destX - srcX);
        alpha_d = 10;
        alpha = 0;
        x = srcX;
        y = srcY;
    }

    /**
     * Must follow setSrcXY, because reset places the sprite at the source and derives both speeds
     * from source and destination.
     */
    public void setDestXY(int destX, int destY) {
        this.destX = destX;
        this.destY = destY;
        reset();
    }

    public void start() {
        isStart = true;
    }

    /**
     * Once x reaches or passes destX in the direction of travel, the sprite is pinned to the
     * destination at full opacity and marked finished.
     */
    public void testIsOk() {
        if (xSpeed > 0 && this.x >= destX) {
            isStart = false;
            alpha = 255;
            this.x = destX;
            this.y = destY;
        }
        if (xSpeed < 0 && this.x <= destX) {
            isStart = false;
            alpha = 255;
            this.x = destX;
            this.y = destY;

        }
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    public void run() {
        super.run();
        // Alpha rises by 10 per frame from 0 and is clamped at 255, so a full fade-in takes 26
        // frames unless arrival forces 255 sooner.
        if (alpha_d != 0) {
            alpha += alpha_d;
            if (alpha_d > 0) {
                if (alpha > 255) {
                    alpha = 255;
                }
            } else if (alpha_d < 0) {
                if (alpha < 0) {
                    alpha = 0;
                }
            }
        }
        move(xSpeed, ySpeed);
        testIsOk();
    }
}
