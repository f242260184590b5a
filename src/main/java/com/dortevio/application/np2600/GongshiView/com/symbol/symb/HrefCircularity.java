/*
 * Draws a shallow peaked line above one editable child box, then places the child at y+8, the gap
 * that setSpace reserves. Child "#1#" parses from an mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 正上弯半圆线
 * 
 *
 */

public class HrefCircularity extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public HrefCircularity(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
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
		
		double width = childBox.getWidth();
		// center is half the child's width and may be fractional, so both values are doubles and
		// are cast back to float for drawing.
		double center = width / 2.0;
		//正上弯半圆线
		canvas.drawLine((float) (this.x+center), this.y+1, this.x, this.y+4, mPaint);
		// Both strokes start at the apex (x+center, y+1) and fall 3 px to the child's outer edges.
		// With width 20 the apex is x+10 and the ends are (x, y+4) and (x+20, y+4).
		canvas.drawLine((float) (this.x+center), this.y+1, (float) (this.x+width), this.y+4, mPaint);
		
		// The child is placed below the peak, which never passes row y+4.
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
