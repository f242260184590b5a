/*
 * Draws a horizontal rule with a small upward point at its middle and short downward ticks at both
 * ends, above one editable child box. paint uses the child's width to place the strokes in rows
 * y+2 to y+6. It then lays the child at y+8, the gap that setSpace reserves, and child "#1#"
 * parses from an mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 正下弯半圆线
 * 
 *
 */

public class HaidArc extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public HaidArc(Handle handle) {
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
		// center can be fractional: a width of 21 gives 10.5, hence the double math and the float
		// casts.
		double center = width / 2.0;
		//正下弯半圆线
		
		canvas.drawLine((float) (this.x+center-1), this.y+4, this.x+1, this.y+4, mPaint);
		// With width 20 and center 10, the left rule runs from x+9 to x+1 at y+4. The point's
		// sides rise from (x+8, y+4) and (x+12, y+4) to (x+10, y+2), and the right rule runs from
		// x+11 to x+19.
		canvas.drawLine((float) (this.x+center), this.y+2, (float) (this.x+center-2), this.y+4, mPaint);
		canvas.drawLine((float) (this.x+center+1), this.y+4, (float) (this.x+width-1), this.y+4, mPaint);
		canvas.drawLine((float) (this.x+center), this.y+2, (float) (this.x+center+2), this.y+4, mPaint);
		// The end ticks slant 1 px outward, from (x+1, y+5) to (x, y+6) and from (x+width-1, y+5)
		// to (x+width, y+6).
		canvas.drawLine(this.x+1, this.y+5, this.x, this.y+6, mPaint);
		canvas.drawLine((float) (this.x+width-1), this.y+5, (float) (this.x+width), this.y+6, mPaint);
		
		// The child goes below the strokes, which never pass row y+6.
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
