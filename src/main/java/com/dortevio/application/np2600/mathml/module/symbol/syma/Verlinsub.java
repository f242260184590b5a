/*
 * Draws a thick vertical bar at the left with a base box to its right and lower down. paint and
 * setSpace share the threshold h = 12 and branch the same way on whether the base is shorter than
 * 12. A short base gets a fixed 12-unit bar with the base centred on the bar's bottom end.
 * Otherwise the bar is as tall as the base and the base starts halfway down it.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 外形为:
 *      ---
 *    | -
 *   1| 
 * -----------
 */
public class Verlinsub extends SymbolBox
{
    private BoxBasic base;
    
    private CommonPaint mPaint = null;
    
    public Verlinsub( HandleMathML mml )
    {
        super( mml );
        int scale = mml.getScale();
        float w,h;
        // Scale 3 gets a taller default of 27 by 36; any other scale gets 9 units each way.
        if(scale==3)
        {
            w = scale*9;
            h = scale*12;
        }else
        {
            w = scale*9;
            h = scale*9;
        }
        
        this.setSize( w, h );
        this.setminiSize( w, h );
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素是1
        mainChild = base;
        
        mPaint = new CommonPaint();
    }
    
    @Override
    public void addBox()
    {
        base = BoxBasic.createStandardBox( handle );
        base.setID( "#001#" );
        base.setParent( this );
        children.put( base.getID(), base );
    }
    
    @Override
    public void paint( Canvas g )
    {
        super.paint( g );
        
        float h = 12.0f;
        
        // Comparing half heights is the same as testing base height < 12.
        if(base.getHeight()/2f < h/2f)
        {
            float y2 = y + h;
            g.drawLine( x+1, y, x+1, y2, mPaint );
            g.drawLine( x+2, y, x+2, y2, mPaint );
            
            // For a base 8 high, the bar spans y to y+12 and the base spans y+8 to y+16, so its
            // centre sits at the bar's bottom.
            base.setLocation( x + 4f, y + h - base.getHeight() / 2f );
            base.paint( g );
        }else
        {
            float y2 = y + base.getHeight();
            g.drawLine( x+1, y, x+1, y2, mPaint );
            g.drawLine( x+2, y, x+2, y2, mPaint );
            
            // For a base 20 high, the bar spans y to y+20 and the base spans y+10 to y+30.
            base.setLocation( x + 4f, y + base.getHeight() / 2f );
            base.paint( g );
        }
    }
    
    @Override
    public void setSpace()
    {
        float h = 12.0f;
        
        // The 4 units match the x+4 offset paint uses for the base.
        base.setHspace( 4 );
        if(base.getHeight()/2f < h/2f)
        {
            // Short case: the extent above is 6, and the extent below is 6 plus half the base,
            // matching the base centred at y+12.
            base.setVspace( h - base.getHeight() );
            
            setOverh( h / 2f );
            setUnderh( h / 2f + base.getHeight() / 2f );
        }else
        {
            // Tall case: the extent above is half the base, and the extent below is the full base
            // height, matching the base drawn from half its height down.
            base.setVspace( base.getHeight() / 2f );
            
            setOverh( base.getHeight() / 2f );
            setUnderh( base.getHeight() );
            
        }
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        return new MathMLParseTemplet[] { new MathMLParseTemplet(),
                new MathMLParseTemplet( "#001#", new String[]{"mrow"}  )};
    }
}
