/*
 * Draws a square-root sign with one radicand child. paint right-aligns the radicand in the box and
 * then strokes the overbar and the three hook segments with a CommonPaint created once in the
 * constructor. setSpace reserves 17 units across and 9 units down around the radicand, which
 * leaves room for the hook and bar that paint draws from fixed offsets. The single template
 * carries an empty tag list and a byte flag.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 框的状态:
 *            1  <--    2
 *        ====================
 *          \     \   /   <--3
 *           \     \  /
 *            \      \/      <---4
 * 根据上面四个点的关系来设置框的属性
 * 子框的父框为TRadicalSign.子框的个数为框上的主要成员个数.
 * 这里的子框为:被开平方
 * 在此构造子框,根据其个数,设置父框尺寸
 * 在paint中,设置子框的位置
 */
public class TRadicalSign extends SymbolBox
{
    private BoxBasic radicand;
    
    private CommonPaint mPaint = null;
    
    public TRadicalSign(HandleMathML mml)
    {
        super(mml);
        this.setSize(27, 27);
        this.setminiSize(27, 27);
        int scale = mml.getScale();
        // The scaled size is 13.5 units each way; at scale 2 it equals the fixed 27 set above.
        float w = scale*13.5f;
        float h = scale*13.5f;
        this.setSize(w, h);
        this.setminiSize(w, h);
        // 初始化子框
        addBox();
        // 根据子块内容设置子框的尺寸
        resize();
        // 设置相邻关系
        mainChild = radicand;
        mPaint = new CommonPaint();
    }

    @Override
    public void addBox()
    {
        radicand = BoxBasic.createStandardBox(handle);
        radicand.setID("#001#");
        radicand.setParent(this);
        children.put(radicand.getID(), radicand);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);
        int w = (int) width;
        int h = (int) height;
        //放置子框的位置
        float radicandWidth = radicand.getWidth();
        // The radicand is right-aligned with a 1-unit margin, and locateX is where the bar begins.
        // locateY is the bottom-aligned top, used only to place the hook, while the radicand
        // itself is drawn at y+4, just under the bar at y+2.
        float locateX = x +w- 1 - radicandWidth;
        float radicandHeight = radicand.getHeight();
        float locateY = y +h- 1 - radicandHeight;
        radicand.setLocation(locateX, y + 4f);
        radicand.paint(g);
        mPaint.setAntiAlias(true);
        // Four segments: the bar across the radicand's width, a long stroke from the bar's start
        // down to the box bottom 7 units left, a rise to the radicand's middle, and a small tick.
        // With locateX 100, their X values run 100, 93, 87 and 85.
        g.drawLine(locateX, y + 2, locateX + radicandWidth,
                y + 2, mPaint);
        g.drawLine(locateX, y + 2, locateX - 7f, y + h, mPaint);
        g.drawLine(locateX - 7f, y + h, locateX - 13f, locateY
                + radicandHeight / 2f - 1, mPaint);
        g.drawLine(locateX - 13f, locateY + radicandHeight / 2f - 1,
                locateX - 15f, locateY + radicandHeight / 2f + 2, mPaint);
    }

    /**
     * 被开方的长和宽都设置为一个常量
     * 跟据其他子,父框.和分别相邻的关系来设置尺寸
     */
    @Override
    public void setSpace()
    {
        // The 17 horizontal units cover the hook, which reaches 15 units left of the radicand. The
        // extents above and below add 4 and 5 units to half the radicand's height.
        radicand.setHspace( 17 );
        radicand.setVspace( 9 );
        setOverh( radicand.getHeight() / 2f + 4f );
        setUnderh( radicand.getHeight() / 2f + 5f );
    }
    
    @Override
    public MathMLParseTemplet[] getMathMLParseTemplet()
    {
        return new MathMLParseTemplet[] { new MathMLParseTemplet( "#001#", new String[]{} ,(byte)-1 ) };
    }
}
