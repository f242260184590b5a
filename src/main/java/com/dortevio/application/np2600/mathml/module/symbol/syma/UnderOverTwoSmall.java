/*
 * Stacks an overscript, a base and an underscript vertically, each centred across the box, with
 * 2-unit gaps between them. IDs run from top to bottom, #001# over, #002# base and #003# under.
 * The templates list base, under and over, the MathML munderover argument order, so children are
 * matched by ID, not by their position in the list. setSpace mirrors the offsets used in paint.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 上下两个 
 *    ___   
 *    |-|
 *    123
 *    |-|
 *    ¯¯¯
 */
public class UnderOverTwoSmall extends SymbolBox
{
    private BoxBasic base;//根元素
    private BoxBasic overscript;//上标
    private BoxBasic underscript;//下标
    
    public UnderOverTwoSmall(HandleMathML mml)
    {
        super(mml);
        int scale = mml.getScale();
        // The default and minimum size is 5 by 24 scale units.
        float w = scale*5;
        float h = scale*24;
        this.setSize(w, h);
        this.setminiSize(w, h);
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素是2,1是上标,3是下标
        mainChild = base;
        // The links form a chain in both directions: overscript to base to underscript.
        overscript.setSouth( base );
        base.setNorth( overscript );
        base.setSouth( underscript );
        underscript.setNorth( base );
    }

    @Override
    public void addBox()
    {
    	overscript = BoxBasic.createSmallBox(handle);
    	overscript.setID("#001#");
    	overscript.setParent(this);
    	children.put(overscript.getID(), overscript);
    	
        base = BoxBasic.createStandardBox(handle);
        base.setID("#002#");
        base.setParent(this);
        children.put(base.getID(), base);

        underscript = BoxBasic.createSmallBox(handle);
        underscript.setID("#003#");
        underscript.setParent(this);
        children.put(underscript.getID(), underscript);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);

        overscript.setLocation(x+(getWidth()-overscript.getWidth())/2, y );
        overscript.paint( g );
        
        // Vertical positions: overscript at y, base at y plus the overscript height plus 2, and
        // underscript below both gaps. With an overscript 10 high and a base 20 high, the base
        // starts at y+12 and the underscript at y+34.
        base.setLocation(x+(getWidth()-base.getWidth())/2, y+overscript.getHeight()+2 );
        base.paint(g);

        underscript.setLocation(x+(getWidth()-underscript.getWidth())/2, y 
        		+overscript.getHeight()+base.getHeight()+4);
        underscript.paint(g);
        
    }

    @Override
    public void setSpace()
    {
    	overscript.setHspace( 0 );
    	// Each child's vertical space is the heights of the other two plus the 4 units taken by
    	// the two gaps.
    	overscript.setVspace( base.getHeight()+underscript.getHeight()+4 );
        base.setVspace( overscript.getHeight()+underscript.getHeight()+4 );
        underscript.setVspace(overscript.getHeight() +  base.getHeight()+4 );

        // The base's centre is the reference line: above it are the overscript, half the base and
        // 1 unit; below it are half the base, the underscript and 3 units.
        setOverh( overscript.getHeight()+base.getHeight()/2+1 );
        setUnderh( base.getHeight() / 2f +underscript.getHeight()+3 );

    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        return new MathMLParseTemplet[] { new MathMLParseTemplet( "#002#", new String[]{"mrow"} ),//基数
                new MathMLParseTemplet( "#003#", new String[]{"mrow"} ),//下标
                new MathMLParseTemplet( "#001#", new String[]{"mrow"} )};//上标
    }
}
