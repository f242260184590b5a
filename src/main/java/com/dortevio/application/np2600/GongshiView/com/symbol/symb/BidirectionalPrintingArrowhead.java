/*
 * Draws a horizontal line with an arrowhead at each end above one editable child box. The
 * constructor creates the child through addBox. paint puts the child 8 px below the symbol's top
 * and strokes the arrow in the band above it, the same 8 px that setSpace reserves.
 * getMathMLParseTemplet binds child "#1#" to an mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 同时带箭头，方向在上（不能确定箭头正确写法）
 * 
 *
 */

public class BidirectionalPrintingArrowhead extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public BidirectionalPrintingArrowhead(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
		// mainChild can only be set after addBox, because childBox stays null until addBox creates
		// it.
		mainChild = childBox;
		mPaint = new Paint();
	}

	@Override
	public void addBox() {
		childBox = Box.createStandardBox(handle);
		childBox.setID("#1#");
		childBox.setParent(this);
		children.put(childBox.getID(), childBox);
	}
	@Override
	public void paint(Canvas canvas) {
		// Here the child is painted before the arrow, and the arrow stays in rows y+1 to y+6,
		// clear of the child at y+8.
		super.paint(canvas);
		childBox.setLocation(this.x, y + 8);
		childBox.paint(canvas);

		//同时带箭头，方向在上（不能确定箭头正确写法）
		canvas.drawLine(this.x, this.y+3, this.x+childBox.getWidth(), this.y+3, mPaint);
		// Each barb reaches 4 px back from its tip. With child width 20, the right tip at x+20
		// gets barbs to x+16 at y+1 and y+6, and the left tip at x mirrors them to x+4.
		canvas.drawLine(this.x+childBox.getWidth(), this.y+3, this.x+childBox.getWidth()-4, this.y+1, mPaint);
		canvas.drawLine(this.x, this.y+3, this.x+4, this.y+1, mPaint);
		canvas.drawLine(this.x, this.y+3, this.x+4, this.y+6, mPaint);
		canvas.drawLine(this.x+childBox.getWidth(), this.y+3, this.x+childBox.getWidth()-4, this.y+6, mPaint);
	}

	@Override
	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(8);
	}	
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[]{
				new MathMLParseTemplet("#1#",new String[]{"mrow"}),
				new MathMLParseTemplet()
		};
	}
}
