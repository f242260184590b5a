/*
 * Draws a right square bracket as three straight strokes: a top serif, a vertical bar on the right
 * and a bottom serif, placed from the inherited x, y and height. The offsets depend on the
 * handle's scale, with whole-pixel positions at scales 2 and 3 and half-pixel positions at any
 * other scale.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightMiddleBracket extends Bracket {

    private CommonPaint mPaint = null;

    public RightMiddleBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>]</mo>");
        mPaint = new CommonPaint();
    }

    /**
     * 画右中括号
     */
    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        // Falls back to black when the text attributes supply no color.
        if (!getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(Color.BLACK);
        }
        // At scale 2 the bar stops 4 px above the bottom edge, while at scale 3 it stops 1 px
        // above it; with height 40 the bottom serif lands at y+36 or y+39.
        if (handle.getScale() == 2) {
            canvas.drawLine(x + 2, y + 1, x + 7, y + 1, mPaint);
            canvas.drawLine(x + 6, y + 1, x + 6, y + height - 4, mPaint);
            canvas.drawLine(x + 2, y + height - 4, x + 6, y + height - 4, mPaint);
        } else if (handle.getScale() == 3) {
            canvas.drawLine(x + 2, y + 1, x + 7, y + 1, mPaint);
            canvas.drawLine(x + 6, y + 1, x + 6, y + height - 1, mPaint);
            canvas.drawLine(x + 2, y + height - 1, x + 6, y + height - 1, mPaint);

        } else {
            // Other scales shift every point by half a pixel and put the bar at x+2.5, so the top
            // serif is 3 px long and the bottom serif 2 px.
            canvas.drawLine((float) (x + 0.5), (float) (y + 0.5), (float) (x + 3.5), (float) (y + 0.5), mPaint);
            canvas.drawLine((float) (x + 2.5), (float) (y + 0.5), (float) (x + 2.5), (float) (y + height - 0.5), mPaint);
            canvas.drawLine((float) (x + 0.5), (float) (y + height - 0.5), (float) (x + 2.5), (float) (y + height - 0.5),
                mPaint);
        }

    }
}
