/*
 * Lays out and draws a product template with only a lower limit: the product sign, then the lower
 * limit box starting at the product term's mid-height, then the product term box aligned to the
 * top. setSpace and paint both derive their figures from the current child sizes with fixed gaps.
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

public class Five85 extends SymbolBox
{
    private Box lowerLimit;// 下限
    private Box body;// 连乘项

    // 画笔
    private Paint mPaint = null;

    public Five85(Handle handle)
    {
        super(handle);
        int scale = handle.getScale();
        // The base size is scale times 20 by scale times 11.5, e.g. 40 by 23 at scale 2; scale 1
        // narrows the width to 19.5 and keeps the height at 11.5.
        float mWidth = scale * 20f;
        float mHeight = scale * 23f / 2;
        if (scale == 1)
        {
            mWidth = 39f / 2;
            mHeight = 23f / 2;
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

        float tempX = x + 1;
        if (handle.getScale() == 2)
        {
            // Both branches put the sign's baseline 10 units below the product term's mid-height;
            // only the horizontal advance differs, 23 at scale 2 and 16 otherwise.
            g.drawText("\u220f", tempX, y + body.getHeight()
                    / 2 + 10, mPaint);
            tempX = tempX + 19 + 2 + 2;
            // The lower limit's top lines up with the middle of the product term, which matches
            // the half-term height setSpace passes as its Vspace.
            lowerLimit.setLocation(tempX, y + body.getHeight() / 2);
            tempX = tempX + lowerLimit.getWidth() + 2;
            body.setLocation(tempX, y);
        }
        else
        {
            g.drawText("\u220f", tempX, y + body.getHeight()
                    / 2 + 10, mPaint);
            tempX = tempX + 14 + 2;
            lowerLimit.setLocation(tempX, y + body.getHeight() / 2);
            tempX = tempX + lowerLimit.getWidth() + 2;
            body.setLocation(tempX, y);
        }
        lowerLimit.paint(g);
        body.paint(g);
    }

    @Override
    public void setSpace()
    {
        // The 16-unit constant is the same at every scale.
        lowerLimit.setHspace(body.getWidth() + 16);
        lowerLimit.setVspace(body.getHeight() / 2);
        body.setHspace(lowerLimit.getWidth() + 16);
    }

    @Override
    public void allotMathML_to_children(Node node)
    {
        // The lower limit takes the children of the last child of the node's first child, and the
        // product term takes the children of the node's last child.
        NodeList list1 = node.getFirstChild().getLastChild().getChildNodes();
        NodeList list2 = node.getLastChild().getChildNodes();
        children.get("#1#").allotMathML_to_children(list1);
        children.get("#2#").allotMathML_to_children(list2);
    }

}
