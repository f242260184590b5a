/*
 * Draws an outlined oval with one small box inside it, for a matomic element holding one mrow. Its
 * size is fixed at 24 by 24 and not scaled by the handle; addBox registers the box under the ID
 * that allotMathML_to_children uses, and paint draws the oval, then places and paints the box at a
 * fixed offset inside it.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

/**
 * 原子核。
 * <matomic><mrow>#001#</mrow></matomic>
 */
public class AtomicNucleusnucleus extends SymbolBox {

    private BoxBasic nucleusBox;
    private CommonPaint mPaint;

    public AtomicNucleusnucleus(HandleMathML handle) {

        super(handle);

        setMathTag("<matomic><mrow>#001#</mrow></matomic>");
        setSize(24, 24);
        setminiSize(24, 24);

        addBox();

        mainChild = nucleusBox;
        mPaint = new CommonPaint();
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);

        mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
        CommonRectF oval = new CommonRectF();

        oval.set(x, y, x + width, y + height - 3);
        g.drawOval(oval, mPaint);

        nucleusBox.setLocation(x + 6, y + 4);
        nucleusBox.paint(g);

    }

    @Override
    public void addBox() {
        nucleusBox = BoxBasic.createSmallBox(handle);

        // Both the minimum and current width of the inner box are pinned to 10 so it fits within
        // the 24-wide oval.
        nucleusBox.setMiniWidth(10);
        nucleusBox.setWidth(10);
        nucleusBox.setID("#001#");
        nucleusBox.setParent(this);
        children.put(nucleusBox.getID(), nucleusBox);

    }

    @Override
    public void setSpace() {
        nucleusBox.setHspace(8);
        nucleusBox.setVspace(8);

        // Half the box height plus 4 on each side: a 16-high box gives 12 over and 12 under,
        // matching the 24-high symbol.
        this.setOverh(nucleusBox.getHeight() / 2 + 4);
        this.setUnderh(nucleusBox.getHeight() / 2 + 4);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        Node child;

        child = mathChild.getFirstChild();

        // The matomic's first child is taken as the mrow, and its list of children, not the node
        // itself, goes to the box.
        children.get("#001#").allotMathML_to_children(child.getChildNodes());

    }
}
