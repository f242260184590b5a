/*
 * Draws one content box with a single diagonal stroke rising from bottom-left to top-right. The
 * constructor builds the single child and sizes the empty box by the handle's scale. setSpace sets
 * the child's spacing and the split above and below. paint puts the child at the bottom-right of
 * this box and draws the stroke from 2 units left and 5 below the child to 4 units right and 5
 * above it.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 向上对角线删除线修饰
 * <br>将内容用修饰符括起来。
 */
public class EncloseUpdiagonalstrike extends SymbolBox{
	/**
	 * 括起来的部分
	 */
	private BoxBasic enclosedBox;
	
	/**
	 * 图形绘制对象
	 */
	private CommonPaint mPaint = null;
	
	public EncloseUpdiagonalstrike(HandleMathML handle) {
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
		// Extra width and height stay on the left and top; with width 60 and child width 40, sx is
		// x + 19.
		float sx = x + w - 1 - sw;
		float sh = enclosedBox.getHeight();
		float sy = y + h - 1 - sh;
		enclosedBox.setLocation(sx, sy);
		enclosedBox.paint(g);
		
		// 从左下到右上的对角线
		g.drawLine(sx - 2, sy + sh + 5, sx + sw + 4, sy - 5, mPaint);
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
