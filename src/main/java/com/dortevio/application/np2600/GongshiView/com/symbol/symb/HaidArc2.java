/*
 * Draws an upward half-ellipse arch above one editable child box, then lays the child at y+8, the
 * gap that setSpace reserves. Child "#1#" parses from an mrow.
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
 * 正上拱半圆线
 * 
 *
 */

public class HaidArc2 extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public HaidArc2(Handle handle) {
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
		// STROKE keeps only the curve. A new Paint fills by default, which would fill the region
		// between the arc and its chord.
		mPaint.setStyle(Paint.Style.STROKE);
		RectF oval3=new RectF();
		// The oval spans the child's full width and twice the 8 px gap above it. The arc's ends
		// therefore fall at y + 8, and the arch stays above the child.
		oval3.set(this.x,y,this.x+childBox.getWidth(),y+16);
		// A start of 180° with a sweep of 180° traces the oval's upper half from its left end,
		// over its top at y, to its right end.
		canvas.drawArc(oval3, 180, 180, false, mPaint);
		
		childBox.setLocation(this.x, y + 8);
		childBox.paint(canvas);
	}

	@Override
	public void setSpace() {
		childBox.setHspace(0);
		// This 8 matches the y+8 offset that paint gives the child and the oval's half height.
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
