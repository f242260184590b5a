/*
 * Builds a formula symbol of three vertically stacked placeholder boxes, small on top, standard in
 * the middle and small at the bottom, each centred horizontally. The constructor sizes the symbol
 * from the handle's scale, registers the boxes as "#1#", "#2#" and "#3#" from top to bottom,
 * chains them as north and south neighbours and makes the middle box the main child. paint stacks
 * them with a 2-unit gap between neighbours, and setSpace reserves the same gaps.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 上中下三个占位框（中间为标准框）
 */
public class One6 extends SymbolBox
{
    private Box topBox ;
    private Box bottomBox ;
    private Box middleBox;

    public One6(Handle inHandle)
    {
    	super(inHandle);
        //(5*24)
    	this.setSize(5 * handle.getScale(), 24 * handle.getScale());
        //(5*24)
    	this.setminiSize(5*handle.getScale(), 24*handle.getScale());

        // addBox must come first, because the neighbour links below call methods on boxes that are
        // null until it creates them.
        addBox();
        resize();
        mainChild = middleBox ;
        topBox.setSouth(middleBox) ;
        middleBox.setNorth(topBox);
        middleBox.setSouth(bottomBox);
        bottomBox.setNorth(middleBox);
    }

    @Override
    public void addBox()
    {
        //创建box
        topBox = Box.createSmallBox(handle) ;
        topBox.setID("#1#") ;
        topBox.setParent(this) ;
        children.put(topBox.getID(), topBox) ;

        //创建box
        middleBox = Box.createStandardBox(handle) ;
        middleBox.setID("#2#") ;
        middleBox.setParent(this) ;
        children.put(middleBox.getID(), middleBox) ;
        
        //创建box
        bottomBox = Box.createSmallBox(handle) ;
        bottomBox.setID("#3#") ;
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

        //画中框
        middleBox.setLocation(x+(getWidth() - middleBox.getWidth())/2, y+topBox.getHeight()+2);
        middleBox.paint(g) ;
        
        //画下框
        bottomBox.setLocation(x+(getWidth() - bottomBox.getWidth())/2, y+topBox.getHeight() + middleBox.getHeight() + 4);
        bottomBox.paint(g);
    }

    @Override
    public void setSpace()
    {
        topBox.setHspace(0);
        // Each box gets the combined height of the other two plus 4, the two gaps paint leaves
        // between neighbours.
        topBox.setVspace(middleBox.getHeight() + bottomBox.getHeight() + 4) ;
        middleBox.setVspace( topBox.getHeight() + bottomBox.getHeight() + 4);
        bottomBox.setVspace(topBox.getHeight() + middleBox.getHeight() + 4);
    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {

        MathMLParseTemplet[] tags = new MathMLParseTemplet[3] ;
        
        // Templates are listed middle, bottom, top ("#2#", "#3#", "#1#"), so the main child comes
        // first and does not follow the ID numbering.
        tags[0] = 	new MathMLParseTemplet("#2#", new String[]{"mrow"}) ;
        tags[1] = 	new MathMLParseTemplet("#3#", new String[]{"mrow"}) ;
        tags[2] = 	new MathMLParseTemplet("#1#", new String[]{"mrow"}) ;
        return tags ;
    }
}
