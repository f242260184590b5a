/*
 * Draws a stroked oval around one small child box at a fixed 24 by 24 size, with the box's content
 * filling the #1# slot of the tag. paint draws the oval and then places the box at a fixed offset
 * inside it. allotMathML_to_children passes the children of the element's first child node to that
 * box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class AtomicNucleusnucleus extends SymbolBox
{
	private Paint mPaint;
	private Box nucleusBox;

	public AtomicNucleusnucleus(Handle handle)
	{
		super(handle);
		this.setMathTag("<matomic><mrow>#1#</mrow></matomic>");
		this.setSize(24.0F, 24.0F);
		this.setminiSize(24.0F, 24.0F);
		this.addBox();
		this.mainChild = this.nucleusBox;
		this.mPaint = new Paint();
	}

	public void paint(Canvas g)
	{
		super.paint(g);
		// The style is set on each call so the oval is outlined rather than filled.
		this.mPaint.setStyle(Paint.Style.STROKE);
		RectF rf = new RectF();
		// The oval stops 3 short of the bottom, so at the 24 by 24 size it is 24 wide and 21 tall.
		rf.set(this.x, this.y, this.x + this.width, this.y + this.height - 3.0F);
		g.drawOval(rf, this.mPaint);
		this.nucleusBox.setLocation(this.x + 6.0F, this.y + 3.0F);
		this.nucleusBox.paint(g);
	}

	public void addBox()
	{
		this.nucleusBox = Box.createSmallBox(this.handle);
		// Both the minimum and the current width are set to 10, so the box starts at that width.
		this.nucleusBox.setMiniWidth(10.0F);
		this.nucleusBox.setWidth(10.0F);
		this.nucleusBox.setID("#1#");
		this.nucleusBox.setParent(this);
		this.children.put(this.nucleusBox.getID(), this.nucleusBox);
	}

	public void setSpace()
	{
		this.nucleusBox.setHspace(8.0F);
		this.nucleusBox.setVspace(8.0F);
	}

	public void allotMathML_to_children(org.w3c.dom.Node p)
	{
		org.w3c.dom.Node rowNode = p.getFirstChild();
		Box nucleusBox = children.get("#1#");
		// Unlike the two-box symbols, this passes the first child's node list rather than the node
		// itself.
		nucleusBox.allotMathML_to_children(rowNode.getChildNodes());
	}
}
