/*
 * Draws a right-pointing arrow above one standard child box, which is painted 8 units below the
 * top. The constructor sizes itself from the handle scale and creates the child in addBox before
 * resize runs. The child then becomes the main one. setSpace keeps the same 8-unit gap, with an
 * over height of 8 plus half the child's height and an under height of the other half.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class RightArrowhead extends SymbolBox {

	private BoxBasic e;
	
	private CommonPaint mPaint = null;

	public RightArrowhead(HandleMathML handle) {
		super(handle);

		int scale = handle.getScale();
		float w = scale * 5;
		float h = scale * 14;
		setSize(w, h);
		setminiSize(w, h);

		addBox();
		resize();

		mainChild = e;
		
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		e = BoxBasic.createStandardBox(handle);
		e.setID("#001#");
		e.setParent(this);
		children.put(e.getID(), e);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// The shaft spans the child's full width at y+3. The next two strokes both start at its
		// right end and reach back 4 units, one up to y+1 and one down to y+6, forming the head.
		g.drawLine(x, y + 3, x + e.getWidth(), y + 3,
				mPaint);
		g.drawLine(x + e.getWidth(), y + 3, x
				+ e.getWidth() - 4, y + 1, mPaint);
		g.drawLine(x + e.getWidth(), y + 3, x
				+ e.getWidth() - 4, y + 6, mPaint);

		e.setLocation(x, y + 8);
		e.paint(g);

	}

	@Override
	public void setSpace() {
		e.setHspace(0);
		e.setVspace(8);

		setOverh(8 + e.getHeight() / 2);
		setUnderh(e.getHeight() / 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] node = new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet(), };
		return node;
	}

}
