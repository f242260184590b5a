/*
 * Lays out and draws a right-pointing arrow with one box centred beneath it, for an mover holding
 * an mrow and an arrow operator. The constructor sizes the symbol from the scale and calls addBox,
 * which registers the box under the ID allotMathML_to_children uses; paint draws the arrow near
 * the top and then places and paints the box below it.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

/**
 * <mover><mrow>#001#</mrow><mo>&rarr;</mo></mover>
 */
public class DownArrow extends SymbolBox {
    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic downBox;
    CommonPaint mPaint;

    public DownArrow(HandleMathML handle) {
        super(handle);

        int scale = handle.getScale();
        int width = 7 * scale;
        int fixHeight = FIX_HEIGHT / scale * scale;
        // With one box instead of two, the height uses 8 units of scale rather than 16.
        int height = 8 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = downBox;
        mPaint = new CommonPaint();
        setMathTag("<mover><mrow>#001#</mrow><mo>&rarr;</mo></mover>");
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
        final int space = 1 * handle.getScale();

        // The shaft sits one scale unit plus 3 below the top, half way into the FIX_HEIGHT gap
        // above the box; the next two strokes form the head at the right end.
        g.drawLine(x, y + 3 + space, x + width, y + 3 + space, mPaint);

        g.drawLine(x + width, y + 3 + space, x + width - way_len, y + 3
                + space - way_len, mPaint);
        g.drawLine(x + width, y + 3 + space, x + width - way_len, y + 3
                + space + way_len, mPaint);

        downBox.setLocation(x + (width - downBox.getWidth()) / 2.0f, y
                + space + FIX_HEIGHT);
        downBox.paint(g);
    }

    @Override
    public void setSpace() {
        downBox.setHspace(2);
        // Reserves 1 * scale plus the gap above the box, as paint places it.
        downBox.setVspace(1 * handle.getScale() + FIX_HEIGHT);
        // Over counts the top space, the gap and half the box: scale 3 and a 20-high box give 10 +
        // 3 + 6 = 19 over and 10 under, 29 in all.
        this.setOverh(downBox.getHeight() / 2 + handle.getScale() * 1
                + FIX_HEIGHT);
        this.setUnderh(downBox.getHeight() / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        // The first child of the mover is taken as the mrow for the box.
        Node child = mathChild.getFirstChild();

        children.get("#001#").fetchTheAttr(children.get("#001#"), child);
        children.get("#001#").allotMathML_to_children(child);
    }
}
