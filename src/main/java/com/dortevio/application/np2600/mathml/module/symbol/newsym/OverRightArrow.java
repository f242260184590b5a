/*
 * Draws a right arrow under a small child box. The child is centred at the top, with a full-width
 * horizontal line below it that ends in two curved barbs. The constructor adds the child before
 * resize and mainChild, and setSpace gives the vertical extents.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class OverRightArrow extends SymbolBox {
    private CommonPaint mPaint = null;
    private BoxBasic content;

    public OverRightArrow(HandleMathML handle) {
        super(handle);
        int zoom = handle.getScale();
        float wid = 5 * zoom, h = 11 * zoom;
        setSize(wid, h);
        setminiSize(wid, h);
        addBox();
        resize();
        mainChild = content;
        mPaint = new CommonPaint();
    }

    @Override
    public void addBox() {
        content = BoxBasic.createSmallBox(handle);
        int zoom = handle.getScale();
        content.setHeight(zoom * 4);
        content.setMiniHeight(zoom * 4);
        content.setID("#001#");
        content.setParent(this);
        children.put(content.getID(), content);

    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        content.setLocation(x + (getWidth() - content.getWidth()) / 2F, y);
        content.paint(g);
        // Barb size grows with scale: 4 pixels at scale 1 and 6 at scale 2.
        float zoom = (float) (handle.getScale() * 2 + 2);
        float wid = getWidth(), h = content.getHeight() - 1;
        // With the +1 below, the line lies at y plus the child height plus 3, so a child 4 pixels
        // tall puts it 7 pixels down.
        float startx = x, endx = startx + wid, starty = y + h + 3, endy = starty;
        g.drawLine(startx, starty + 1, endx, endy + 1, mPaint);

        CommonRectF oval = new CommonRectF();
        //第一段圆弧
        oval.left = x + wid - zoom;
        oval.top = starty + 1 - zoom * 2;
        oval.right = x + wid + zoom;
        oval.bottom = starty + 1;
        mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
        mPaint.setAntiAlias(true);

        // The oval above the line is centred on the line's right end. From 90 to 180 degrees it
        // runs from its bottom point, at the line's end, back and up to its left point.
        g.drawArc(oval, 90F, 90F, false, mPaint);

        //第2段圆弧
        oval.left = x + wid - zoom;
        oval.top = starty + 1;
        oval.right = x + wid + zoom;
        oval.bottom = starty + 1 + 2 * zoom;
        mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
        mPaint.setAntiAlias(true);
        // The mirrored oval below runs from 180 to 270 degrees, from its left point up to its top
        // point at the line's end, forming the lower barb.
        g.drawArc(oval, 180, 90F, false, mPaint);



    }

    @Override
    public void setSpace() {
        content.setHspace(0F);
        // At scale 1 both the child spacing and the extent below are 0, and at scale 2 they are 4.
        content.setVspace(handle.getScale()*4 - 4);
        setOverh(content.getHeight());
        setUnderh(handle.getScale() * 4 - 4);

    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet() {
        return (new MathMLParseTemplet[]{
                new MathMLParseTemplet(), new MathMLParseTemplet("#001#", new String[]{
                "mrow"
        }),});
    }

}
