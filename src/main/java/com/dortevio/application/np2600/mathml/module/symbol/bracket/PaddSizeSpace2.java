/*
 * Wraps one MathML row with padding and indents the child by an amount that follows the measured
 * width of its text. setSpace adds a fixed 1.2 to the width and 1.8 to the height. paint aligns
 * the child against the parent and strips @-delimited runs from the child's text. It then measures
 * what is left, shifts the child right by a fifth of that width, and lifts both this box and the
 * child by voffset.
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
 * 在基础上的左右都填补一个空格
 *
 */

public class PaddSizeSpace2 extends SymbolBox {
// ----------------属性  -----------------------
	/** 填补节点 */
	private BoxBasic contentBox;
	
	private CommonPaint mPaint = null;
	
	/**
	 * lspace is the horizontal pad and voffset the vertical one; paint replaces lspace with a
	 * measured value, so the drawn indent can differ from the 1.2 counted in setSpace.
	 */
	private float lspace = 0,   // 前、后方向上的间隙，用来填充空格
				  voffset = 0;   // 上、下方向上的间隙，用来填充空格
	
// ----------------方法  -----------------------
	
	
	/**
	 * 构造函数
	 * @param handle
	 */
	public PaddSizeSpace2(HandleMathML handle) {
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
		
		int i = 0; 
		StringBuffer strBuf = new StringBuffer(contentBox.getText());
		// 去掉节点文本中成对的@及其之间的字符
		while((i = strBuf.indexOf("@",i))!=-1){
			int j = 0;
			if((j = strBuf.indexOf("@",i + 1)) != -1) {
				strBuf = strBuf.delete(i, j + 1);
			}
			else {
				break;
			}
		}
		// A measured width of 50 gives an indent of 10.
		lspace = (float) (0.2 * mPaint.measureText(strBuf.toString()));
		
		contentBox.setLocation(contentBox.getX() + lspace, contentBox.getY());
		// voffset holds whatever setSpace last stored (1.8), or 0 if setSpace has not run.
		setY(y - voffset);
		
		contentBox.setLocation(contentBox.getX(), contentBox.getY() - voffset);
		
		contentBox.setFont(getParent().getFont());
		contentBox.paint(g);
		
	}
	public void setSpace() {
		// 0.4 * 3 = 1.2 wide and 0.9 * 2 = 1.8 high.
		lspace = 0.4f *3;
		voffset = 0.9f *2;
		setSize(contentBox.getWidth() + lspace, contentBox.getHeight() + voffset);
	}

	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }) };
	}

}
