/*
 * Lays out and draws a definite-integral template, left to right: an integral sign, then an upper
 * and a lower limit box stacked in one column, then the integrand box, a literal "d", and the
 * differential box. The constructor builds the four child boxes through addBox and links them as
 * neighbours. setSpace hands each child figures derived from its siblings' current sizes. paint
 * recomputes every child position from x, y and those sizes each time it draws.
 * allotMathML_to_children splits a parsed node's children among the four boxes by their ID keys.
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

public class Five5 extends SymbolBox
{
    private Box upperLimit;// 上限
    private Box lowerLimit;// 下限
    private Box integrand;// 被积函数
    private Box differential;// 积分变量

    private Paint mPaint = null;

    public Five5(Handle handle)
    {
        super(handle);
        int scale = handle.getScale();
        // The base size scales linearly with the handle's scale: 59 by 31 at scale 2 and 88.5 by
        // 46.5 at scale 3.
        float mWidth = scale * 29.5f;
        float mHeight = scale * 15.5f;

        setSize(mWidth, mHeight);
        setminiSize(mWidth, mHeight);
        // addBox must run before the neighbour wiring below, because that wiring dereferences the
        // boxes addBox creates.
        addBox();
        resize();
        mainChild = integrand;

        // Neighbour links: the two limits point to each other vertically and both point east to
        // the integrand, which points west to the upper limit and east to the differential.
        upperLimit.setSouth(lowerLimit);
        upperLimit.setEast(integrand);
        lowerLimit.setNorth(upperLimit);
        lowerLimit.setEast(integrand);
        integrand.setWest(upperLimit);
        integrand.setEast(differential);
        differential.setWest(integrand);

        mPaint = new Paint();
    }

    @Override
    public void addBox()
    {
        // The limits are small boxes and the integrand and differential are standard ones. The IDs
        // "#1#" to "#4#" are the keys allotMathML_to_children later looks up in children, so the
        // two places must stay in step.
        upperLimit = Box.createSmallBox(handle);
        upperLimit.setID("#1#");
        upperLimit.setParent(this);
        children.put(upperLimit.getID(), upperLimit);
        lowerLimit = Box.createSmallBox(handle);
        lowerLimit.setID("#2#");
        lowerLimit.setParent(this);
        children.put(lowerLimit.getID(), lowerLimit);
        integrand = Box.createStandardBox(handle);
        integrand.setID("#3#");
        integrand.setParent(this);
        children.put(integrand.getID(), integrand);
        differential = Box.createStandardBox(handle);
        differential.setID("#4#");
        differential.setParent(this);
        children.put(differential.getID(), differential);
    }

    @Override
    public void paint(Canvas g)
    {
        super.paint(g);
        // The text size is reset on every draw so the glyphs follow the handle's current symbol
        // font size.
        mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
        float tempX = x + 2;
        // Scales 2 and 3 use the same offsets: 13 for the glyph baseline, 10 after the sign and 15
        // after "d". Any other scale uses 10, 8 and 8.
        if (handle.getScale() == 2)
        {
            g.drawText("\u222b", tempX, y + (getHeight() + 13) / 2, mPaint);
            tempX += 10;
            // The two limits plus a 3-unit gap are centred vertically as one block: with height 31
            // and both limits 10 high, the upper one starts at y + 4 and the lower one at y + 17.
            upperLimit.setLocation(tempX, y + (getHeight() - upperLimit.getHeight() - lowerLimit.getHeight() - 3) / 2);
            upperLimit.paint(g);
            lowerLimit.setLocation(tempX, upperLimit.getY() + upperLimit.getHeight() + 3);
            lowerLimit.paint(g);

            // The integrand starts 2 units past the wider limit, so for limit widths 12 and 8
            // tempX advances by 14.
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                tempX += upperLimit.getWidth() + 2;
            }
            else
            {
                tempX += lowerLimit.getWidth() + 2;
            }

            // The integrand and the differential are each centred vertically in the template
            // height, and "d" is drawn right at the integrand's right edge.
            integrand.setLocation(tempX, y + (getHeight() - integrand.getHeight()) / 2);
            integrand.paint(g);
            tempX = tempX + integrand.getWidth();
            g.drawText("d", tempX, y + (getHeight() + 13) / 2, mPaint);
            tempX += 15;
            differential.setLocation(tempX, y + (getHeight() - differential.getHeight()) / 2);
            differential.paint(g);
        }
        else if (handle.getScale() == 3)
        {
            g.drawText("\u222b", tempX, y + (getHeight() + 13) / 2, mPaint);
            tempX += 10;
            upperLimit.setLocation(tempX, y + (getHeight() - upperLimit.getHeight() - lowerLimit.getHeight() - 3) / 2);
            upperLimit.paint(g);
            lowerLimit.setLocation(tempX, upperLimit.getY() + upperLimit.getHeight() + 3);
            lowerLimit.paint(g);

            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                tempX += upperLimit.getWidth() + 2;
            }
            else
            {
                tempX += lowerLimit.getWidth() + 2;
            }

            integrand.setLocation(tempX, y + (getHeight() - integrand.getHeight()) / 2);
            integrand.paint(g);
            tempX = tempX + integrand.getWidth();
            g.drawText("d", tempX, y + (getHeight() + 13) / 2, mPaint);
            tempX += 15;
            differential.setLocation(tempX, y + (getHeight() - differential.getHeight()) / 2);
            differential.paint(g);
        }
        else
        {
            g.drawText("\u222b", tempX, y + (getHeight() + 10) / 2, mPaint);
            tempX += 8;
            upperLimit.setLocation(tempX, y + (getHeight() - upperLimit.getHeight() - lowerLimit.getHeight() - 3) / 2);
            upperLimit.paint(g);
            lowerLimit.setLocation(tempX, upperLimit.getY() + upperLimit.getHeight() + 3);
            lowerLimit.paint(g);

            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                tempX += upperLimit.getWidth() + 2;
            }
            else
            {
                tempX += lowerLimit.getWidth() + 2;
            }

            integrand.setLocation(tempX, y + (getHeight() - integrand.getHeight()) / 2);
            integrand.paint(g);
            tempX = tempX + integrand.getWidth();
            g.drawText("d", tempX, y + (getHeight() + 10) / 2, mPaint);
            tempX += 8;
            differential.setLocation(tempX, y + (getHeight() - differential.getHeight()) / 2);
            differential.paint(g);
        }
    }

    @Override
    public void setSpace()
    {
        // Each limit gets, as Hspace, the combined width of integrand and differential plus a
        // padding constant, and, as Vspace, the other limit's height plus the 3-unit gap; scale 2
        // pads with 20 and every other scale with 18.
        if (handle.getScale() == 2)
        {
            upperLimit.setHspace(integrand.getWidth()
                    + differential.getWidth() + 20);
            lowerLimit.setHspace(integrand.getWidth()
                    + differential.getWidth() + 20);
            float hs;
            // hs is the width of the wider limit, which is the column the integrand and
            // differential sit beside.
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                hs = upperLimit.getWidth();
            }
            else
            {
                hs = lowerLimit.getWidth();
            }
            // The integrand and the differential each get the other's width plus the limit column
            // plus padding. With widths 30 and 10 and a limit column of 12 at scale 2, the
            // integrand gets 10 + 12 + 20 = 42 and the differential 30 + 12 + 20 = 62.
            integrand.setHspace(differential.getWidth() + hs + 20);
            differential
                    .setHspace(integrand.getWidth() + hs + 20);
            upperLimit.setVspace(lowerLimit.getHeight() + 3);
            lowerLimit.setVspace(upperLimit.getHeight() + 3);
        }
        else
        {
            upperLimit.setHspace(integrand.getWidth()
                    + differential.getWidth() + 18);
            lowerLimit.setHspace(integrand.getWidth()
                    + differential.getWidth() + 18);
            float hs;
            if (upperLimit.getWidth() > lowerLimit.getWidth())
            {
                hs = upperLimit.getWidth();
            }
            else
            {
                hs = lowerLimit.getWidth();
            }
            integrand.setHspace(differential.getWidth() + hs + 18);
            differential
                    .setHspace(integrand.getWidth() + hs + 18);
            upperLimit.setVspace(lowerLimit.getHeight() + 3);
            lowerLimit.setVspace(upperLimit.getHeight() + 3);
        }
    }

    @Override
    public void allotMathML_to_children(Node node)
    {
        // The node's second child goes to the integrand and its fourth to the differential; its
        // third child is not used.
        NodeList list = node.getChildNodes();
        NodeList list3 = list.item(1).getChildNodes();
        NodeList list4 = list.item(3).getChildNodes();

        // list is reused for the first child's own children: the second entry feeds the lower
        // limit and the third the upper limit, while entry 0 is not read.
        list = list.item(0).getChildNodes();
        NodeList list1 = list.item(1).getChildNodes();
        NodeList list2 = list.item(2).getChildNodes();

        children.get("#1#").allotMathML_to_children(list2);
        children.get("#2#").allotMathML_to_children(list1);
        children.get("#3#").allotMathML_to_children(list3);
        children.get("#4#").allotMathML_to_children(list4);

    }

}
