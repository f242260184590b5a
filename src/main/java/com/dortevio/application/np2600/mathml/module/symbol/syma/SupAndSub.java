/*
 * Lays out a base box with a small superscript and a small subscript stacked to its right. The
 * constructor sizes the box from the handle's scale, creates the three children, calls resize, and
 * then links them as neighbours. paint works out the scripts' positions from the box origin and
 * height and places the base against them. setSpace reports spacing between the children and the
 * box's extent above and below. The template list gives the children in MathML msubsup argument
 * order: base, subscript, superscript.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 设立框的状态
 *            2
 *         3  /\
 *   1        /
 *  -----------
 * 类中成员变量
 *         1        2
 *        |-|  /\   |-|
 *        |-| /      |-|
 *       --------------
 */
public class SupAndSub extends SymbolBox
{
    private BoxBasic base;
    private BoxBasic superscript;
    private BoxBasic subscript;
    
    public SupAndSub(HandleMathML mml )
    {
        super( mml );
        int scale = mml.getScale();
        // The default and minimum size is 9 by 14.5 scale units, so scale 2 gives 18 by 29.
        float w = scale* 9;
        float h = scale*14.5f;
        this.setSize( w, h );
        this.setminiSize( w, h );
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素1 是本身,辅助元素2是上标另一个是下标
        mainChild = base;
        // Neighbour links: the superscript is east of the base, the subscript is south of the
        // superscript, and both scripts point west to the base; the base has no direct link to the
        // subscript.
        base.setEast( superscript );
        superscript.setWest( base );
        superscript.setSouth( subscript );
        subscript.setNorth( superscript );
        subscript.setWest( base );
    }
    
    @Override
    public void addBox()
    {
        base = BoxBasic.createStandardBox( handle );
        // These IDs are the keys in children and must match the IDs named in
        // getMathMLParseTemplet.
        base.setID( "#001#" );
        base.setParent( this );
        children.put( base.getID(), base );
        
        superscript = BoxBasic.createSmallBox( handle );
        superscript.setID( "#002#" );
        superscript.setParent( this );
        children.put( superscript.getID(), superscript );
        
        subscript = BoxBasic.createSmallBox( handle );
        subscript.setID( "#003#" );
        subscript.setParent( this );
        children.put( subscript.getID(), subscript );
    }
    
    @Override
    public void paint( Canvas g )
    {
        super.paint( g );
        // First pass: the two scripts are stacked with a 5-unit gap, the stack is centred
        // vertically, and both sit 2 units right of the base. With height 40 and both scripts 10
        // high, the superscript lands at y+7.5 and the subscript at y+22.5.
        superscript.setLocation( x + base.getWidth()+2, y 
                + ( getHeight() - superscript.getHeight()-5-subscript.getHeight() ) / 2f );
        subscript.setLocation( x + base.getWidth()+2, superscript.getY()
                + superscript.getHeight()+5 );
        // These Y values come from the first pass and are reused for the subscript and base below,
        // so moving the superscript again does not shift them.
        float superscriptY = superscript.getY();
        float subscriptY = subscript.getY();
        base.setLocation( x, ( superscript.getHeight() + superscriptY + subscriptY ) / 2f
                - base.getHeight() / 2f );
        float offSet = 0f;
        // Second pass counts only two thirds of the superscript's height when centring, which
        // moves it lower. With the numbers above it lands at y+9.17, and the subscript stays at
        // y+22.5.
        superscript.setLocation( x + base.getWidth()+2, y + ( getHeight() 
                -superscript.getHeight()*2f/3f - 5
                - subscript.getHeight() ) / 2f+offSet );
        superscript.paint( g );
        subscript.setLocation( x + base.getWidth()+2, superscript.getHeight() + superscriptY
                + 5+offSet);
        subscript.paint( g );
        base.setLocation( x, (superscript.getHeight() + superscriptY + subscriptY )/2f 
                -base.getHeight()/2f+offSet);
        base.paint( g );
    }
    
    @Override
    public void setSpace()
    {
        float maxWidth;
        // The wider script sets the base's horizontal space, plus the same 2-unit gap that paint
        // leaves.
        if ( superscript.getWidth() > subscript.getWidth() )
        {
            maxWidth = superscript.getWidth();
        }else
        {
            maxWidth = subscript.getWidth();
        }
        base.setHspace( maxWidth+2 );
        base.setVspace( 0 );
        // Each script's vertical space is the other script's height plus the 5-unit gap used in
        // paint.
        superscript.setVspace( subscript.getHeight()+5 );
        subscript.setVspace( superscript.getHeight() +5);
        setOverh( superscript.getHeight()+3 );
        setUnderh( subscript.getHeight()+2 );
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
    	//基数,下标,上标
        return new MathMLParseTemplet[] { new MathMLParseTemplet( "#001#", new String[]{"mrow"} ),
                new MathMLParseTemplet( "#003#", new String[]{"mrow"} ),
                new MathMLParseTemplet( "#002#", new String[]{"mrow"} ) };
    }
}
