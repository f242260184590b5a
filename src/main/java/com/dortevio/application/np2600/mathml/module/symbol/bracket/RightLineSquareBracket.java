/*
 * Draws a right square bracket with a top bar, a vertical at x+6 and a bottom bar 3 above the
 * bottom. A horizontal line runs at mid-height from x+3 to the box's right edge. The offsets are
 * fixed at every scale, and the color comes from the text attributes or falls back to black.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightLineSquareBracket extends Bracket {
    // ----------------属性  -----------------------
    CommonPaint mPaint = null;
    
    // ----------------方法  -----------------------
    public RightLineSquareBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>&rightLineMiddleBracket;</mo>");
        mPaint = new CommonPaint();
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        if (false == getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(0xff000000);
        }
        
        g.drawLine(x + 3, y + 1, x + 6, y + 1, mPaint);
        g.drawLine(x + 6, y + 1, x + 6, y + height - 2, mPaint);
        g.drawLine(x + 3, y + height - 3, x + 6, y + height - 3, mPaint);
        
        // This line ends at x+width, so its length follows the width set on this bracket.
        g.drawLine(x + 3, y + (height / 2), x + width, y + (height / 2), mPaint);
    }
}
