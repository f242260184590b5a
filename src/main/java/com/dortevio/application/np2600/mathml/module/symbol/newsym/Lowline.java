/*
 * Draws a horizontal line under a single child box. The constructor creates the child through
 * addBox, calls resize, and then marks the child as mainChild. paint places the child before
 * drawing it and the line, and setSpace gives the extents above and below.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Lowline extends SymbolBox{
    private CommonPaint mPaint = null;
    private BoxBasic content;

    public Lowline(HandleMathML handle){
        super(handle);
        int zoom = handle.getScale();
        float wid = 5*zoom,h=15*zoom;
        setSize(wid, h);
        setminiSize(wid, h);
        // addBox must run before mainChild is set, because content is null until then.
        addBox();
        resize();
        mainChild = content;
        mPaint = new CommonPaint();

    }

    @Override
    public void addBox() {
        content = BoxBasic.createStandardBox(handle);
        int zoom = handle.getScale();
        content.setHeight(zoom*13);
        content.setMiniHeight(zoom*13);
        content.setID("#001#");
        content.setParent(this);
        children.put(content.getID(), content);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        // Centres the child horizontally at the top of the box, and the line is then measured from
        // the child's bottom edge.
        content.setLocation(x + (getWidth() - content.getWidth()) / 2F, y);
        content.paint(g);
        float zoom= handle.getScale();
        float wid = content.getWidth(),h= content.getHeight();
        // The line sits 2 pixels above the child's bottom edge and is as long as the child is
        // wide, starting at the box's left edge.
        float startx=x,endx=x+wid,starty=y+h-2,endy=y+h-2;
        g.drawLine(startx,starty,endx,endy,mPaint);
    }

    @Override
    public void setSpace() {
        content.setHspace(0F);
        content.setVspace(2F);
        setOverh(content.getHeight()/2);
        // The extent below gets 2 pixels more than half the child height.
        setUnderh(content.getHeight()/2+2);

    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet() {        
        return (new MathMLParseTemplet[] {
                new MathMLParseTemplet("#001#", new String[] {
                    "mrow"
                }),
                new MathMLParseTemplet("#002#", new String[] {
                    "mrow"
                })});
    }

}
