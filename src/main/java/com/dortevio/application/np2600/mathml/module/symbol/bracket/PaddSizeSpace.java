/*
 * Wraps one MathML row and adds fixed padding around it. setSpace makes the box 5.4 wider and 3.6
 * taller than the child. paint aligns the child against the parent. It then moves this box up by a
 * vertical pad taken from the paint's text size and draws the child with the parent's font.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 模块功能描述
 * 本模块的实现为上下左右各填补一个空格
 *
 */

public class PaddSizeSpace extends SymbolBox {
// ----------------属性  -----------------------
	/** 填补节点 */
	private BoxBasic contentBox;
	
	private CommonPaint mPaint = null;
	
	/**
	 * Both values are overwritten before use; dwidth is set by setSpace and again by paint.
	 */
	private float lwidth = 0,   // 前、后方向上的间隙，用来填充空格
				  dwidth = 0;   // 上、下方向上的间隙，用来填充空格
	
// ----------------方法  -----------------------
	
	
	/**
	 * 构造函数
	 * @param handle
	 */
	public PaddSizeSpace(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		float f = 16;
		f *= scale;
		setSize(5*scale, f);
		setminiSize(5*scale, f);
		this.addBox();
		this.resize();
		mainChild = contentBox;
		mPaint = new CommonPaint();
		
	}

	@Override
	public void addBox() {
		contentBox = BoxBasic.createStandardBox(handle);
		contentBox.setID("#001#");
		contentBox.setParent(this);
		children.put(contentBox.getID(), contentBox);
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		contentBox.setLocation(x, y);
		float m = getDeltaInTwoBox(getParent(), contentBox);
		contentBox.setLocation(x, y + m);
		setLocation(x, y);
		// Three tenths of half the text size; a text size of 20 gives 0.3 * 10 = 3.
		dwidth = (float) (0.3 * (mPaint.getTextSize()/2)); // 上、下方向上各填充0.3空格
		// Only this box's own y moves up; the child keeps the position set above.
		setY(y - dwidth);
	
		contentBox.setFont(getParent().getFont());
		contentBox.paint(g);
		
	}
	public void setSpace() {
		lwidth = 5.4f;
		// paint does not shift the child horizontally, so this added width follows the child.
		width = contentBox.getWidth() + lwidth;
		dwidth = 0.9f *2;
		// The 1.8 pad is added twice, once above and once below; a child 30 high gives 33.6.
		height = contentBox.getHeight() + dwidth;
		height += dwidth;
		
		setSize(width, height);
		
	}

	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }) };
	}

}
