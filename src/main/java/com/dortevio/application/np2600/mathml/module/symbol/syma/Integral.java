/*
 * Draws an integral sign followed by an upper limit and a lower limit to its right. The
 * constructor sizes the empty box by the handle's scale, builds both limits as small boxes and
 * links them as each other's neighbour below and above. setSpace gives the limits their spacing
 * around a fixed 15-unit vertical gap. paint draws the sign with fixed pixel offsets, a hook at
 * the upper limit's mid-height, a two-pixel stem and a hook at the lower limit's mid-height, then
 * places and paints both limits.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 积分
 * <br>用来构造积分，第一个参数为基式，第二个参数为下限，第三个参数为上限。
 */
public class Integral extends SymbolBox{

	/**
	 * 上限
	 */
	private BoxBasic upperLimit;
	
	/**
	 * 下限
	 */
	private BoxBasic lowerLimit;

    /**
     * 画笔
     */
    private CommonPaint mPaint = null;

	public Integral(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		float w = 9 * scale;
		// At scale 2 the empty box is 18 by 29.
		float h = scale * 14.5f;
		setSize(w, h);
		setminiSize(w, h);
		
		addBox();
		resize();
		
		mainChild = upperLimit;
		upperLimit.setSouth(lowerLimit);
		lowerLimit.setNorth(upperLimit);
        mPaint = new CommonPaint();
	}
	
	@Override
	public void addBox() {
		upperLimit = BoxBasic.createSmallBox(handle);
		upperLimit.setID("#001#");
		upperLimit.setParent(this);
		children.put(upperLimit.getID(), upperLimit);
		
		lowerLimit = BoxBasic.createSmallBox(handle);
		lowerLimit.setID("#002#");
		lowerLimit.setParent(this);
		children.put(lowerLimit.getID(), lowerLimit);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		// w is the width the sign takes and h is the vertical gap between the limits; neither
		// follows the scale.
		float w = 11;
		float h = 15;

		// ly is the top of the lower limit, one upper-limit height plus the gap below y.
		float ly = y + upperLimit.getHeight() + h;

        // Top hook: points run left from x + 11 to x + 7 near the upper limit's mid-height, then
        // turn down toward the stem.
        g.drawPoint(x + 11, y + upperLimit.getHeight() / 2 + 1, mPaint);
        g.drawPoint(x + 11, y + upperLimit.getHeight() / 2, mPaint);
        g.drawPoint(x + 10, y + upperLimit.getHeight() / 2, mPaint);
        g.drawPoint(x + 9, y + upperLimit.getHeight() / 2, mPaint);
        g.drawPoint(x + 8, y + upperLimit.getHeight() / 2, mPaint);
        g.drawPoint(x + 8, y + upperLimit.getHeight() / 2 + 1, mPaint);
        g.drawPoint(x + 7, y + upperLimit.getHeight() / 2 + 1, mPaint);
        g.drawPoint(x + 7, y + upperLimit.getHeight() / 2 + 2, mPaint);
        g.drawPoint(x + 7, y + upperLimit.getHeight() / 2 + 3, mPaint);
        g.drawPoint(x + 7, y + upperLimit.getHeight() / 2 + 4, mPaint);

        // The lines at x + 6 and x + 5 run between the two hooks and together form a stem two
        // pixels wide.
        g.drawLine(x + 0 + 6, y + upperLimit.getHeight() / 2 + 3, x + 0 + 6, ly + lowerLimit.getHeight() / 2 - 4, mPaint);

        g.drawLine(x + 5, ly + lowerLimit.getHeight() / 2 + -2, x + 5, y + upperLimit.getHeight() / 2 + 5, mPaint);

        // Bottom hook: points step left from x + 4 to x + 0 near the lower limit's mid-height,
        // with the last point turning back up.
        g.drawPoint(x + 4, ly + lowerLimit.getHeight() / 2 + -3, mPaint);
        g.drawPoint(x + 4, ly + lowerLimit.getHeight() / 2 + -2, mPaint);
        g.drawPoint(x + 4, ly + lowerLimit.getHeight() / 2 + -1, mPaint);
        g.drawPoint(x + 4, ly + lowerLimit.getHeight() / 2, mPaint);

        g.drawPoint(x + 3, ly + lowerLimit.getHeight() / 2, mPaint);
        g.drawPoint(x + 3, ly + lowerLimit.getHeight() / 2 + 1, mPaint);

        g.drawPoint(x + 2, ly + lowerLimit.getHeight() / 2 + 1, mPaint);
        g.drawPoint(x + 1, ly + lowerLimit.getHeight() / 2 + 1, mPaint);

        g.drawPoint(x + 0, ly + lowerLimit.getHeight() / 2 + 1, mPaint);

        g.drawPoint(x + 0, ly + lowerLimit.getHeight() / 2, mPaint);

        // The upper limit sits 2 units right of the sign, moved down by half the height left after
        // both limits and the gap; with height 60 and both limits 15 high, the offset is 7.5.
        upperLimit.setLocation(x + w + 2, y + (getHeight() - upperLimit.getHeight() - h - lowerLimit.getHeight()) / 2);
        upperLimit.paint(g);
        
        lowerLimit.setLocation(x + w + 2, y + upperLimit.getHeight() + h);
        lowerLimit.paint(g);
	}
	
	@Override
	public void setSpace() {

		int mh = 12;
		
		// Only the wider limit gets the 12-unit hspace; when the widths are equal it goes to the
		// lower limit.
		if (upperLimit.getWidth() > lowerLimit.getWidth()) {
			upperLimit.setHspace(mh);
		} else {
			lowerLimit.setHspace(mh);
		}
		// Each limit's vspace is the other's height plus the same 15 used as h in paint.
		upperLimit.setVspace(lowerLimit.getHeight() + 15);
		lowerLimit.setVspace(upperLimit.getHeight() + 15);
		setOverh(upperLimit.getHeight() + 8);
		setUnderh(lowerLimit.getHeight() + 7);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The empty first template is the base part. The next two send the lower limit to #002#
		// and the upper limit to #001#, in the order given in the class comment.
		return new MathMLParseTemplet[] {
			new MathMLParseTemplet(),
			new MathMLParseTemplet("#002#", new String[] {"mrow"}),
			new MathMLParseTemplet("#001#", new String[] {"mrow"}),
		};
	}

}
