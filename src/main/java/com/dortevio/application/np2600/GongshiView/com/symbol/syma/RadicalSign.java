/*
 * Draws a radical sign with an index: a standard radicand box pinned to the symbol's bottom-right
 * corner, a four-segment root sign drawn around it with mPaint, and a small index box above the
 * sign's hook. The constructor registers the index as "#1#" and the radicand as "#2#", links them
 * as west and east neighbours, and makes the radicand the main child. paint derives every other
 * position from the radicand's size and location.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 带根指数的根式
 */
public class RadicalSign extends SymbolBox {
	private Paint mPaint = null;
    private Box indexBox ;               //根指数
    private Box radicandBox ;         //表示被开方的数		

    public RadicalSign(Handle inHandle)
    {
        super(inHandle);
        //(13.5*13.5)
        this.setSize(13.5f*handle.getScale(), 13.5f*handle.getScale());
        //(13.5*13.5)
        this.setminiSize(13.5f*handle.getScale(), 13.5f*handle.getScale());
        addBox();
        resize();
        mainChild = radicandBox ;
        indexBox.setEast(radicandBox) ;
        radicandBox.setWest(indexBox) ;
        mPaint = new Paint();
    }

    @Override
    public void addBox()
    {
        //创建box
        indexBox = Box.createSmallBox(handle) ;
        indexBox.setID("#1#") ;
        indexBox.setParent(this) ;
        children.put(indexBox.getID(), indexBox) ;
        
        //创建box
        radicandBox = Box.createStandardBox(handle) ;
        radicandBox.setID("#2#") ;
        radicandBox.setParent(this) ;
        children.put(radicandBox.getID(), radicandBox) ;
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);

        // Width and height are cut to whole units, so a width of 60.7 is used as 60.
        int w = (int)width;
        int h = (int)height;

        //画被开方数
        float radicandWidth = radicandBox.getWidth();
        // Example: x = 0, w = 60, radicand 40 by 20, y = 0, h = 30 gives x1 = 19 and y1 = 9, a
        // 1-unit margin at the right and bottom.
        float x1 = x + w - 1 - radicandWidth;
        float radicandHeight = radicandBox.getHeight();
        float y1 = y + h - 1 - radicandHeight;
        radicandBox.setLocation(x1, y1);
        radicandBox.paint(g) ;
        
        //画根号
        g.drawLine(x1, y1-5, x1 + radicandWidth, y1-5, mPaint);	//根号的线1
        // With those numbers the sign runs from the bar at (19, 4) down to (12, 30), up to (6, 18)
        // at the radicand's middle less 1, then to the tick end at (4, 21).
        g.drawLine(x1, y1-5, x1-7, y + h, mPaint);							//根号的线2
        g.drawLine(x1-7, y + h, x1-13, y1+radicandHeight/2-1, mPaint);	//根号的线3
        g.drawLine(x1-13, y1+(radicandHeight/2-1), x1-15, y1+radicandHeight/2+2, mPaint);	//根号的线4     
        
        //画根指数
        x1 = x1 - 8 -indexBox.getWidth();
       y1 = y1 + radicandHeight/2 - 3 - indexBox.getHeight() ;
        indexBox.setLocation(x1, y1);
        indexBox.paint(g) ;
    }

    @Override
    public void setSpace()
    {   //被开方数
        radicandBox.setHspace(17);
        radicandBox.setVspace(7);	
        //根指数
        indexBox.setHspace(radicandBox.getWidth() + 11);
        // The index spacing grows with the radicand's current size, so it is only as current as
        // radicandBox's width and height at the time of the call.
        indexBox.setVspace(radicandBox.getHeight()/2 + 4);
    }

    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
    	MathMLParseTemplet tags[] = new MathMLParseTemplet[2] ;
    	tags[0] = 	new MathMLParseTemplet("#2#", new String[]{"mrow"}) ;
    	tags[1] = 	new MathMLParseTemplet("#1#", new String[]{"mrow"}) ;
    	return tags ;
    }

}
