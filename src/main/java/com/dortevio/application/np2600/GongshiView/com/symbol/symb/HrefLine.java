/*
 * Draws a horizontal line at y+3 above one editable child box, then places the child at y+8, the
 * gap that setSpace reserves. Child "#1#" parses from an mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 线段
 * 
 *
 */

public class HrefLine extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public HrefLine(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
		// childBox is created in addBox, so mainChild has to be set after that call.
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
		// After the base painting, a line inset 2 px at each end is stroked at y+3. Width 20 gives
		// x+2 to x+18.
		super.paint(canvas);
		
		//线段
		canvas.drawLine(this.x+2, this.y+3, this.x+childBox.getWidth()-2, this.y+3, mPaint);

		childBox.setLocation(this.x, y + 8);
		childBox.paint(canvas);
	}

	@Override
	public void setSpace() {
		childBox.setHspace(0);
		// Zero horizontal space keeps the child flush with x, the point the line's insets are
		// measured from.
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
