/*
 * Places a small box at the top left of a standard box. The main box is dropped so that it
 * overlaps the small box by 6.5 px per scale unit. #1# is the main child and #2# the small box,
 * linked as east and west neighbours. setSpace uses the same 2 px gap and overlap as paint.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 左上标
 * 
 */

public class MLsup extends SymbolBox {
	private Box mainBox;
	private Box supBox;

	public MLsup(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		this.setSize(9 * scale, 9 * scale);
		this.setminiSize(9 * scale, 9 * scale);
		addBox();
		resize();
		mainChild = mainBox;
		mainBox.setWest(supBox);
		supBox.setEast(mainBox);
	}

	@Override
	public void addBox() {
		mainBox = Box.createStandardBox(handle);// 默认
		mainBox.setID("#1#");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);

		supBox = Box.createSmallBox(handle);
		supBox.setID("#2#");
		supBox.setParent(this);
		children.put(supBox.getID(), supBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		// At scale 2, ey is 13, so with a small box 20 high the main box's top lands at y+7.
		float ey = 6.5f * handle.getScale();
		mainBox.setLocation(x + supBox.getWidth() + 2, y + supBox.getHeight()
				- ey);
		mainBox.paint(g);
		supBox.setLocation(x, y);
		supBox.paint(g);
	}

	@Override
	public void setSpace() {
		// ey is recomputed here rather than stored, so it must stay equal to the value in paint.
		float ey = 6.5f * handle.getScale();
		mainBox.setHspace(supBox.getWidth() + 2);
		mainBox.setVspace(supBox.getHeight() - ey);
		supBox.setHspace(mainBox.getWidth() + 2);
		supBox.setVspace(mainBox.getHeight() - ey);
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
