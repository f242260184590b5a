/*
 * Lays out and draws a pair of harpoons with one box centred beneath it, for an mover whose
 * operator is the left-right harpoon pair. The constructor sizes the symbol from the scale and
 * calls addBox, which registers the box under the ID allotMathML_to_children uses; paint draws the
 * harpoons near the top and then places and paints the box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

/**
 * Harpoon pair with one box drawn under it, for <mover><mrow>#001#</mrow><mo>&lrhar;</mo></mover>.
 */
public class DownBalanceHaru extends SymbolBox {

    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic downBox;
    CommonPaint mPaint;

    public DownBalanceHaru(HandleMathML handle) {
        super(handle);
        setMathTag("<mover><mrow>#001#</mrow><mo>&lrhar;</mo></mover>");
        mPaint = new CommonPaint();

        int scale = handle.getScale();
        int width = 7 * scale;
        int fixHeight = FIX_HEIGHT / scale * scale;
        int height = 8 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = downBox;
    }

    @Override
    public void addBox() {
        downBox = BoxBasic.createStandardBox(handle);
        downBox.setID("#001#");
        downBox.setParent(this);
        children.put(downBox.getID(), downBox);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        final int way_len = 1 * handle.getScale();
        final int space = 1 * handle.getScale();// Up space
        g.drawLine(x, y + 3 + space - 1, x + width, y + 3 + space - 1, mPaint);
        g.drawLine(x, y + 3 + space + 1, x + width, y + 3 + space + 1, mPaint);

        // Barbs go up and back from the upper line's right end and down and forward from the lower
        // line's left end, giving a right harpoon over a left one.
        g.drawLine(x + width, y + 3 + space - 1, x + width - way_len, y + 3
                + space - way_len - 1, mPaint);
        g.drawLine(x, y + 3 + space + 1, x + way_len, y + 3 + space + way_len
                + 1, mPaint);
        downBox.setLocation(x + (width - downBox.getWidth()) / 2.0f, y
                + space + FIX_HEIGHT);
        downBox.paint(g);
    }

    @Override
    public void setSpace() {
        downBox.setHspace(2);
        // Vertical space matches where paint puts the box: one scale unit plus the 6 gap above it.
        downBox.setVspace(1 * handle.getScale() + FIX_HEIGHT);
        this.setOverh(downBox.getHeight() / 2 + handle.getScale() * 1
                + FIX_HEIGHT);
        this.setUnderh(downBox.getHeight() / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        // The mover's first child is taken as the mrow for the box.
        Node child = mathChild.getFirstChild();
        children.get("#001#").fetchTheAttr(children.get("#001#"), child);
        children.get("#001#").allotMathML_to_children(child);
    }
}
