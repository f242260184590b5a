/*
 * Draws a short right arrow above a child box: a horizontal line with two straight barbs at its
 * right end, then the child centred beneath it. The constructor adds the child before resize and
 * mainChild, and setSpace reserves the arrow's height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class OverUpRightArrow extends SymbolBox{
    private CommonPaint mPaint = null;
    private BoxBasic content;

    public OverUpRightArrow(HandleMathML handle){
        super(handle);
        int zoom = handle.getScale();
        float wid = 5*zoom,h=11*zoom;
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
        int zoom = handle.getScale();
        content.setHeight(zoom*11);
        content.setMiniHeight(zoom*11);
        content.setID("#001#");
        content.setParent(this);
        children.put(content.getID(), content);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        // At scale 1, zoom is 2, so the line lies 2 pixels below the top and each barb reaches 2
        // pixels back and 2 up or down.
        float zoom=(float)(handle.getScale()+1);
        // The arrow stops 2 pixels short of the box's right edge.
        float wid = getWidth()-2 ,h=zoom;
        float startx=x+wid-zoom,endx=x+wid,starty=y+h,endy=starty;
        g.drawLine(startx,starty-zoom,endx,endy,mPaint);
        g.drawLine(x,starty,x+wid,starty,mPaint);
        g.drawLine(startx,starty+zoom,endx,endy,mPaint);
        // The child starts zoom*2-2 pixels down, which is 2 at scale 1 and 4 at scale 2, placing
        // it under the line.
        content.setLocation(x + (getWidth() - content.getWidth()) / 2F, y+zoom*2-2);
        content.paint(g);
    }

    @Override
    public void setSpace() {
        content.setHspace(0F);
        content.setVspace(handle.getScale()*2);
        // The extent above adds twice the scale to half the child height, to leave room for the
        // arrow.
        setOverh(content.getHeight()/2+handle.getScale()*2);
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
