/*
 * Draws a right-pointing arrow, a line at y+3 with two barbs at its right end, above one editable
 * child box. The child is then placed at y+8, the gap that setSpace reserves, and child "#1#"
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
 * 带箭头向右的线段
 * 
 *
 */

public class RightArrowhead extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public RightArrowhead(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
		// mainChild must follow addBox, which is where childBox is created.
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
		// Both barbs start at the tip at y+3. Both reach 4 px back
		// from the tip.
		canvas.drawLine(this.x+childBox.getWidth(), this.y+3, this.x+childBox.getWidth()-4, this.y+1, mPaint);
		// With width 20, the barbs end at (x+16, y+1) and (x+16, y+6), so the lower barb drops 3
		// px while the upper one rises 2 px.
		canvas.drawLine(this.x+childBox.getWidth(), this.y+3, this.x+childBox.getWidth()-4, this.y+6, mPaint);
		
		// The child is placed below the arrow, which never passes row y+6.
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
