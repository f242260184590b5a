/*
 * Lays out and draws an equals sign with one box centred above it and one below, for a munderover
 * whose operator is an equals sign. The constructor sizes the symbol from the scale and calls
 * addBox, which registers both boxes under the IDs that allotMathML_to_children reads back.
 * setSpace reserves room from the boxes' sizes, and paint draws two parallel lines in the gap
 * between the boxes before placing and painting them.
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
 * <munderover><mo>&equals;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>
 */
public class Balance extends SymbolBox {
    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic upBox;
    private BoxBasic downBox;

    CommonPaint mPaint;

    public Balance(HandleMathML handle) {
        super(handle);

        int scale = handle.getScale();
        int width = 7 * scale;
        // Integer division rounds the gap down to a multiple of scale; scale 4 gives 4, scale 7 or
        // more gives 0. With scale 3 the symbol is 21 by 54.
        int fixHeight = FIX_HEIGHT / scale * scale;
        int height = 16 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = upBox;
        upBox.setSouth(downBox);
        downBox.setNorth(upBox);
        setMathTag("<munderover><mo>&equals;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>");
        mPaint = new CommonPaint();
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

        // The two lines sit 1 above and 1 below the point 3 under the upper box, which is the
        // middle of the FIX_HEIGHT gap where the lower box begins.
        g.drawLine(x, y + 3 + upBox.getHeight() - 1, x + width, y + 3
                + upBox.getHeight() - 1, mPaint);
        g.drawLine(x, y + 3 + upBox.getHeight() + 1, x + width, y + 3
                + upBox.getHeight() + 1, mPaint);

        // Boxes are placed here, so each paint recentres them on the current symbol and box
        // widths.
        upBox.setLocation(x + (width - upBox.getWidth()) / 2.0f, y);
        upBox.paint(g);
        downBox.setLocation(x + (width - downBox.getWidth()) / 2.0f,
                y + upBox.getHeight() + FIX_HEIGHT);
        downBox.paint(g);
    }

    @Override
    public void setSpace() {
        // Only the wider box gets the 2 of horizontal space; on equal widths it goes to the lower
        // box.
        if (upBox.getWidth() > downBox.getWidth()) {
            upBox.setHspace(2);
        } else {
            downBox.setHspace(2);
        }
        upBox.setVspace(downBox.getHeight() + FIX_HEIGHT);
        this.setOverh(upBox.getHeight() + FIX_HEIGHT / 2);
        // Under counts the whole lower box height plus 3, as over counts the whole upper
        // box plus 3.
        this.setUnderh(downBox.getHeight() + FIX_HEIGHT / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        NodeList nl = mathChild.getChildNodes();
        // Child 0 is the mo, so children 1 and 2 are the upper and lower mrows; with fewer than
        // three the boxes are left untouched.
        if (nl == null || nl.getLength() <= 2) {
            return;
        }
        Node upMathml = nl.item(1);
        Node downMathml = nl.item(2);

        BoxBasic upChild = children.get("#001#");
        BoxBasic downChild = children.get("#002#");

        upChild.fetchTheAttr(upChild, upMathml);
        upChild.allotMathML_to_children(upMathml);
        downChild.fetchTheAttr(downChild, downMathml);
        downChild.allotMathML_to_children(downMathml);
    }
}
