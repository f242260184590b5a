/*
 * Draws a right ceiling bracket: a short top bar that ends at a vertical line running down the
 * box. It uses the text color, or opaque black when setTextColor reports false. Scales 2 and 3 use
 * the same offsets: the bar runs from x+3 to x+8 and the line sits at x+8. Any other scale uses
 * about half of these, with 0.5 insets.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightCeilBracket extends Bracket {
    
    // ----------------属性  -----------------------
    private CommonPaint mPaint = null;
    
    // ----------------方法  -----------------------
    public RightCeilBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>&rceil;</mo>");
        mPaint = new CommonPaint();
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        if (false == getTextAttr().setTextColor(mPaint))
            mPaint.setColor(0xff000000);
        
        if (handle.getScale() == 2) {
            // The top bar sits at y+1, and the vertical drops from the bar's right end to 1 above
            // the bottom; with height 32 it spans y+1 to y+31.
            g.drawLine(x + 3, y + 1, x + 8, y + 1, mPaint);
            g.drawLine(x + 8, y + 1, x + 8, y + height - 1, mPaint);
        } else if (handle.getScale() == 3) {
            g.drawLine(x + 3, y + 1, x + 8, y + 1, mPaint);
            g.drawLine(x + 8, y + 1, x + 8, y + height - 1, mPaint);
        } else {
            g.drawLine((float) (x + 1.5), (float) (y + 0.5), x + 4, (float) (y + 0.5), mPaint);
            g.drawLine(x + 4, (float) (y + 0.5), x + 4, (float) (y + height - 0.5), mPaint);
        }
    }
}
