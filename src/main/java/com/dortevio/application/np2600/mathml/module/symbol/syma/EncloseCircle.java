/*
 * Draws a child box inside a stroked oval. The scale is read from the handle when the object is
 * built and sets both the box size and the stroke width. paint places the child one pixel right of
 * the bottom-right corner position and draws an oval that reaches well past the child's left side.
 * setSpace widens the child by 14 to make room for that part of the oval.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 封装的子块绘制一个。如果是中文符号为"圆"，如果是英文符号，为"以圆圈为封装"
 * */
public class EncloseCircle extends SymbolBox {

	private BoxBasic childBox;
	private CommonPaint mPaint = null;
    /**
     * Read during field initialisation, after the superclass constructor has run.
     */
    private int scale=handle.getScale();
	public EncloseCircle(HandleMathML mh) {
		super(mh);

		setSize(27, 27);
		setminiSize(27, 27);
		float w=scale*13.5F;
		float h=scale*13.5F;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = childBox;
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		childBox =  BoxBasic.createStandardBox(handle);
		childBox.setID("#001#");
		childBox.setParent(this);
		children.put(childBox.getID(), childBox);
	}

	@Override
	public void paint(Canvas g) {

		super.paint(g);
		int w = (int) width;
		int h = (int) height;

		float sw = childBox.getWidth();
		float sx = x +w - 1-sw;
		float sh = childBox.getHeight();
		float sy = y +h - 1-sh;

		// The child is placed 1 pixel right of the bottom-right alignment point sx.
		childBox.setLocation(sx+1, sy);
		childBox.paint(g);

		// Style, stroke width (scale pixels) and anti-aliasing are set again on every paint.
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setStrokeWidth(1*scale); // 设置画笔宽度
		mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
		RectF re1 = new RectF(); // 绘制RectF区域
		// After the adjustments below, the bounds are left sx-12, right sx+sw+1, top sy-2 and
		// bottom sy+sh+5; with sx 19, sy 6, sw 20 and sh 20 that gives 7, 40, 4 and 31.
		re1.left = sx-13;
		re1.right = sx+ sw+1;
		re1.top = sy-3;
		re1.bottom = sy+ sh+5;
		re1.left +=1;
		re1.right +=0;
		re1.top +=1;
		re1.bottom +=0;
		// Sweeps the full 360 degrees from angle 0 across the bounds re1.
		g.drawArc(re1, 0, 360, true, mPaint);

	}

	@Override
	public void setSpace() {
		this.childBox.setHspace(17);
		this.childBox.setVspace(7);
		// The child's width grows by 14 each time this runs; because sx is measured back from the
		// right edge, the extra width moves the child's position left.
		this.childBox.setSize(this.childBox.getWidth() + 14, this.childBox.getHeight());
		setOverh(this.childBox.getHeight() / 2+6);
		setUnderh(this.childBox.getHeight() / 2+1);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] mmt = new MathMLParseTemplet[1];
		mmt[0] = new MathMLParseTemplet("#001#", new String[0], (byte) -1);
		return mmt;
	}

}
