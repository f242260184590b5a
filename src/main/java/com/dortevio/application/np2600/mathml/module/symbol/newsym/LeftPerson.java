/*
 * Draws two quarter arcs on an 11 by 18 grid, in a box sized from the handle's scale. The arcs
 * meet at grid point (5, 9) and both open out to column 10, forming a curved left-pointing angle.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class LeftPerson extends SymbolBox {
    private CommonPaint mPaint = null;
    public LeftPerson(HandleMathML handle) {
        super(handle);
        if(handle.getScale() == 2){
            setSize(20, 23);
            setminiSize(20, 23);
        } else {
            setSize(12, 14);
            setminiSize(12, 14);
        }

        mPaint = new CommonPaint();

    }
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        double sizex_ = 11.0;
        double sizey_ = 18.0;
        double sizex = width/sizex_;
        double sizey = height/sizey_;

        int scale = 1;
        //画弧
        //弧1
        RectF oval=new RectF();
        oval.left=(float)(x+sizex*0*scale);
        oval.right=(float)(x+sizex*10*scale);
        oval.top=(float)(y+sizey*(2)*scale);
        oval.bottom=(float)(y+sizey*(9)*scale);
        // Stroke style is needed so the arcs draw as outlines and not as filled wedges.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1*scale);
        // The arc starts at 0 degrees and sweeps 90 clockwise, tracing the lower right quarter of
        // the oval on rows 2 to 9, from its right end down to its bottom point.
        g.drawArc(oval, 0, 90f, false, mPaint);
        oval.left=(float)(scale*(x+sizex*0));
        oval.right=(float)(scale*(x+sizex*(10)));
        oval.top=(float)(scale*(y+sizey*9));
        oval.bottom=(float)(scale*(y+sizey*(16)));
        // The same oval shifted to rows 9 to 16. From 270 to 360 it draws the upper right quarter,
        // starting where the first arc ended.
        g.drawArc(oval, 270, 90f, false, mPaint);

    }
}
