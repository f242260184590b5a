/*
 * Lays out a standard box on the left with two small boxes stacked on its right. #2# sits above
 * and #3# 5 px below, the pair is centred in the symbol's height, and the main box is centred on
 * the gap between them. setSpace reserves the wider small box plus 2 px beside the main box. The
 * MathML templates list #1#, #3#, #2#.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * ⑶
 * 
 */

public class One3 extends SymbolBox {
	private Box mainBox;
	private Box upperBox;
	private Box lowerBox;

	public One3(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		// The fractional height gives a minimum of 18 by 29 at scale 2.
		this.setSize(9 * scale, 14.5f * scale);
		this.setminiSize(9 * scale, 14.5f * scale);
		addBox();
		resize();
		mainChild = mainBox;
		mainBox.setEast(upperBox);
		upperBox.setWest(mainBox);
		upperBox.setSouth(lowerBox);
		lowerBox.setNorth(upperBox);
		lowerBox.setWest(mainBox);
	}

	@Override
	public void addBox() {
		mainBox = Box.createStandardBox(handle);// 默认
		mainBox.setID("#1#");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);

		upperBox = Box.createSmallBox(handle);
		upperBox.setID("#2#");
		upperBox.setParent(this);
		children.put(upperBox.getID(), upperBox);

		lowerBox = Box.createSmallBox(handle);
		lowerBox.setID("#3#");
		lowerBox.setParent(this);
		children.put(lowerBox.getID(), lowerBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		// The small boxes are placed first, because the main box's y is computed from their new
		// positions.
		upperBox.setLocation(x + mainBox.getWidth() + 2, y
				+ (getHeight() - upperBox.getHeight() - 5 - lowerBox
						.getHeight())
				/ 2);
		upperBox.paint(g);
		lowerBox.setLocation(x + mainBox.getWidth() + 2, upperBox.getY()
				+ upperBox.getHeight() + 5);
		lowerBox.paint(g);
		// Midpoint of the 5 px gap: for a symbol at y 0 with a height of 40 and two boxes 10 high,
		// the small boxes sit at 7.5 and 22.5. The gap centre is then 20, so a main box 20 high
		// starts at 10.
		mainBox.setLocation(x, (upperBox.getY() + upperBox.getHeight() + lowerBox
				.getY()) / 2 - mainBox.getHeight() / 2);
		mainBox.paint(g);
	}

	@Override
	public void setSpace() {
		float rightWidth;
		// On a tie this picks lowerBox; either way the result is the width of the wider box.
		if (upperBox.getWidth() > lowerBox.getWidth()) {
			rightWidth = upperBox.getWidth();
		} else {
			rightWidth = lowerBox.getWidth();
		}

		mainBox.setHspace(2 + rightWidth);
		mainBox.setVspace(0);
		upperBox.setVspace(lowerBox.getHeight() + 5);
		lowerBox.setVspace(upperBox.getHeight() + 5);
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
