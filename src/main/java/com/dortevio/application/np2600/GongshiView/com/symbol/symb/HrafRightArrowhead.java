/*
 * Draws a horizontal line at y+3 with a single barb at its right end above one editable child box.
 * It then places the child at y+8, the gap that setSpace reserves, and child "#1#" parses from an
 * mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 带半边箭头的线段
 * 
 *
 */

public class HrafRightArrowhead extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public HrafRightArrowhead(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
		// childBox exists only after addBox, so this assignment must follow it.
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
		super.paint(canvas);
		
		//带箭头的线段
		canvas.drawLine(this.x, this.y+3, this.x+childBox.getWidth(), this.y+3, mPaint);
		// Only the upper barb is drawn, giving a half arrowhead. With child width 20, it runs from
		// the tip at (x+20, y+3) back to (x+16, y+1).
		canvas.drawLine(this.x+childBox.getWidth(), this.y+3, this.x+childBox.getWidth()-4, this.y+1, mPaint);
		
		// The child is placed after the line, below it at y+8.
		childBox.setLocation(this.x, y + 8);
		childBox.paint(canvas);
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
