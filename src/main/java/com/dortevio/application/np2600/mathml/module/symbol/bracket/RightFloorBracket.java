/*
 * Draws a right floor bracket as a vertical line on the right and a short bottom bar joining it
 * from the left. It uses the text color, or black as a fallback. Scales 2 and 3 differ here. At
 * scale 2 the line ends 2 above the bottom and the bar sits 3 above it. At scale 3 both end 1
 * above the bottom. Any other scale uses x+4 and x+1.5 with 0.5 insets.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightFloorBracket extends Bracket {
    
    // ----------------属性  -----------------------
    private CommonPaint mPaint = null;
    
    // ----------------方法  -----------------------
    public RightFloorBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>&rfloor;</mo>");
        mPaint = new CommonPaint();
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        if (false == getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(0xff000000);
        }      
        
        if (handle.getScale() == 2) {
            // With height 32 the vertical runs from y+1 to y+30, and the bar lies at y+29 from x+3
            // to x+8.
            g.drawLine(x + 8, y + 1, x + 8, y + height - 2, mPaint);
            g.drawLine(x + 3, y + height - 3, x + 8, y + height - 3, mPaint);
        } else if (handle.getScale() == 3) {
            g.drawLine(x + 8, y + 1, x + 8, y + height - 1, mPaint);
            g.drawLine(x + 3, y + height - 1, x + 8, y + height - 1, mPaint);
        } else {
            g.drawLine(x + 4, (float) (y + 0.5), x + 4, (float) (y + height - 0.5), mPaint);
            g.drawLine((float) (x + 1.5), (float) (y + height - 0.5), x + 4, (float) (y + height - 0.5), mPaint);
        }
    }
}
