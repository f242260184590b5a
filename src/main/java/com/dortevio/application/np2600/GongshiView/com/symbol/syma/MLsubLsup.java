/*
 * Lays out a standard box with two small boxes stacked in a column on its left. #2# is on top and
 * #3# sits 5 px below it, the pair is centred vertically, and the main box is centred against the
 * right edge. setSpace reserves the wider small box plus 2 px beside the main box. The MathML
 * templates list #1#, then #3#, then #2#.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 左下标与左上标
 * 
 */

public class MLsubLsup extends SymbolBox {
	private Box mainBox;
	private Box subBox;
	private Box supBox;

	public MLsubLsup(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		// setSize accepts the fractional height here, so at scale 2 the minimum is 18 by 29.
		this.setSize(9 * scale, 14.5f * scale);
		this.setminiSize(9 * scale, 14.5f * scale);
		addBox();
		resize();
		mainChild = mainBox;
		mainBox.setWest(subBox);
		subBox.setEast(mainBox);
		subBox.setSouth(supBox);
		supBox.setNorth(subBox);
		supBox.setEast(mainBox);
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

		supBox = Box.createSmallBox(handle);
		supBox.setID("#3#");
		supBox.setParent(this);
		children.put(supBox.getID(), supBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		mainBox.setLocation(x + width - mainBox.getWidth(), y
				+ (getHeight() - mainBox.getHeight()) / 2);
		mainBox.paint(g);
		// Centres the column: for a symbol at y 0 with a height of 40 and two boxes 10 high,
		// (40-10-5-10)/2 puts #2# at 7.5 and #3# at 22.5.
		subBox.setLocation(x, y
				+ (getHeight() - subBox.getHeight() - 5 - supBox.getHeight())
				/ 2);
		subBox.paint(g);
		// This must follow the subBox placement, because it reads subBox's new y.
		supBox.setLocation(x, subBox.getY() + subBox.getHeight() + 5);
		supBox.paint(g);
	}

	@Override
	public void setSpace() {
		float rightWidth;
		// Takes the larger of the two widths; on a tie it uses supBox.
		if (subBox.getWidth() > supBox.getWidth()) {
			rightWidth = subBox.getWidth();
		} else {
			rightWidth = supBox.getWidth();
		}

		mainBox.setHspace(2 + rightWidth);
		mainBox.setVspace(0);
		subBox.setVspace(supBox.getHeight() + 5);
		supBox.setVspace(subBox.getHeight() + 5);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet mmlParseTemplet1 = new MathMLParseTemplet("#1#",
				new String[] { "mrow" });
		MathMLParseTemplet mmlParseTemplet2 = new MathMLParseTemplet("#3#",
				new String[] { "mrow" });
		MathMLParseTemplet mmlParseTemplet3 = new MathMLParseTemplet("#2#",
				new String[] { "mrow" });
		return new MathMLParseTemplet[] { mmlParseTemplet1, mmlParseTemplet2,
				mmlParseTemplet3 };
	}
}
