/*
 * Lays out and draws a right-pointing arrow with one box centred above it and one below, for a
 * munderover whose operator is an arrow. The constructor sizes the symbol from the handle's scale
 * and calls addBox, which registers both boxes under the IDs that allotMathML_to_children later
 * uses to find them. setSpace reserves room from the boxes' current sizes, and paint draws the
 * arrow in the gap between them before positioning and painting each box.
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
 * <munderover><mo>&rarr;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>
 */
public class Arrow extends SymbolBox {
    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic upBox;
    private BoxBasic downBox;

    private CommonPaint mPaint;

    public Arrow(HandleMathML handle) {
        super(handle);

        int scale = handle.getScale();
        int width = 7 * scale;
        // Integer division rounds the gap down to a multiple of scale: scale 3 keeps 6, scale 4
        // gives 6 / 4 * 4 = 4, and any scale above 6 gives 0.
        int fixHeight = FIX_HEIGHT / scale * scale;
        int height = 16 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = upBox;
        upBox.setSouth(downBox);
        downBox.setNorth(upBox);
        mPaint = new CommonPaint();
        setMathTag("<munderover><mo>&rarr;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>");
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

        // The shaft sits 3 below the upper box, half way into the FIX_HEIGHT gap where the lower
        // box begins; the two strokes after it form the head by running way_len back and up, then
        // back and down, from the right end.
        g.drawLine(x, y + 3 + upBox.getHeight(), x
                + width, y + 3 + upBox.getHeight(), mPaint);

        g.drawLine(x + width, y + 3 + upBox.getHeight(), x + width - way_len,
                y + 3 + upBox.getHeight() - way_len, mPaint);
        g.drawLine(x + width, y + 3 + upBox.getHeight(), x + width - way_len,
                y + 3 + upBox.getHeight() + way_len, mPaint);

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
        upBox.setVspace(downBox.getHeight() + FIX_HEIGHT);
        // Over and under heights split the symbol at the arrow line: boxes 20 high each give 23
        // and 23, the 46 total being 20 + 6 + 20.
        this.setOverh(upBox.getHeight() + FIX_HEIGHT / 2);
        this.setUnderh(downBox.getHeight() + FIX_HEIGHT / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        NodeList nl = mathChild.getChildNodes();

        // Child 0 is the operator, so with fewer than three children both boxes are left
        // untouched.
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
