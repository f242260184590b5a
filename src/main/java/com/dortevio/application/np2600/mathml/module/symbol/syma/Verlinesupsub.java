/*
 * Draws a thick vertical bar at the left with two small boxes stacked to its right, an upper one
 * (#001#, the main child) and a lower one (#002#). paint and setSpace each declare gapWidth 4 and
 * gapHeight 15 locally, so the two values must stay equal. The templates begin with an
 * argument-less entry, followed by the lower box and then the upper box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Verlinesupsub extends SymbolBox
{
    private BoxBasic superscript;
    private BoxBasic subscript;
    
    private CommonPaint mPaint = null;
    
    public Verlinesupsub(HandleMathML mml)
    {
        super(mml);
        int scale = mml.getScale();
        float w = scale* 9;
        float h = scale*14.5f;
        this.setSize( w, h );
        this.setminiSize( w, h );
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素是1(上标),2是其下方的下标
        mainChild = superscript;
        // Only a vertical link is set; there is no base, so no east or west neighbours exist.
        superscript.setSouth( subscript );
        subscript.setNorth( superscript );
        
        mPaint = new CommonPaint();
    }
    
    @Override
    public void addBox()
    {
        superscript = BoxBasic.createSmallBox( handle );
        superscript.setID( "#001#" );
        superscript.setParent( this );
        children.put( superscript.getID(), superscript );
        
        subscript = BoxBasic.createSmallBox( handle );
        subscript.setID( "#002#" );
        subscript.setParent( this );
        children.put( subscript.getID(), subscript );
    }
    
    @Override
    public void paint( Canvas g )
    {
        super.paint( g );
        
        float gapWidth = 4;
        float gapHeight = 15;
        
        // y2 is the lower box's top measured from y. The bar runs from the middle of a superscript
        // placed at y to the middle of the lower box, drawn as two one-unit lines at x+1 and x+2.
        float y2 = y + superscript.getHeight() + gapHeight;
        g.drawLine( x+1, y + superscript.getHeight()/2f, x+1,y2 + subscript.getHeight()/2f, mPaint );
        g.drawLine( x+2, y + superscript.getHeight()/2f, x+2,y2 + subscript.getHeight()/2f, mPaint );
        
        // The upper box is centred with the lower one across the 15-unit gap. With height 60 and
        // both boxes 10 high it sits at y+12.5, while the lower box goes at y+25, measured from y.
        superscript.setLocation( x + gapWidth+2, y + ( getHeight() 
                -superscript.getHeight()-gapHeight-subscript.getHeight()) / 2f );
        superscript.paint( g );
        
        subscript.setLocation( x + gapWidth+2, y + superscript.getHeight() + gapHeight);
        subscript.paint( g );
    }
    
    @Override
    public void setSpace()
    {
        float gapWidth = 4;
        float gapHeight = 15;
        
        // Only the wider box gets horizontal space, gapWidth+2 = 6 units, matching the X offset
        // paint uses for both boxes.
        if ( superscript.getWidth() > subscript.getWidth() )
        {float maxWidth = superscript.getWidth();
        superscript.setHspace( gapWidth+2);
        }else
        {float maxWidth = subscript.getWidth();
        subscript.setHspace( gapWidth+2);
        }
        
        // Each box's vertical space is the other's height plus the 15-unit gap.
        superscript.setVspace( subscript.getHeight()+gapHeight);
        subscript .setVspace( superscript.getHeight() +gapHeight);
        // The extents above and below subtract 7 and 8 units respectively from the height-plus-gap
        // totals.
        setOverh( superscript.getHeight()+gapHeight-7 );
        setUnderh( subscript.getHeight()+gapHeight-8 );
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        return new MathMLParseTemplet[] { new MathMLParseTemplet(),//下标,上标
                new MathMLParseTemplet( "#002#", new String[]{"mrow"} ),
                new MathMLParseTemplet( "#001#", new String[]{"mrow"} )};
    }
}
