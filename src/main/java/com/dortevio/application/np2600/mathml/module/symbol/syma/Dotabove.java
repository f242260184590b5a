/*
 * Draws a small dot centred over a single child slot. The constructor creates the child with
 * addBox, then calls resize, then marks the child as mainChild. paint draws a 2x2 dot on the box's
 * top row and places the child 3 pixels below it. setSpace reserves that same 3-pixel gap above
 * the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 在块的中心上面加一个点。如果是中文符号为"点"，如果是英文符号为"dot"
 */
public class Dotabove extends SymbolBox {
	private BoxBasic childBox;
	private CommonPaint mPaint = null;

	@Override
	public void addBox() {
		// The child's ID "#001#" is its key in children and must match the ID used in the parse
		// template.
		childBox =  BoxBasic.createStandardBox(handle);
		childBox.setID("#001#");
		childBox.setParent(this);
		children.put(childBox.getID(), childBox);
	}

	public Dotabove(HandleMathML mh) {
		super(mh);
		int scale=mh.getScale();
		int w=5;
		int h=14;
		setSize(w*scale, h*scale);
		setminiSize(w*scale, h*scale);
		addBox();
		resize();
		mainChild = childBox;
		mPaint = new CommonPaint();
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// These four points form a 2x2 pixel dot, centred horizontally on the child's width, on
		// the box's top row.
		g.drawPoint(x + childBox.getWidth() / 2, y, mPaint);
		g.drawPoint(x + childBox.getWidth() / 2, y + 1, mPaint);
		g.drawPoint(x + childBox.getWidth() / 2 + 1, y, mPaint);
		g.drawPoint(x + childBox.getWidth() / 2 + 1, y + 1, mPaint);

		// The 3-pixel drop leaves room for the dot and matches the vertical space of 3 and the +3
		// in setOverh.
		childBox.setLocation(x, y + 3);
		childBox.paint(g);
	}

	@Override
	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(3);
		setOverh(childBox.getHeight() / 2 + 3);
		setUnderh(childBox.getHeight() / 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The first entry maps slot "#001#" to an mrow element; the second entry is built with no
		// arguments.
		MathMLParseTemplet[] mmt = new MathMLParseTemplet[2];
		mmt[0] = new MathMLParseTemplet("#001#", new String[]{"mrow"});
		mmt[1] = new MathMLParseTemplet();
		return mmt;
	}
}
