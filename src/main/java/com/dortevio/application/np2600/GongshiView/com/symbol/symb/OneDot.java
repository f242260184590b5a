/*
 * Draws a small filled square above one editable child box, then places the child at y+8, the gap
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
 * 填充的句点
 * 
 *
 */

public class OneDot extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public OneDot(Handle handle) {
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
		// The style is set to FILL so the rectangle is drawn solid.
		mPaint.setStyle(Paint.Style.FILL);
		// The square is 2 px by 2 px in rows y+3 to y+5. It starts at the child's horizontal
		// midpoint, so it sits just right of centre: width 20 gives x+10 to x+12.
		canvas.drawRect((this.x+childBox.getWidth()/2.0F)+0,this.y+3,(this.x+childBox.getWidth()/2.0F)+2, this.y+5, mPaint);
		
		// The child is then placed below the dot at y+8.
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
