/*
 * Lays out and draws a pair of harpoons with one box centred above and one below, for a munderover
 * whose operator is the left-right harpoon pair. The constructor sets the tag and paint, sizes the
 * symbol from the scale and calls addBox, which registers the boxes under the IDs
 * allotMathML_to_children reads back. setSpace reserves room from the boxes' sizes, and paint
 * draws the harpoons in the gap between the boxes before placing and painting each box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 平衡符号。 <munderover><mo>&lrhar;</mo><mrow>#001#</mrow><mrow>#002#</mrow>
 * </munderover>
 */
public class BalanceHaru extends SymbolBox {

    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic upBox;
    private BoxBasic downBox;

    CommonPaint mPaint;

    public BalanceHaru(HandleMathML handle) {
        super(handle);

        setMathTag("<munderover><mo>&lrhar;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>");
        mPaint = new CommonPaint();

        int scale = handle.getScale();
        int width = 7 * scale;
        // Integer division rounds down to a multiple of scale: scale 2 keeps 6, scale 4 gives 4.
        int fixHeight = FIX_HEIGHT / scale * scale;
        int height = 16 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = upBox;
        upBox.setSouth(downBox);
        downBox.setNorth(upBox);

    }

    @Override
    public void addBox() {
        upBox = BoxBasic.createStandardBox(handle);
        upBox.setID("#001#");
        upBox.setParent(this);
        children.put(upBox.getID(), upBox);

        downBox = BoxBasic.createStandardBox(handle);
        downBox.setID("#002#");
        downBox.setParent(this);
        children.put(downBox.getID(), downBox);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        final int way_len = 1 * handle.getScale();

        // Upper and lower lines sit 1 either side of the point 3 below the upper box, the middle
        // of the 6-unit gap before the lower box.
        g.drawLine(x, y + 3 + upBox.getHeight() - 1, x + width, y + 3
                + upBox.getHeight() - 1, mPaint);

        g.drawLine(x, y + 3 + upBox.getHeight() + 1, x + width, y + 3
                + upBox.getHeight() + 1, mPaint);

        // Barbs: the upper line gets one at its right end slanting up and back, the lower line one
        // at its left end slanting down and forward, each way_len, one scale unit, long.
        g.drawLine(x + width, y + 3 + upBox.getHeight() - 1, x + width - way_len,
                y + 3 + upBox.getHeight() - way_len - 1, mPaint);
        g.drawLine(x, y + 3 + upBox.getHeight() + 1, x + way_len, y + 3
                + upBox.getHeight() + way_len + 1, mPaint);

        upBox.setLocation(x + (width - upBox.getWidth()) / 2.0f, y);
        upBox.paint(g);
        downBox.setLocation(x + (width - downBox.getWidth()) / 2.0f,y
                + upBox.getHeight() + FIX_HEIGHT);
        downBox.paint(g);
    }

    @Override
    public void setSpace() {
        if (upBox.getWidth() > downBox.getWidth()) {
            upBox.setHspace(2);
        } else {
            downBox.setHspace(2);
        }
        // Vertical space under the upper box covers the gap and the lower box, matching where
        // paint puts the lower box.
        upBox.setVspace(downBox.getHeight() + FIX_HEIGHT);
        this.setOverh(upBox.getHeight() + FIX_HEIGHT / 2);
        this.setUnderh(downBox.getHeight() + FIX_HEIGHT / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        NodeList nl = mathChild.getChildNodes();

        // Child 0 is the operator, so children 1 and 2 feed the upper and lower boxes; fewer than
        // three leaves both untouched.
        if (nl == null || nl.getLength() <= 2) {
            return;
        }

        Node upMathml = nl.item(1);
        Node downMathml = nl.item(2);

        BoxBasic upChild = children.get("#001#");

        upChild.fetchTheAttr(upChild, upMathml);
        upChild.allotMathML_to_children(upMathml);

        BoxBasic downChild = children.get("#002#");
        downChild.fetchTheAttr(downChild, downMathml);
        downChild.allotMathML_to_children(downMathml);

    }
}
