/*
 * Draws a shallow arc as wide as the child box, then draws the child 8 pixels lower. The
 * constructor adds the child before resize and mainChild, paint sizes the arc from the child's
 * width, and setSpace reserves the same 8 pixels above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Overparenthesis extends SymbolBox {
    private CommonPaint mPaint = null;
    private BoxBasic content;
    public Overparenthesis(HandleMathML handle) {
        super(handle);
        int zoom = handle.getScale();
        float wid = 5*zoom,h=14*zoom;
        setSize(wid, h);
        setminiSize(wid, h);
        addBox();
        resize();
        mainChild = content;
        mPaint = new CommonPaint();

    }

    @Override
    public void addBox() {
        content = BoxBasic.createStandardBox(handle);
        content.setID("#001#");
        content.setParent(this);
        children.put(content.getID(), content);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);

        CommonRectF oval = new CommonRectF();
        //圆弧
        oval.left = x ;
        // The oval runs from 1 to 14 pixels below the top. These are fixed pixels and do not
        // change with scale.
        oval.top = y +1;
        oval.right = x + content.getWidth();
        oval.bottom = y + 14;
        mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
        mPaint.setAntiAlias(true);

        // Sweeping 210 to 330 degrees draws the upper part of the oval, symmetric about its top
        // point at 270, so both ends sit lower than the peak.
        g.drawArc(oval, 210F, 120F, false, mPaint);

        content.setLocation(x , y+8);
        content.paint(g);
    }

    @Override
    public void setSpace() {
        content.setHspace(0F);
        content.setVspace(8F);
        // The 8 pixels added over half the child height match the child's downward offset in
        // paint.
        setOverh(content.getHeight()/2+8);
        setUnderh(content.getHeight()/2);

    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet() {
        return (new MathMLParseTemplet[] {
                new MathMLParseTemplet("#001#", new String[] {
                    "mrow"
                }),
                new MathMLParseTemplet()});
    }

}
