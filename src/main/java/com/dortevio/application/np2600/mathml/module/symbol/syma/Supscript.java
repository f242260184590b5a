/*
 * Lays out a base box followed by a small superscript raised to its upper right. The constructor
 * sizes the box from the scale, builds the two children, resizes them and links them east and
 * west. paint and setSpace compute the same refHeight, which is how much of the superscript hangs
 * down beside the base. The two copies must change together or drawing and spacing will disagree.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 外形为:
 *      ---
 *   1  - 2
 * -----------
 */
public class Supscript extends SymbolBox
{
    private BoxBasic base;
    private BoxBasic superscript;
    
    public Supscript(HandleMathML mml)
    {
        super(mml);
        int scale = mml.getScale();
        float w = scale*9;
        float h = scale*9;
        this.setSize(w, h);
        this.setminiSize(w, h);
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素是1,2是上标
        mainChild = base;
        base.setEast(superscript);
        superscript.setWest(base);
    }

    @Override
    public void addBox()
    {
        base = BoxBasic.createStandardBox(handle);
        base.setID("#001#");
        base.setParent(this);
        children.put(base.getID(), base);

        superscript = BoxBasic.createSmallBox(handle);
        superscript.setID("#002#");
        superscript.setParent(this);
        children.put(superscript.getID(), superscript);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);
        // refHeight is half the superscript's height, but when the base is shorter than that it
        // becomes three quarters of the base's height. For a superscript 20 high and a base 8
        // high, 10 exceeds 8, so refHeight is 6.
        float refHeight = superscript.getHeight() / 2f;
        if(base.getHeight()<refHeight)
        {
            refHeight = base.getHeight()*3f/4f;
        }
        // The base is pushed down by the superscript's height minus refHeight. With the numbers
        // above it sits 14 units below the top, and the superscript overlaps its upper part.
        base.setLocation(x, y+(superscript.getHeight()-refHeight));
        base.paint(g);

        superscript.setLocation(x + base.getWidth() + 1, y);
        superscript.paint(g);
    }

    @Override
    public void setSpace()
    {
        float refHeight = superscript.getHeight() / 2f;
        if(base.getHeight()<refHeight)
        {
            refHeight = base.getHeight()*3f/4f;
        }
        // Each child's horizontal space is the other child's width plus 2.
        base.setHspace( superscript.getWidth() +2);
        base.setVspace( superscript.getHeight()-refHeight );
        superscript.setHspace( base.getWidth() +2);
        superscript.setVspace( base.getHeight() - refHeight);

        // The extent above is half the base plus the raise given to the superscript, and the
        // extent below is half the base.
        setOverh(base.getHeight() / 2f + superscript.getHeight() - refHeight);
        setUnderh(base.getHeight() / 2f);
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        //基数,上标
        return new MathMLParseTemplet[] { new MathMLParseTemplet( "#001#", new String[]{"mrow"} ),
                new MathMLParseTemplet( "#002#", new String[]{"mrow"} )};
    }
}
