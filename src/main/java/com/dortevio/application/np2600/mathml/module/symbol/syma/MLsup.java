/*
 * Puts a small box at the top-left corner and a standard base box to its right after a 2 pixel
 * gap. The base is lowered by the small box's height minus ey, which is scale × 6.5, so the small
 * box overlaps the base's top ey pixels. paint and setSpace each compute ey the same way and use
 * the same offsets. Neighbour links put the small box to the west of the base.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class MLsup extends SymbolBox {

	private BoxBasic base;
	private BoxBasic superscript;

	public MLsup(HandleMathML handle) {
		super(handle);

		/**
		 * 此处可以改成根据handle.getScale()进行cache加速，
		 * length[handle.getScale()]获得 此倍率尺寸下的length值；
		 */
		setSize(handle.getScale() * 9, handle.getScale() * 9);
		setminiSize(handle.getScale() * 9, handle.getScale() * 9);
		addBox();
		resize();

		mainChild = base;

		// The small box is drawn left of the base, hence the west and east pairing.
		base.setWest(superscript);
		superscript.setEast(base);
	}

	@Override
	public void addBox() {
		base = BoxBasic.createStandardBox(handle);
		base.setID("#001#");
		base.setParent(this);
		children.put(base.getID(), base);

		superscript = BoxBasic.createSmallBox(handle);
		superscript.setID("#002#");
		superscript.setParent(this);
		children.put(superscript.getID(), superscript);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// At scale 2, ey is 13, so a superscript height of 14 puts the base top at y+1.
		float ey = handle.getScale()*6.5f;

		base.setLocation(x + superscript.getWidth() + 2,
				y + superscript.getHeight() - ey);
		base.paint(g);

		superscript.setLocation(x, y);
		superscript.paint(g);
	}

	@Override
	public void setSpace() {

		float ey = handle.getScale()*6.5f;

		base.setHspace(superscript.getWidth() + 2);
		// These values match the offsets in paint, so the two must change together.
		base.setVspace(superscript.getHeight() - ey);

		superscript.setHspace(base.getWidth() + 2);
		superscript.setVspace(base.getHeight() - ey);

		// A base height of 20, a superscript height of 14 and an ey of 13 give an overh of 11 and
		// an underh of 10.
		setOverh(base.getHeight()/2 + superscript.getHeight() - ey);
		setUnderh(base.getHeight()/2);

	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// Entry order is #001# (base), then #002#; both accept mrow.
		MathMLParseTemplet[] ret = { new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet("#002#", new String[] { "mrow" }) };
		return ret;
	}

}
