/*
 * Draws a horizontal rule above one content box. The constructor builds the single child and sizes
 * the empty box by the handle's scale. setSpace sets the child's spacing and the split above and
 * below. paint puts the child at the bottom-right of this box, calls the baseline helper with this
 * box and the child, and draws the rule 5 units above the child, from its left edge to 2 units
 * past its right.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 顶部修饰
 * <br>将内容用修饰符括起来。
 */
public class EncloseTop extends SymbolBox{
	/**
	 * 括起来的部分
	 */
	private BoxBasic enclosedBox;
	
	/**
	 * 绘制对象
	 */
	private CommonPaint mPaint = null;
	
	public EncloseTop(HandleMathML handle) {
		super(handle);
		
		setSize(9 * 3, 9 * 3);
		setminiSize(9 * 3, 9 * 3);
		
		float space = handle.getScale() * 4.5f;
		
		setSize(space * 3, space * 3);
		setminiSize(space * 3, space * 3);
		
		addBox();
		resize();
		
		mainChild = enclosedBox;
		
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		enclosedBox = BoxBasic.createStandardBox(handle);
		enclosedBox.setID("#001#");
		enclosedBox.setParent(this);
		children.put(enclosedBox.getID(), enclosedBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		int w = (int) width;
		int h = (int) height;
		
		float sw = enclosedBox.getWidth();
		// With width 60 and child width 40, the child starts at x + 19, so the extra width falls
		// on the left and the extra height on top.
		float sx = x + w - 1 - sw;
		float sh = enclosedBox.getHeight();
		float sy = y + h - 1 - sh;

		// This runs before the child is moved to sx, sy.
		setBaseLineFunc(this, enclosedBox);
				
		enclosedBox.setLocation(sx, sy);
		enclosedBox.paint(g);
		
		// 顶部横线
		g.drawLine(sx, sy - 5, sx + sw + 2, sy - 5, mPaint);

	}

	@Override
	public void setSpace() {
		enclosedBox.setHspace(17);
		enclosedBox.setVspace(7);
		setOverh(enclosedBox.getHeight() / 2f + 6);
		// A child 20 high gives 16 above and 11 below.
		setUnderh(enclosedBox.getHeight() / 2f + 1);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The ID must match the one set in addBox.
		return new MathMLParseTemplet[] {
			new MathMLParseTemplet("#001#", new String[0], (byte) -1)
		};
	}

}
