/*
 * Draws a right angle bracket as two strokes that meet in a point at mid-height. It uses the text
 * color, or opaque black when setTextColor reports false. Scales 2 and 3 use the same offsets,
 * with the tip 8 right of x. Any other scale uses half the offsets, with the tip 4 right of x and
 * 0.5 insets.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightAngleBracket extends Bracket {
    
    // ----------------属性  -----------------------
    private CommonPaint mPaint = null;
    
    // ----------------方法  -----------------------
    public RightAngleBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>&rangle;</mo>");
        mPaint = new CommonPaint();
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        // When setTextColor returns false, the paint falls back to opaque black.
        if (false == getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(0xff000000);
        }
        
        if (handle.getScale() == 2) {
            // One stroke runs from the top-left inset and one from the bottom-left inset to the
            // tip; with height 32 the tip is at y+16.
            g.drawLine(x + 1, y + 1, x + 8, y + (height / 2), mPaint);
            g.drawLine(x + 1, y + height - 1, x + 8, y + (height / 2), mPaint);
        } else if (handle.getScale() == 3) {
            g.drawLine(x + 1, y + 1, x + 8, y + (height / 2), mPaint);
            g.drawLine(x + 1, y + height - 1, x + 8, y + (height / 2), mPaint);
        } else {
            g.drawLine((float) (x + 0.5), (float) (y + 0.5), x + 4, y + (height / 2), mPaint);
            g.drawLine((float) (x + 0.5), (float) (y + height - 0.5), x + 4, y + (height / 2), mPaint);
        }
    }
    
}
