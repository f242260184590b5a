/*
 * Lays out a standard base box with a small box to its left, lowered so that the small box
 * overlaps the base's bottom 8 pixels. paint places the small box at the left edge and the base
 * after it with a 2 pixel gap. setSpace gives each child the other's size with the same offsets.
 * The east and west links tie the two children together to match that left-to-right order.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class MLsub extends SymbolBox {

	private BoxBasic base;
	private BoxBasic subscript;

	public MLsub(HandleMathML handle) {
		super(handle);

		/**
		 * 此处可以改成根据handle.getScale()进行cache加速，
		 * length[handle.getScale()]获得 此倍率尺寸下的length值；
		 */
		setSize(handle.getScale() * 9, handle.getScale() * 12);
		setminiSize(handle.getScale() * 9, handle.getScale() * 12);
		addBox();
		resize();

		mainChild = base;

		// The small box is drawn to the left, so its east neighbour is the base and the base's
		// west neighbour is the small box.
		subscript.setEast(base);
		base.setWest(subscript);
	}

	@Override
	public void addBox() {
		base = BoxBasic.createStandardBox(handle);
		base.setID("#001#");
		base.setParent(this);
		children.put(base.getID(), base);

		subscript = BoxBasic.createSmallBox(handle);
		subscript.setID("#002#");
		subscript.setParent(this);
		children.put(subscript.getID(), subscript);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// For example, a subscript width of 10 puts the base at x+12, and a base height of 20 puts
		// the subscript top at y+12.
		base.setLocation(x + subscript.getWidth() + 2, y);
		base.paint(g);
		subscript.setLocation(x, y + base.getHeight() - 8);
		subscript.paint(g);
	}

	@Override
	public void setSpace() {
		// These offsets mirror the ones paint uses, so both must change together.
		base.setHspace(subscript.getWidth() + 2);
		base.setVspace(subscript.getHeight() - 8);
		subscript.setHspace(base.getWidth() + 2);
		subscript.setVspace(base.getHeight() - 8);

		setOverh(base.getHeight() / 2);
		// A base height of 20 and a subscript height of 14 give an overh of 10 and an underh of
		// 16, because the subscript hangs 6 pixels below the base.
		setUnderh(base.getHeight() / 2 + subscript.getHeight() - 8);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// Entry order is #001# (base), then #002#; both accept mrow.
		MathMLParseTemplet[] ret = { new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet("#002#", new String[] { "mrow" }) };
		return ret;
	}
}
