/*
 * Lays out two parallel horizontal strokes, each with a one-sided barb at opposite ends, between
 * one standard child box above and one below. The constructor sizes the symbol from the handle's
 * scale and creates and links both boxes. paint draws the strokes and barbs from the upper box's
 * current height, then positions and paints each child. setSpace reserves room, and
 * allotMathML_to_children feeds the element's first and last child nodes to the boxes keyed #1#
 * and #2#.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class BalanceHaru extends SymbolBox
{
	private Box upBox;
	private Box downBox;
	Paint mPaint;
	static final int FIX_HEIGHT = 6;
	static final int FIX_WIDTH = 1;

	public BalanceHaru(Handle handle)
	{
		super(handle);
		this.setMathTag("<mbalanceharu><mrow>#1#</mrow><mrow>#2#</mrow></mbalanceharu>");
		this.mPaint = new Paint();
		int scale = handle.getScale();
		// Integer division gives 22 at scale 1, 38 at scale 2 and 54 at scale 3. A scale of 0
		// would throw ArithmeticException.
		int height = (FIX_HEIGHT / scale + 16) * scale;
		int width = 7 * scale;
		this.setSize(width, height);
		this.setminiSize(width, height);
		// addBox must run before the next lines, which link the two boxes.
		this.addBox();
		this.mainChild = this.upBox;
		this.upBox.setSouth(this.downBox);
		this.downBox.setNorth(this.upBox);
	}

	public void addBox()
	{
		this.upBox = Box.createStandardBox(this.handle);
		this.upBox.setID("#1#");
		this.upBox.setParent(this);
		this.children.put(this.upBox.getID(), this.upBox);
		this.downBox = Box.createStandardBox(this.handle);
		this.downBox.setID("#2#");
		this.downBox.setParent(this);
		this.children.put(this.downBox.getID(), this.downBox);
	}

	public void paint(Canvas g)
	{
		super.paint(g);
		// Each barb is scale pixels long in both directions.
		int point_x = 1;
		point_x *= this.handle.getScale();
		// The two strokes sit 1 above and 1 below y+3+upHeight; with an upper box 10 high they
		// fall at y+12 and y+14.
		g.drawLine(this.x, this.y + 3 + this.upBox.getHeight() - 1, this.x + this.width, this.y + 3
				+ this.upBox.getHeight() - 1, this.mPaint);
		g.drawLine(this.x, this.y + this.upBox.getHeight() + 3 + 1, this.x + this.width, this.y + 3
				+ this.upBox.getHeight() + 1, this.mPaint);
		// The upper barb leaves the right end going up and to the left; at scale 2 with that box
		// it runs from (x+width, y+12) to (x+width-2, y+10).
		g.drawLine(this.x + this.width, this.y + 3 + this.upBox.getHeight() - 1,
				this.x + this.width - point_x, this.y + 3 + this.upBox.getHeight()
						- point_x - 1, this.mPaint);
		// The lower barb leaves the left end going down and to the right; in the same case it runs
		// from (x, y+14) to (x+2, y+16).
		g.drawLine(this.x, this.y + this.upBox.getHeight() + 3 + 1, this.x + point_x, this.y + 3
				+ this.upBox.getHeight() + point_x + 1, this.mPaint);
		// Children are recentered horizontally on every paint, and the lower box starts FIX_HEIGHT
		// below the upper one.
		this.upBox.setLocation(this.x + (this.width - this.upBox.getWidth()) / 2.0F, this.y);
		this.upBox.paint(g);
		this.downBox.setLocation(this.x + (this.width - this.downBox.getWidth()) / 2.0F, this.y + this.upBox.getHeight()
				+ FIX_HEIGHT);
		this.downBox.paint(g);
	}

	public void setSpace()
	{
		// Only the wider box gets a horizontal space of 2; on a tie the lower box gets it.
		if (this.upBox.getWidth() > this.downBox.getWidth())
			this.upBox.setHspace(2);
		else
			this.downBox.setHspace(2);
		this.upBox.setVspace(this.downBox.getHeight() + FIX_HEIGHT);
	}

	public void allotMathML_to_children(org.w3c.dom.Node p)
	{
		// If the element has a single child node, both boxes receive that same node.
		org.w3c.dom.Node upNode = p.getFirstChild();
		org.w3c.dom.Node downNode = p.getLastChild();
		Box upBox = children.get("#1#");
		Box downBox = children.get("#2#");
		upBox.allotMathML_to_children(upNode);
		downBox.allotMathML_to_children(downNode);
	}
}
