/*
 * Lays out and draws a summation template with only a lower limit. The sum sign sits at the top of
 * a column with the lower limit box centred beneath it, and the summand box is to the right of the
 * column, centred on the sign. paint measures the glyph to size the column, while setSpace uses
 * the symbol font size in its place.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Five7 extends SymbolBox
{
    private Box lowerLimit;// 下限
    private Box body;// 求和项

    // 画笔
    private Paint mPaint = null;

    public Five7(Handle handle)
    {
        super(handle);
        // Scale 1 starts at 10 by 20, scale 2 at 15 by 26, and any other scale at 30 by 52.
        float mWidth = 30;
        float mHeight = 52;
        if (handle.getScale() == 1)
        {
            mWidth = 10;
            mHeight = 20;
        }
        else if (handle.getScale() == 2)
        {
            mWidth = 15;
            mHeight = 26;
        }
        setSize(mWidth, mHeight);
        setminiSize(mWidth, mHeight);
        addBox();
        resize();
        mainChild = body;

        lowerLimit.setEast(body);
        body.setWest(lowerLimit);

        mPaint = new Paint();
    }

    @Override
    public void addBox()
    {
        lowerLimit = Box.createSmallBox(handle);
        lowerLimit.setID("#1#");
        lowerLimit.setParent(this);
        children.put(lowerLimit.getID(), lowerLimit);
        body = Box.createStandardBox(handle);
        body.setID("#2#");
        body.setParent(this);
        children.put(body.getID(), body);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);
        mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
        // The column is the wider of the lower limit and the sign, and the sign is centred when
        // the limit is wider.
        float width = lowerLimit.getWidth();
        float len = mPaint.measureText("\u2211");
        if (width > len)
        {
            g.drawText("\u2211", x + (width - len) / 2, y
                    + mPaint.getTextSize() - 5, mPaint);

        }
        else
        {
            width = len;
            g.drawText("\u2211", x, y + mPaint.getTextSize() - 5,
                    mPaint);
        }

        // The lower limit begins one text size below y, right under the sign's band, and the
        // summand is centred vertically in that band.
        lowerLimit.setLocation(x + (width - lowerLimit.getWidth()) / 2,
                y + mPaint.getTextSize());
        body.setLocation(x + width,
                y + (mPaint.getTextSize() - body.getHeight()) / 2);
        lowerLimit.paint(g);
        body.paint(g);
    }

    @Override
    public void setSpace()
    {

        float width;
        float lent = InputFont.getSymbolFontSize(handle);
        if (lowerLimit.getWidth() > lent)
        {
            width = lowerLimit.getWidth();
        }
        else
        {
            width = lent;
        }

        // The lower limit's Hspace is the summand width plus whatever part of the column it does
        // not fill itself: a limit 8 wide under a font size of 20, next to a summand 40 wide, gets
        // 40 + 20 - 8 = 52.
        lowerLimit.setHspace(body.getWidth() + width - lowerLimit.getWidth());
        lowerLimit.setVspace(lent);
        body.setVspace(lowerLimit.getHeight());
    }

    @Override
    public void allotMathML_to_children(Node node)
    {
        // From the node's first child, the first entry supplies the lower limit through its last
        // child and the second entry supplies the summand.
        NodeList list3 = node.getFirstChild().getChildNodes();
        NodeList list1 = list3.item(0).getLastChild().getChildNodes();
        NodeList list2 = list3.item(1).getChildNodes();
        children.get("#1#").allotMathML_to_children(list1);
        children.get("#2#").allotMathML_to_children(list2);

    }
}
