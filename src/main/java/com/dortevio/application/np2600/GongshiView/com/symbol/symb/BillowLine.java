/*
 * Draws a short slanted bar with a quarter-circle curl at each end above one editable child box.
 * The child is then placed at y+8, the gap that setSpace reserves, and child "#1#" parses from an
 * mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 带轮辐的弧形线
 * 
 *
 */

public class BillowLine extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public BillowLine(Handle handle) {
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
		//带轮辐的弧形线
		RectF oval=new RectF(x, y+2, x+6, y+2+6);
		// The left arc runs along the upper-left quarter of a 6 px circle from (x, y+5) to (x+3,
		// y+2). The right arc runs along the lower-right quarter of one centred at (x+w-3, y+2),
		// from (x+w, y+2) to (x+w-3, y+5).
		RectF oval2=new RectF(this.x+childBox.getWidth()-6, y+2-3, this.x+childBox.getWidth(), y+2+3);
		// STROKE is needed because a new Paint fills by default, which would fill each arc's chord
		// instead of outlining it.
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(oval, 180, 90, false, mPaint);
		canvas.drawArc(oval2, 0, 90, false, mPaint);
		//横杠
		canvas.drawLine(x+3, y+2, this.x+childBox.getWidth()-3, y+2+3, mPaint);
		
		// The bar joins the two inner arc ends, so width 20 runs it from (x+3, y+2) to (x+17,
		// y+5). The child is placed only after that.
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
