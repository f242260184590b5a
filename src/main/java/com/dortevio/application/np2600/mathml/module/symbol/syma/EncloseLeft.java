/*
 * Draws one content box with a vertical rule to its left. The constructor creates the single child
 * in addBox, runs resize and makes that child the main child. setSpace sets the child's spacing
 * and splits this box's height above and below from the child's height. paint then puts the child
 * at the bottom-right of this box and draws the rule 7 units to its left, reaching 5 units past
 * the child's top and bottom.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 左修饰
 * <br>将内容用修饰符括起来。
 */
public class EncloseLeft extends SymbolBox{
	/**
	 * 括起来的部分
	 */
	private BoxBasic enclosedBox;

	/**
	 * 绘制对象
	 */
	private CommonPaint mPaint = null;
	
	public EncloseLeft(HandleMathML handle) {
		super(handle);
		
		setSize(9 * 3, 9 * 3);
		setminiSize(9 * 3, 9 * 3);
		
		float space = handle.getScale() * 4.5f;
		
		// The empty size grows with the handle's scale and replaces the fixed 27 set above; at
		// scale 2, space is 9 and the box is 27 by 27.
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
		// Aligning the child to the right and bottom leaves any extra width on the left, where the
		// rule goes; with width 60 and child width 40, sx is x + 19.
		float sx = x + w - 1 - sw;
		float sh = enclosedBox.getHeight();
		float sy = y + h - 1 - sh;
		enclosedBox.setLocation(sx, sy);
		enclosedBox.paint(g);
		
		// 左侧竖线
		g.drawLine(sx - 7, sy - 5, sx - 7, sy + sh + 5, mPaint);

	}

	@Override
	public void setSpace() {
		enclosedBox.setHspace(17);
		enclosedBox.setVspace(7);
		// A child 20 high gives 16 above and 11 below.
		setOverh(enclosedBox.getHeight() / 2f + 6);
		setUnderh(enclosedBox.getHeight() / 2f + 1);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The ID must match the one set in addBox, so the parsed content lands in the enclosed
		// box.
		return new MathMLParseTemplet[] {
			new MathMLParseTemplet("#001#", new String[0], (byte) -1)
		};
	}

}
