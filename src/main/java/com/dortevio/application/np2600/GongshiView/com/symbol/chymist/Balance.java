/*
 * Lays out two parallel horizontal strokes with one standard child box above and one below. The
 * constructor sizes the symbol from the handle's scale and creates and links both boxes. paint
 * draws the lines from the upper box's current height, then positions and paints each child.
 * setSpace reserves room, and allotMathML_to_children feeds the element's first and last child
 * nodes to the boxes keyed #1# and #2#.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class Balance extends SymbolBox
{
	private Box upBox;
	private Box downBox;
	Paint mPaint;
	static final int FIX_HEIGHT = 6;
	static final int FIX_WIDTH = 1;

	public Balance(Handle handle)
	{
		super(handle);
		int scale = handle.getScale();
		// Integer division ties the height to the scale: scale 1 gives 22, scale 2 gives 38 and
		// scale 3 gives 54. A scale of 0 would throw ArithmeticException.
		int height = (FIX_HEIGHT / scale + 16) * scale;
		int width = 7 * scale;
		this.setSize(width, height);
		this.setminiSize(width, height);
		// addBox has to come first because the next lines use both boxes.
		this.addBox();
		this.mainChild = this.upBox;
		this.upBox.setSouth(this.downBox);
		this.downBox.setNorth(this.upBox);
		this.setMathTag("<mbalance><mrow>#1#</mrow><mrow>#2#</mrow></mbalance>");
		this.mPaint = new Paint();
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
		// The strokes sit 1 above and 1 below y+3+upHeight, so they are 2 pixels apart; with an
		// upper box 10 high they fall at y+12 and y+14.
		g.drawLine(this.x, this.y + 3 + this.upBox.getHeight() - 1, this.x + this.width, this.y + 3
				+ this.upBox.getHeight() - 1, this.mPaint);
		g.drawLine(this.x, this.y + this.upBox.getHeight() + 3 + 1, this.x + this.width, this.y + 3
				+ this.upBox.getHeight() + 1, this.mPaint);
		this.upBox.setLocation(this.x + (this.width - this.upBox.getWidth()) / 2.0F, this.y);
		this.upBox.paint(g);
		// Each paint recenters both boxes horizontally. The 6.0F gap below the upper box matches
		// the gap added in setSpace.
		this.downBox.setLocation(this.x + (this.width - this.downBox.getWidth()) / 2.0F, this.y + this.upBox.getHeight()
				+ 6.0F);
		this.downBox.paint(g);
	}

	public void setSpace()
	{
		// Only the wider box gets a horizontal space of 2; on a tie the lower box gets it.
		if (this.upBox.getWidth() > this.downBox.getWidth())
			this.upBox.setHspace(2);
		else
			this.downBox.setHspace(2);
		this.upBox.setVspace(this.downBox.getHeight() + 6.0F);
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
