/*
 * Draws a right parenthesis as two stroked, anti-aliased arcs of one ellipse, the second narrowed
 * by 1 px on each side so the curve looks thicker. The ellipse spans the box height less 3 px at
 * the top and 4 px at the bottom, and its width and arc angles depend on the scale.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class RightSmallBracket extends Bracket {

    private CommonPaint mPaint = null;

    public RightSmallBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>)</mo>");
        mPaint = new CommonPaint();
    }

    /**
     * 画右小括号
     */
    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (!getTextAttr().setTextColor(mPaint)) {
            mPaint.setColor(Color.BLACK);
        }
        // The scale sets the arc: at scale 2 it starts at 320 degrees and sweeps 90, and at scale
        // 1 it starts at 325 and sweeps 80.
        int i = handle.getScale();

        float height_add = this.height;
        float arch_width_add = 7 * 2;
        // The ellipse reaches 7/5 of this width left of x and 3/5 right of it, so x-7 to x+3 at
        // scale 1 and x-19.6 to x+8.4 otherwise.
        if (handle.getScale() == 1) {
            arch_width_add = 5;
        }

        CommonRectF oval = new CommonRectF();
        oval.left = x - arch_width_add * 7f / 5;
        oval.top = y + 3;
        oval.right = x + arch_width_add * 3f / 5;
        oval.bottom = y + height_add - 4;
        mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
        mPaint.setAntiAlias(true);
        canvas.drawArc(oval, 330 - i * 5, 70 + 10 * i, false, mPaint);
        oval.left = x - arch_width_add * 7f / 5 + 1;
        oval.top = y + 3;
        oval.right = x + arch_width_add * 3f / 5 - 1;
        oval.bottom = y + height_add - 4;
        canvas.drawArc(oval, 330 - i * 5, 70 + 10 * i, false, mPaint);
    }

}
