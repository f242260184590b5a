/*
 * Lays out and draws a product template, left to right: a product sign, an upper and a lower limit
 * box stacked in one column, and the product term box. The constructor creates and links the three
 * boxes. setSpace gives each child sizes derived from its siblings, using a scale-dependent
 * constant. paint sets every child's location from x, y and the current sizes, then draws the
 * children after the sign.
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

public class Five8 extends SymbolBox
{
    private Box upperLimit;// 上限
    private Box lowerLimit;// 下限
    private Box body;// 连乘项

    // 画笔
    private Paint mPaint = null;

    public Five8(Handle handle)
    {
        super(handle);
        // Only scale 1 has its own base size, 18 by 16; every other scale starts at 63 by 32.
        float mWidth = 63;
        float mHeight = 32;
        if (handle.getScale() == 1)
        {
            mWidth = 18;
            mHeight = 16;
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
        float tempX = x + 2;
        if (handle.getScale() == 2)
        {
            // The baseline is built from truncated parts: y is cast to int, and (height - 15) is
            // truncated before the integer division by 2, so with height 32 the offset is 15 + 8 =
            // 23.
            g.drawText("\u220f", (int) tempX, (int) y + 15
                    + (int) (height - 15) / 2, mPaint);
            // At scale 2 the sign takes 21 units plus a 2-unit gap before the limits; other scales
            // advance a flat 17.
            tempX = tempX + 21 + 2;
            // The limits and their 3-unit gap are centred vertically as one block, using the
            // height field here but getHeight() for the product term.
            upperLimit.setLocation(tempX, y
                    + (height - lowerLimit.getHeight() - upperLimit.getHeight() - 3) / 2);
            lowerLimit.setLocation(tempX, upperLimit.getY()
                    + upperLimit.getHeight() + 3);

            // The product term starts 2 units past the wider limit.
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                tempX = tempX + upperLimit.getWidth() + 2;
            }
            else
            {
                tempX = tempX + lowerLimit.getWidth() + 2;
            }

            body.setLocation(tempX, y + (getHeight() - body.getHeight()) / 2);
        }
        else
        {
            // This branch uses the same layout as scale 2, except that the baseline offset is
            // built from (height - 21) instead of (height - 15).
            g.drawText("\u220f", (int) tempX, (int) y + 15
                    + (int) (height - 21) / 2, mPaint);
            tempX += 17;
            upperLimit.setLocation(tempX, y
                    + (height - lowerLimit.getHeight() - upperLimit.getHeight() - 3) / 2);
            lowerLimit.setLocation(tempX, upperLimit.getY()
                    + upperLimit.getHeight() + 3);

            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                tempX = tempX + upperLimit.getWidth() + 2;
            }
            else
            {
                tempX = tempX + lowerLimit.getWidth() + 2;
            }

            body.setLocation(tempX, y + (getHeight() - body.getHeight()) / 2);
        }

        // Children are drawn only after every location is set, so each branch above only computes
        // positions.
        upperLimit.paint(g);
        lowerLimit.paint(g);
        body.paint(g);
    }

    @Override
    public void setSpace()
    {
        if (handle.getScale() == 2)
        {
            // At scale 2 the constant 21 is the sign width paint reserves before its 2-unit gap;
            // the 17 used at other scales is the whole advance paint gives the sign there.
            upperLimit.setHspace(body.getWidth() + 21);
            upperLimit.setVspace(lowerLimit.getHeight() + 3);
            lowerLimit.setHspace(body.getWidth() + 21);
            lowerLimit.setVspace(upperLimit.getHeight() + 3);
            // hs is the wider limit, so the product term's Hspace covers the whole limit column
            // plus the sign.
            float hs;
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                hs = upperLimit.getWidth();
            }
            else
            {
                hs = lowerLimit.getWidth();
            }
            body.setHspace(hs + 21);
        }
        else
        {
            upperLimit.setHspace(body.getWidth() + 17);
            upperLimit.setVspace(lowerLimit.getHeight() + 3);
            lowerLimit.setHspace(body.getWidth() + 17);
            lowerLimit.setVspace(upperLimit.getHeight() + 3);
            float hs;
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                hs = upperLimit.getWidth();
            }
            else
            {
                hs = lowerLimit.getWidth();
            }
            body.setHspace(hs + 17);
        }
    }

    @Override
    public void allotMathML_to_children(Node node)
    {
        // The node's second child goes to the product term; from its first child, the third and
        // second entries go to the upper and lower limits.
        NodeList list = node.getChildNodes();
        NodeList list3 = list.item(1).getChildNodes();

        list = list.item(0).getChildNodes();
        NodeList list1 = list.item(2).getChildNodes();
        NodeList list2 = list.item(1).getChildNodes();
        children.get("#1#").allotMathML_to_children(list1);
        children.get("#2#").allotMathML_to_children(list2);
        children.get("#3#").allotMathML_to_children(list3);

    }
}
