/*
 * Places a small underscript beneath a base, with both centred across the box and a 2-unit gap
 * between them. paint handles one case specially: when the underscript's text, after markers are
 * removed, is the single character U+FE38. In that case it scales the underscript to the length of
 * the base's text and shifts it left to match. setSpace treats the base's centre as the reference
 * line.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 
 *    ___   
 *     to
 *    12345 
 */
public class UnderOneSmall extends SymbolBox
{
    private BoxBasic base;
    private BoxBasic underscript;
    
    public UnderOneSmall(HandleMathML mml)
    {
        super(mml);
        int scale = mml.getScale();
        // The default and minimum size is 5 by 17 scale units.
        float w = scale*5;
        float h = scale*17;
        this.setSize(w, h);
        this.setminiSize(w, h);
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系,主体元素是1,2是下
        mainChild = base;
        base.setSouth( underscript );
        underscript.setNorth( base );
    }

    @Override
    public void addBox()
    {
        base = BoxBasic.createStandardBox(handle);
        base.setID("#001#");
        base.setParent(this);
        children.put(base.getID(), base);

        underscript = BoxBasic.createSmallBox(handle);
        underscript.setID("#002#");
        underscript.setParent(this);
        children.put(underscript.getID(), underscript);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);

        base.setLocation(x+(getWidth()-base.getWidth())/2, y );
        base.paint(g);
        
        String str = new String(base.getText());
        String underString = new String(underscript.getText());
        int underTextScale = 0;
        
        // Markers of the form @, three digits, @ are removed before the length check, so "@012@"
        // followed by U+FE38 counts as one character.
        underString = underString.replaceAll("@[0-9][0-9][0-9]@", "");
        if(underString.length()==1)
        {
            if(underString.charAt(0)=='\ufe38')
            {
                // The base text is stripped the same way, and its remaining length becomes the
                // scale; for base text "abc" the scale is 3, and horizontal scaling is switched
                // on.
                str = str.replaceAll("@[0-9][0-9][0-9]@", "");
                underTextScale = str.length();
                underscript.setTextScale(underTextScale);
                underscript.setTextNeedScalesH(true);
            }
        }
        
        // Centred, then moved left 6 units per scale step: 18 units for scale 3, and no shift when
        // the special case did not apply.
        underscript.setLocation( x+(getWidth()-underscript.getWidth())/2
                -underTextScale*6, y + base.getHeight()+2 );
        underscript.paint(g);
    }

    @Override
    public void setSpace()
    {
        base.setHspace( 0 );
        // Each child's vertical space is the other's height plus the 2-unit gap that paint uses.
        base.setVspace( underscript.getHeight() +2);
        underscript.setVspace( base.getHeight() +2);

        // Extent above is half the base, and extent below is the other half plus the underscript
        // and the gap.
        setOverh( base.getHeight() / 2f );
        setUnderh( base.getHeight() / 2f +underscript.getHeight() +2);
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        //基数,下标
        return new MathMLParseTemplet[] { new MathMLParseTemplet( "#001#", new String[]{"mrow"} ),
                new MathMLParseTemplet( "#002#", new String[]{"mrow"} )};
    }
}
