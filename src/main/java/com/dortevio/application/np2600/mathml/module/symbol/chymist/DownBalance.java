/*
 * Lays out and draws an equals sign with one box centred beneath it. The constructor sets the tag,
 * sizes the symbol from the scale and calls addBox, which registers the box under the ID
 * allotMathML_to_children reads back; setSpace reserves room from the box's size, and paint draws
 * the two lines near the top before placing and painting the box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

/**
 * Equals sign with one box drawn under it, for <mover><mrow>#001#</mrow><mo>&equals;</mo></mover>.
 */
public class DownBalance extends SymbolBox {
    static final int FIX_HEIGHT = 6;
    static final int FIX_WIDTH = 1;

    private BoxBasic downBox;
    CommonPaint mPaint;

    public DownBalance(HandleMathML handle) {
        super(handle);

        setMathTag("<mover><mrow>#001#</mrow><mo>&equals;</mo></mover>");
        int scale = handle.getScale();
        int width = 7 * scale;
        // Integer division rounds down to a multiple of scale, so scale 4 gives 4 and scale 3
        // keeps 6.
        int fixHeight = FIX_HEIGHT / scale * scale;
        int height = 8 * scale + fixHeight;

        this.setSize(width, height);
        this.setminiSize(width, height);
        addBox();

        mainChild = downBox;
        mPaint = new CommonPaint();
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
        final int space = 1 * handle.getScale();

        // The lines sit 1 either side of the point one scale unit plus 3 below the top, midway
        // into the gap before the box at space + FIX_HEIGHT.
        g.drawLine(x, y + 3 + space - 1, x + width, y + 3 + space - 1, mPaint);
        g.drawLine(x, y + 3 + space + 1, x + width, y + 3 + space + 1, mPaint);
        downBox.setLocation(x + (width - downBox.getWidth()) / 2.0f, y
                + space + FIX_HEIGHT);
        downBox.paint(g);
    }

    @Override
    public void setSpace() {

        downBox.setHspace(2);
        // Reserves 1 * scale plus the gap above the box, as paint places it.
        downBox.setVspace(1 * handle.getScale() + FIX_HEIGHT);
        // Scale 2 with a 16-high box gives 8 + 2 + 6 = 16 over and 8 under.
        this.setOverh(downBox.getHeight() / 2 + handle.getScale() * 1
                + FIX_HEIGHT);
        this.setUnderh(downBox.getHeight() / 2);
    }

    @Override
    public void allotMathML_to_children(Node mathChild) {
        Node child;

        // The first child of the mover is taken as the mrow that fills the box.
        child = mathChild.getFirstChild();
        children.get("#001#").fetchTheAttr(children.get("#001#"), child);
        children.get("#001#").allotMathML_to_children(child);
    }
}
