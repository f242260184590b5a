/*
 * Places a standard box (#1#, the main child) with a small box at its upper right. The small box
 * sits at the top. The standard box is lowered by the small box's height less 6.5 px per scale
 * unit. The two boxes are linked as east and west neighbours, and setSpace repeats the 2 px gap
 * and overlap that paint uses.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * ⑵
 * 
 */

public class One2 extends SymbolBox {
	private Box lowerBox;
	private Box upperBox;

	public One2(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		this.setSize(9 * scale, 9 * scale);
		this.setminiSize(9 * scale, 9 * scale);
		addBox();
		resize();
		mainChild = lowerBox;
		lowerBox.setEast(upperBox);
		upperBox.setWest(lowerBox);
	}

	@Override
	public void addBox() {
		lowerBox = Box.createStandardBox(handle);// 默认
		lowerBox.setID("#1#");
		lowerBox.setParent(this);
		children.put(lowerBox.getID(), lowerBox);

		upperBox = Box.createSmallBox(handle);
		upperBox.setID("#2#");
		upperBox.setParent(this);
		children.put(upperBox.getID(), upperBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		float ey = 6.5f * handle.getScale();
		// At scale 2, ey is 13, so with a small box 20 high the lower box starts at y+7.
		lowerBox.setLocation(x, y + upperBox.getHeight() - ey);
		lowerBox.paint(g);
		upperBox.setLocation(x + lowerBox.getWidth() + 2, y);
		upperBox.paint(g);
	}

	@Override
	public void setSpace() {
		// This must stay equal to the ey in paint, so the reserved space matches the drawn
		// positions.
		float ey = 6.5f * handle.getScale();
		lowerBox.setHspace(upperBox.getWidth() + 2);
		lowerBox.setVspace(upperBox.getHeight() - ey);
		upperBox.setHspace(lowerBox.getWidth() + 2);
		upperBox.setVspace(lowerBox.getHeight() - ey);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet mmlParseTemplet1 = new MathMLParseTemplet("#1#",
				new String[] { "mrow" });
		MathMLParseTemplet mmlParseTemplet2 = new MathMLParseTemplet("#2#",
				new String[] { "mrow" });
		return new MathMLParseTemplet[] { mmlParseTemplet1, mmlParseTemplet2 };
	}
}
