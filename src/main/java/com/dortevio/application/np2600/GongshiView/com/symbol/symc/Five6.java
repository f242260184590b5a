/*
 * Lays out and draws a summation template: a sum sign, an upper limit box centred above it and a
 * lower limit box centred below it in one column, and the summand box to the right. The
 * constructor creates and links the three boxes, and setSpace feeds each child sizes derived from
 * its siblings. paint sizes the column from the wider of the limits and the measured glyph, then
 * places and draws each child.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Five6 extends SymbolBox
{
    private Box upperLimit;// 上限
    private Box lowerLimit;// 下限
    private Box body;// 求和项

    // 画笔
    private Paint mPaint = null;

    public Five6(Handle handle)
    {
        super(handle);
        // Scale 1 starts at 10 by 35, scale 2 at 15 by 50, and any other scale at 30 by 70.
        float mWidth = 30;
        float mHeight = 70;
        if (handle.getScale() == 1)
        {
            mWidth = 10;
            mHeight = 35;
        }
        else if (handle.getScale() == 2)
        {
            mWidth = 15;
            mHeight = 50;
        }
        setSize(mWidth, mHeight);
        setminiSize(mWidth, mHeight);
        addBox();
        resize();
        mainChild = body;

        upperLimit.setSouth(lowerLimit);
        upperLimit.setEast(body);
        lowerLimit.setNorth(upperLimit);
        lowerLimit.setEast(body);
        body.setWest(upperLimit);
        body.setSouth(lowerLimit);
        body.setNorth(upperLimit);

        mPaint = new Paint();
    }

    @Override
    public void addBox()
    {
        upperLimit = Box.createSmallBox(handle);
        upperLimit.setID("#1#");
        upperLimit.setParent(this);
        children.put(upperLimit.getID(), upperLimit);
        lowerLimit = Box.createSmallBox(handle);
        lowerLimit.setID("#2#");
        lowerLimit.setParent(this);
        children.put(lowerLimit.getID(), lowerLimit);
        body = Box.createStandardBox(handle);
        body.setID("#3#");
        body.setParent(this);
        children.put(body.getID(), body);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);
        mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
        // The column is as wide as the wider of the two limits or the measured sign, whichever is
        // larger. When the limits are wider the sign is centred: limits 20 and 30 wide with a sign
        // 18 wide give a column of 30 and the sign at x + 6.
        float width = Math.max(upperLimit.getWidth(), lowerLimit.getWidth());
        float len = mPaint.measureText("\u2211");
        if (width > len)
        {
            // The sign's baseline sits 5 units above the bottom of a text-size band that begins
            // under the upper limit.
            g.drawText("\u2211", x + (width - len) / 2, y
                    + upperLimit.getHeight() + mPaint.getTextSize() - 5, mPaint);
        }
        else
        {
            width = len;
            g.drawText("\u2211", x, y + upperLimit.getHeight()
                    + mPaint.getTextSize() - 5, mPaint);
        }

        // The lower limit starts one text size below the upper limit's bottom, and the summand is
        // centred vertically on the sign's band.
        upperLimit.setLocation(x + (width - upperLimit.getWidth()) / 2, y);
        lowerLimit.setLocation(x + (width - lowerLimit.getWidth()) / 2, y
                + upperLimit.getHeight() + mPaint.getTextSize());
        body.setLocation(x + width, y + upperLimit.getHeight()
                + (mPaint.getTextSize() - body.getHeight()) / 2);
        upperLimit.paint(g);
        lowerLimit.paint(g);
        body.paint(g);
    }

    @Override
    public void setSpace()
    {

        // Uses the symbol font size rather than the measured glyph width that paint uses, so the
        // column width here is a font-size estimate.
        float width = Math.max(upperLimit.getWidth(), lowerLimit.getWidth());
        float lent = InputFont.getSymbolFontSize(handle);
        width = width > lent ? width : lent;
        upperLimit.setHspace(width - upperLimit.getWidth() + body.getWidth());
        upperLimit.setVspace(lent);
        lowerLimit.setHspace(width - lowerLimit.getWidth() + body.getWidth());
        lowerLimit.setVspace(upperLimit.getHeight() + lent);
        body.setHspace(width);
    }

    @Override
    public void allotMathML_to_children(Node node)
    {
        NodeList list3 = node.getChildNodes();

        NodeList list = list3.item(0).getChildNodes();
        NodeList list1 = list.item(2).getChildNodes();
        NodeList list2 = list.item(1).getChildNodes();

        // The summand box receives a munderover parse template and is then handed the whole child
        // list of node, while the limits take the third and second children of the node's first
        // child.
        children.get("#3#").setMathMLParseTemplet(new MathMLParseTemplet("#3#", new String[0], "munderover", null, new String[0]));
        children.get("#1#").allotMathML_to_children(list1);
        children.get("#2#").allotMathML_to_children(list2);
        children.get("#3#").allotMathML_to_children(list3);

    }
}
