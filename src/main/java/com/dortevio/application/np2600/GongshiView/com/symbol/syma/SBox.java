/*
 * Wraps one standard placeholder box, registered as "#1#", as a formula symbol. The constructor
 * sizes it from the handle's scale and makes the box the main child; paint draws it at the
 * symbol's own top-left corner.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

//占位框
public class SBox extends SymbolBox
{
    private Box box ;

    public SBox(Handle inHandle)
    {
        super(inHandle);
        //(5*10)
        this.setSize(5f*handle.getScale(), 10f*handle.getScale());
        //(5*10)
        this.setminiSize(5f*handle.getScale(), 10f*handle.getScale());
        addBox();
        resize();
        mainChild = box ;
    }

    @Override
    public void addBox()
    {
        //创建box
        box = Box.createStandardBox(handle) ;
        box.setID("#1#") ;
        box.setParent(this) ;
        children.put(box.getID(), box) ;
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);

        //画box
        box.setLocation(x, y);
        box.paint(g) ;
    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        // When mathTag is exactly this empty mstyle/mrow pair the box is parsed as an mrow; any
        // other tag yields a template with no tag names and the flag (byte)-1.
        if (mathTag.equals("<mstyle><mrow></mrow></mstyle>"))
            return new MathMLParseTemplet[] {new MathMLParseTemplet("#1#", new String[]{"mrow"})};
        else
            return new MathMLParseTemplet[] {new MathMLParseTemplet("#1#", new String[]{}, (byte)-1)};
    }
}
