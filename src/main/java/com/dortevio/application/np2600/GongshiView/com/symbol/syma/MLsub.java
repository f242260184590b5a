/*
 * Places a small box to the left of and below a standard box. #1# is the main child and #2# the
 * small box, and the two are linked as east and west neighbours. paint puts the main box 2 px
 * right of the small box and drops the small box so it overlaps the main box's last 8 px. setSpace
 * mirrors the same offsets.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 左下标
 * 
 */

public class MLsub extends SymbolBox {
	private Box mainBox;
	private Box subBox;

	public MLsub(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		this.setSize(9 * scale, 12 * scale);
		this.setminiSize(9 * scale, 12 * scale);
		// Both boxes exist only after addBox, so the neighbour links below must follow it.
		addBox();
		resize();
		mainChild = mainBox;
		subBox.setEast(mainBox);
		mainBox.setWest(subBox);
	}

	@Override
	public void addBox() {
		mainBox = Box.createStandardBox(handle);// 默认
		mainBox.setID("#1#");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);

		subBox = Box.createSmallBox(handle);
		subBox.setID("#2#");
		subBox.setParent(this);
		children.put(subBox.getID(), subBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		mainBox.setLocation(x + subBox.getWidth() + 2, y);
		mainBox.paint(g);
		// With a main box 30 high, the small box's top sits at y+22.
		subBox.setLocation(x, y + mainBox.getHeight() - 8);
		subBox.paint(g);
	}

	@Override
	public void setSpace() {
		// Each box gets the other box's width plus the 2 px gap, and the other box's height less
		// the 8 px overlap.
		mainBox.setHspace(subBox.getWidth() + 2);
		mainBox.setVspace(subBox.getHeight() - 8);
		subBox.setHspace(mainBox.getWidth() + 2);
		subBox.setVspace(mainBox.getHeight() - 8);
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
