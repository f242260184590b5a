/*
 * Draws a double vertical bar as two parallel lines running over the box height, in black when the
 * text attributes give no color. Scales 2 and 3 share one layout, with lines at x+4 and x+6 inset
 * 2 px at the top and bottom. Any other scale puts the lines at x+1 and x+4, inset 1 px.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class VerbarBracket extends Bracket {
    private CommonPaint mPaint = null;

    public VerbarBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>&Verbar;</mo>");
        mPaint = new CommonPaint();
    }

    /**
     * 画双竖线
     */
    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (!getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(Color.BLACK);
        }
        if (handle.getScale() == 2) {
            canvas.drawLine(x + 4, y + 2, x + 4, y + height - 2, mPaint);
            canvas.drawLine(x + 6, y + 2, x + 6, y + height - 2, mPaint);
        } else if (handle.getScale() == 3) {
            canvas.drawLine(x + 4, y + 2, x + 4, y + height - 2, mPaint);
            canvas.drawLine(x + 6, y + 2, x + 6, y + height - 2, mPaint);
        } else {
            canvas.drawLine(x + 1, y + 1, x + 1, y + height - 1, mPaint);
            canvas.drawLine(x + 4, y + 1, x + 4, y + height - 1, mPaint);
        }

    }
}
