/*
 * Lays out a right-pointing arrow with one standard child box above the shaft and one below it.
 * The constructor sizes the symbol from the handle's scale, creates both boxes through addBox and
 * links them north and south. paint draws the shaft and head from the upper box's current height,
 * then positions and paints each child. setSpace reserves room around the children, and
 * allotMathML_to_children gives the element's first and last child nodes to the boxes keyed #1#
 * and #2#, the same markers used in the tag.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

public class Arrow extends SymbolBox
{
	private Paint mPaint;
	private Box upBox;
	private Box downBox;
	static final int FIX_HEIGHT = 6;
	static final int FIX_WIDTH = 1;

	public Arrow(Handle handle)
	{
		super(handle);
		int scale = handle.getScale();
		// Integer division makes the height depend on the scale: scale 1 gives 22, scale 2 gives
		// (3+16)*2 = 38 and scale 3 gives 54. A scale of 0 would throw ArithmeticException.
		int height = (FIX_HEIGHT / scale + 16) * scale;
		int width = 7 * scale;
		this.setSize(width, height);
		this.setminiSize(width, height);
		// addBox has to run before the next lines, which read upBox and downBox.
		this.addBox();
		this.mainChild = this.upBox;
		this.upBox.setSouth(this.downBox);
		this.downBox.setNorth(this.upBox);
		this.mPaint = new Paint();
		this.setMathTag("<marrow><mrow>#1#</mrow><mrow>#2#</mrow></marrow>");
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
		// The head strokes are scale pixels long and run back from the right end of the shaft, one
		// above and one below y+3+upHeight.
		int point_x = 1;
		point_x *= this.handle.getScale();
		g.drawLine(this.x, this.y + 3 + this.upBox.getHeight(), this.x + this.width,
				this.y + 3 + this.upBox.getHeight(), this.mPaint);
		g.drawLine(this.x + this.width, this.y + 3 + this.upBox.getHeight(), this.x + this.width - point_x, this.y
				+ 3 + this.upBox.getHeight() - point_x, this.mPaint);
		g.drawLine(this.x + this.width, this.y + 3 + this.upBox.getHeight(), this.x + this.width - point_x, this.y
				+ 3 + this.upBox.getHeight() + point_x, this.mPaint);
		// Children are repositioned on every paint and centered horizontally; for example, a width
		// of 14 with a 10-wide box places the box at x+2. The lower box starts FIX_HEIGHT below
		// the upper one.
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
