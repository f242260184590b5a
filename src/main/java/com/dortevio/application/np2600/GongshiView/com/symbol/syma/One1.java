/*
 * Places a small box to the right of a standard box and lowers it. Its top sits 8 px above the
 * main box's bottom at scale 3, and 12 px above it at other scales. #1# is the main child and #2#
 * the side box, linked as east and west neighbours. The MathML templates map both to mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * ⑴(默认)
 * 
 */

public class One1 extends SymbolBox {
	private Box mainBox;
	private Box sideBox;

	public One1(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		// Scale 3 starts taller, at 27 by 36; other scales get a square, 18 by 18 at scale 2.
		if (scale == 3) {
			this.setSize(9 * scale, 12 * scale);
			this.setminiSize(9 * scale, 12 * scale);
		} else {
			this.setSize(9 * scale, 9 * scale);
			this.setminiSize(9 * scale, 9 * scale);
		}
		addBox();
		resize();
		mainChild = mainBox;
		mainBox.setEast(sideBox);
		sideBox.setWest(mainBox);
	}

	@Override
	public void addBox() {
		mainBox = Box.createStandardBox(handle);// 默认
		mainBox.setID("#1#");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);

		sideBox = Box.createSmallBox(handle);
		sideBox.setID("#2#");
		sideBox.setParent(this);
		children.put(sideBox.getID(), sideBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		mainBox.setLocation(x, y);
		mainBox.paint(g);
		if (handle.getScale() == 3) {
			// At scale 3, a main box 30 wide and 30 high puts the side box at x+32, y+22. At other
			// scales it would go to y+18.
			sideBox.setLocation(x + mainBox.getWidth() + 2, y
					+ mainBox.getHeight() - 8);
		} else {
			sideBox.setLocation(x + mainBox.getWidth() + 2, y
					+ mainBox.getHeight() - 12);
		}

		sideBox.paint(g);
	}

	@Override
	public void setSpace() {
		// The vertical term subtracts the same overlap that paint uses.
		int overlap = handle.getScale() == 3 ? 8 : 12;
		// Horizontal space is the other box's width plus the 2 px gap used in paint.
		mainBox.setHspace(sideBox.getWidth() + 2);
		mainBox.setVspace(sideBox.getHeight() - overlap);
		sideBox.setHspace(mainBox.getWidth() + 2);
		sideBox.setVspace(mainBox.getHeight() - overlap);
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
