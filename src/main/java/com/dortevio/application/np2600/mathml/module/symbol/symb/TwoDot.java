/*
 * Draws two small filled squares above one standard child box, which is placed 8 units below the
 * top. The constructor scales its size by the handle scale and creates the child before resize.
 * setSpace reserves the same 8-unit strip above the child, and the parse template assigns one mrow
 * to the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class TwoDot extends SymbolBox {

	private BoxBasic e;
	
	private CommonPaint mPaint = null;

	public TwoDot(HandleMathML handle) {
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

		mPaint.setStyle(CommonPaint.CommonStyle.FILL);
		// Each square is 2 by 2 units at y+3 to y+5, starting 1.5 units left and 1.5 units right
		// of the child's midpoint. For example, a 21-wide child puts them at x+9 and x+12 around a
		// midpoint of 10.5.
		g.drawRect(x + (e.getWidth() - 3) / 2, y + 3, x
				+ (e.getWidth() - 3) / 2 + 2, y + 5, mPaint);
		g.drawRect(x + (e.getWidth() + 3) / 2, y + 3, x
				+ (e.getWidth() + 3) / 2 + 2, y + 5, mPaint);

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
