/*
 * Draws a right curly brace from arcs and line segments, colored from the text attributes or
 * opaque black. It draws a top arc, then a stem down to just above mid-height. Two short strokes
 * form a point to the right at mid-height, followed by a lower stem and a bottom arc. Scales 2 and
 * 3 share the same coordinates, with a 5-pixel arc box and the point 7 right of x. Any other scale
 * roughly halves every offset.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightBigBracket extends Bracket  {
    // ----------------属性  -----------------------
    private CommonPaint mPaint = null;
    
    // ----------------方法  -----------------------
    public RightBigBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>}</mo>");
        mPaint = new CommonPaint();
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        // One rectangle is reused for both arcs and is reset before each.
        CommonRectF arcRect = new CommonRectF();
        if(false == getTextAttr().setTextColor(mPaint))
            mPaint.setColor(0xff000000);
        
        if (handle.getScale() == 2) {
            // Starting at 270 and sweeping 90 degrees draws the upper-right quarter of the 5 by 5
            // oval, ending near (x+5, y+3.5) where the stem begins.
            arcRect.set(x, y + 1, x + 5, y + 6);
            g.drawArc(arcRect, 270, 90, false, mPaint);
            // Upper stem from y+3 to 2 above the middle; with height 32 it runs from y+3 to y+14.
            g.drawLine(x + 5, y + 3,
                    x + 5, y + (height / 2) - 2, mPaint);
            // Both short strokes end at (x+7, y+height/2); they start 2 above and 2 below the
            // middle, forming the brace's point.
            g.drawLine(x + 5, y + (height / 2) - 2,
                    x + 7, y + (height / 2), mPaint);
            g.drawLine(x + 5, y + (height / 2) + 2,
                    x + 7, y + (height / 2), mPaint);
            // The lower stem mirrors the upper one, from 2 below the middle to 2 above the bottom.
            g.drawLine(x + 5, y + (height / 2) + 2,
                    x + 5, y + (height) - 2, mPaint);
            // The bottom arc sweeps 0 to 90 degrees, the counterpart of the top arc's 270 to 360.
            arcRect.set(x, y + height - 5, x + 5, y + height);
            g.drawArc(arcRect, 0, 90, false, mPaint);
        } else if (handle.getScale() == 3) {
            arcRect.set(x, y + 1, x + 5, y + 6);
            g.drawArc(arcRect, 270, 90, false, mPaint);
            g.drawLine(x + 5, y + 3,
                    x + 5, y + (height / 2) - 2, mPaint);
            g.drawLine(x + 5, y + (height / 2) - 2,
                    x + 7, y + (height / 2), mPaint);
            g.drawLine(x + 5, y + (height / 2) + 2,
                    x + 7, y + (height / 2), mPaint);
            g.drawLine(x + 5, y + (height / 2) + 2,
                    x + 5, y + (height) - 2, mPaint);
            arcRect.set(x, y + height - 5, x + 5, y + height);
            g.drawArc(arcRect, 0, 90, false, mPaint);
        } else {
            // Small-scale layout: a 2.5-wide arc box, the stem at x+2.5 and the point at x+3.5;
            // with height 16 the upper stem runs from y+1.5 to y+7.
            arcRect.set(x, (float) (y + 0.5), (float) (x + 2.5), y + 3);
            g.drawArc(arcRect, 270, 90, false, mPaint);
            g.drawLine((float) (x + 2.5), (float) (y + 1.5),
                    (float) (x + 2.5), y + (height / 2) - 1, mPaint);
            
            g.drawLine((float) (x + 2.5), y + (height / 2) - 1,
                    (float) (x + 3.5), y + (height / 2), mPaint);
            g.drawLine((float) (x + 2.5), y + (height / 2) + 1,
                    (float) (x + 3.5), y + (height / 2), mPaint);
            g.drawLine((float) (x + 2.5), y + (height / 2) + 1,
                    (float) (x + 2.5), y + (height) - 1, mPaint);
            arcRect.set(x, (float) (y + height - 2.5), (float) (x + 2.5), y + height);
            g.drawArc(arcRect, 0, 90, false, mPaint);
        }
    }
}
