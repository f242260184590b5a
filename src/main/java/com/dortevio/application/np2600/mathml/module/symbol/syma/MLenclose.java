/*
 * Draws a radical-style stroke around one standard child box, registered under ID "#001#". The
 * constructor sets the size, creates the child in addBox, calls resize and then marks the child as
 * mainChild. paint pins the child to the bottom-right corner of this box, paints it, and draws the
 * bar and the slanted stroke to its upper left. setSpace gives the child extra room on both axes
 * and splits its height into the over and under heights.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class MLenclose extends SymbolBox {

	private CommonPaint mPaint = null;
	private BoxBasic body;

	public MLenclose(HandleMathML handle) {
		super(handle);

		setSize(27, 27);
		setminiSize(27, 27);
		// The scaled size replaces the fixed 27x27 set just before; at scale 2 both come to 27x27.
		setSize(handle.getScale() * 13.5f, handle.getScale() * 13.5f);
		setminiSize(handle.getScale() * 13.5f, handle.getScale() * 13.5f);
		addBox();
		resize();

		// This must come after addBox, since body is only created there.
		mainChild = body;
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		body = BoxBasic.createStandardBox(handle);
		body.setID("#001#");
		body.setParent(this);
		children.put(body.getID(), body);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		int w = (int) width;
		int h = (int) height;

		float sw, sh, delta;

		sw = body.getWidth();
		// For example, width 40, body width 20 and x 0 give sx = 19, so the child ends one pixel
		// inside the right edge.
		float sx = x + w - 1 - sw;
		sh = body.getHeight();
		float sy = y + h - 1 - sh;
		body.setLocation(sx, sy);

		delta = 0;
		body.setLocation(sx, sy + delta);
		body.paint(g);

		// radical sign: top bar, then the slanted left stroke in segments
		g.drawLine(sx - 2, sy - 5 + delta + 4, sx + sw + 2, sy - 5 + delta + 4, mPaint);
		// Each stroke segment moves further left as it goes down: 2, 2, 4 and then 3 pixels,
		// ending at the child's bottom 13 pixels left of sx.
		g.drawLine(sx - 2, sy - 5 + delta + 4, sx - 2, sy + sh / 4 + delta, mPaint);
		g.drawLine(sx - 2, sy + sh / 4 + delta, sx - 4, sy + sh / 2 + delta, mPaint);
		g.drawLine(sx - 4, sy + sh / 2 + delta, sx - 6, sy + sh * 3 / 4 + delta, mPaint);
		g.drawLine(sx - 6, sy + sh * 3 / 4 + delta, sx - 10, sy + sh * 7 / 8 + delta, mPaint);
		g.drawLine(sx - 10, sy + sh * 7 / 8 + delta, sx - 13, sy + sh + delta, mPaint);

	}

	@Override
	public void setSpace() {
		// paint draws up to 13 pixels left of the child and one pixel above it, so room is kept on
		// both axes.
		body.setHspace(17);
		body.setVspace(7);
		// With a body height of 20 this gives an overh of 13 and an underh of 14.
		setOverh(body.getHeight() / 2 + 3);
		setUnderh(body.getHeight() / 2 + 4);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] ret = {
				new MathMLParseTemplet("#001#", new String[] {}, (byte) -1) };
		return ret;
	}
}
