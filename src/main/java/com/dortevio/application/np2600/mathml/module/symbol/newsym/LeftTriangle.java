/*
 * Draws a left-pointing triangle outline on an 11 by 18 grid, in a box sized from the handle's
 * scale. Two slanted edges leave grid point (0, 8) for column 9 at rows 3 and 13, and a vertical
 * edge closes them. Each edge is stroked several times with small shifts to thicken it.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class LeftTriangle extends SymbolBox {
    private CommonPaint mPaint = null;

    public LeftTriangle(HandleMathML handle) {
        super(handle);
        if (handle.getScale() == 2) {
            setSize(20, 23);
            setminiSize(20, 23);
        } else {
            setSize(12, 14);
            setminiSize(12, 14);
        }
        mPaint = new CommonPaint();

    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);
        double sizex_ = 11.0;
        double sizey_ = 18.0;
        double sizex = width / sizex_;
        double sizey = height / sizey_;

        int scale = 1;
        double xx = sizex * scale;
        double yy = sizey * scale;
        //斜线1
        hDrawline(0, 8, 9, 3, xx, yy, g);
        // The extra copies move the endpoints by one grid unit right or down, widening the edge
        // into a band about one cell thick.
        hDrawline(0, 9, 10, 3, xx, yy, g);

        hDrawline(1, 8, 9, 4, xx, yy, g);
        hDrawline(1, 9, 10, 4, xx, yy, g);

        //斜线2
        hDrawline(0, 8, 9, 13, xx, yy, g);
        hDrawline(0, 9, 10, 13, xx, yy, g);

        hDrawline(1, 8, 9, 14, xx, yy, g);
        hDrawline(1, 9, 10, 14, xx, yy, g);

        //直线
        hDrawline(9, 3, 9, 14, xx, yy, g);
        // This second copy of the vertical edge is offset by one pixel rather than one grid unit,
        // so it doubles the stroke without moving it a whole cell.
        g.drawLine((float) (x + xx * 9) + 1, (float) (y + 3 * yy),
                (float) (x + 9 * xx) + 1, (float) (y + 14 * yy), mPaint);

    }

    /**
     * Converts grid coordinates to pixels from the box origin, using the per-unit sizes xx and yy,
     * and draws with the shared paint.
     */
    private void hDrawline(int x1, int y1, int x2, int y2, double xx, double yy, Canvas g) {
        g.drawLine((float) (x + x1 * xx), (float) (y + y1 * yy),
                (float) (x + x2 * xx), (float) (y + y2 * yy), mPaint);
    }
}
