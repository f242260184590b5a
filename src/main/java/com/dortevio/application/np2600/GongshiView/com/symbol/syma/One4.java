/*
 * Builds a formula symbol made of two stacked placeholder boxes, a standard box on top and a small
 * box below, each centred horizontally. The constructor sets the scaled base and minimum size,
 * creates and registers both boxes under IDs "#1#" and "#2#", then links them as north and south
 * neighbours and makes the top box the main child. paint places each box again on every call
 * before drawing it.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 上下两个占位框（上为标准框，下为小框）
 */
public class One4 extends SymbolBox
{
    private Box topBox ;
    private Box bottomBox ;

    public One4(Handle inHandle)
    {
        super(inHandle);
        //(5*17)
        this.setSize(5*handle.getScale(), 17*handle.getScale());
        //(5*17)
        this.setminiSize(5*handle.getScale(), 17*handle.getScale());
        // addBox must run before the neighbour wiring below, because topBox and bottomBox stay
        // null until it assigns them.
        addBox();
        resize();
        mainChild = topBox ;
        topBox.setSouth(bottomBox) ;
        bottomBox.setNorth(topBox) ;
    }

    @Override
    public void addBox()
    {
        //创建box
        topBox = Box.createStandardBox(handle) ;
        topBox.setID("#1#") ;
        topBox.setParent(this) ;
        children.put(topBox.getID(), topBox) ;

        //创建box
        bottomBox = Box.createSmallBox(handle) ;
        bottomBox.setID("#2#") ;
        bottomBox.setParent(this) ;
        children.put(bottomBox.getID(), bottomBox) ;
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);

        //画上框
        topBox.setLocation(x+(getWidth() - topBox.getWidth())/2, y);
        topBox.paint(g) ;

        //画下框
        bottomBox.setLocation(x + (getWidth()-bottomBox.getWidth())/2, y + topBox.getHeight() + 2);
        bottomBox.paint(g) ;
    }

    @Override
    public void setSpace()
    {
        topBox.setHspace(0);
        // Each box's vertical space is the other box's height plus the same 2-unit gap that paint
        // leaves between them.
        topBox.setVspace(bottomBox.getHeight() + 2) ;
        bottomBox.setVspace(topBox.getHeight() + 2) ;
    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {

        MathMLParseTemplet[] tags = new MathMLParseTemplet[2] ;
        tags[0] = 	new MathMLParseTemplet("#1#", new String[]{"mrow"}) ;
        tags[1] = 	new MathMLParseTemplet("#2#", new String[]{"mrow"}) ;
        return tags ;
    }
}
