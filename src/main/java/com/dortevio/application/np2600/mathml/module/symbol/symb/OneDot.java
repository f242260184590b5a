/*
 * Draws a small filled square above one standard child box, which is painted 8 units below the
 * top. The constructor sizes itself from the handle scale, builds the child in addBox, and then
 * calls resize. It then makes the child the main one. setSpace reserves the same 8-unit strip
 * above the child, and the parse template binds the child to one mrow.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class OneDot extends SymbolBox {

	private BoxBasic body;
	
	private CommonPaint mPaint = null;

	public OneDot(HandleMathML handle) {
		super(handle);

		int scale = handle.getScale();
		float w = scale * 5;
		float h = scale * 14;
		setSize(w, h);
		setminiSize(w, h);

		addBox();
		resize();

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

		mPaint.setStyle(CommonPaint.CommonStyle.FILL);
		// The square is 2 by 2 units (y+3 to y+5) and starts at the child's horizontal midpoint,
		// so it sits just right of centre.
		g.drawRect(x + body.getWidth() / 2 , y + 3, (float) (x + body.getWidth() / 2 + 2.0), y + 5,
				mPaint);

		body.setLocation(x, y + 8);
		body.paint(g);

	}

	@Override
	public void setSpace() {
		body.setHspace(0);
		body.setVspace(8);

		setOverh(8 + body.getHeight() / 2);
		setUnderh(body.getHeight() / 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] node = new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet(), };
		return node;
	}

}
