/*
 * Draws one content box over an angle mark: a slanted stroke from the content's left edge at
 * mid-height down to the bottom-left corner, then a horizontal stroke along the bottom. setSpace
 * sizes this box from the child. paint then aligns this box vertically with its parent, moves the
 * child right to make room for the slant, and draws both strokes one scale unit wide.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 相位角修饰
 * <br>将内容用修饰符括起来。
 */
public class EnclosePhasorangle extends SymbolBox{
	/**
	 * 括起来的部分
	 */
	private BoxBasic enclosedBox;
	
	/**
	 * 图形绘制对象
	 */
	private CommonPaint mPaint = null;
	
	/**
	 * 缩放倍数
	 */
	private int scale = handle.getScale();
	
	public EnclosePhasorangle(HandleMathML handle) {
		super(handle);
		
		setSize(9 * 3, 9 * 3);
		setminiSize(9 * 3, 9 * 3);
		
		float space = scale * 4.5f;
		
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
		
		enclosedBox.setLocation(x, y);
		// The child is first put at the top-left so that its vertical offset from the parent can
		// be measured. This box and the child then both move down by dy, so the strokes below use
		// the shifted y.
		float dy = getDeltaInTwoBox(getParent(), enclosedBox);
		enclosedBox.setLocation(x, y + dy);
		setLocation(x, y + dy);
		
		// The 8 scale units of shift hold the slanted stroke; setSpace adds these 8 plus 4 more to
		// the width.
		enclosedBox.setLocation(enclosedBox.getX() + scale*8, enclosedBox.getY());
		enclosedBox.paint(g);
		
		mPaint.setStrokeWidth(scale*1);
		mPaint.setAntiAlias(true);
		
		float x1 = enclosedBox.getX() - 1;
		float y1 = y + (height - 1) / 2;
		float x2 = x;
		float y2 = y + height - scale*1;
		// The slant starts one unit left of the child and ends at the bottom-left corner, where
		// the horizontal stroke begins.
		g.drawLine(x1, y1, x2, y2, mPaint);
		
		g.drawLine(x2, y2, x + width - 1, y + height - scale*1, mPaint);
	}

	@Override
	public void setSpace() {
		// At scale 2, a child 30 by 20 gives a box 54 by 24.
		setSize(enclosedBox.getWidth() + scale*8 + scale*4, enclosedBox.getHeight() + scale*2);
		enclosedBox.setVspace(scale*1);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] {
			new MathMLParseTemplet("#001#", new String[0], (byte) -1)
		};
	}

}
