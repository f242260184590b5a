/*
 * Draws a content box sitting above a horizontal arrow that points right. The constructor sizes
 * the symbol from the display scale and creates the single child #001#. setSpace gives the child
 * room so the arrow fits under it, and paint draws the shaft and head 3 pixels below the child
 * before centring and painting the child. allotMathML_to_children fills the child from the first
 * MathML child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

/**
 * <p>
 * Title: UpArrow
 * </p>
 * <p>
 * MathTag:<munder><mrow>#001#</mrow><mo>&rarr;</mo></munder>
 * </p>
 */
public class UpArrow extends SymbolBox {
	/**
	 * FIX_WIDTH times scale is the arrowhead barb length; FIX_HEIGHT is added to the spacing
	 * without scaling.
	 */
	final static int FIX_WIDTH = 1;
	final static int FIX_HEIGHT = 6;
	private BoxBasic upBox;
	CommonPaint mPaint;

	public UpArrow(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		int w = (FIX_WIDTH + 6) * scale;
		// Integer division: scale 2 gives w = 14 and h = (3 + 8) * 2 = 22; scale 4 gives h = (1 +
		// 8) * 4 = 36.
		int h = (FIX_HEIGHT / scale + 8) * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		mainChild = upBox;
		mPaint = new CommonPaint();
		setMathTag("<munder><mrow>#001#</mrow><mo>&rarr;</mo></munder>");
	}

	/**
	 * addBox.
	 */
	public void addBox() {
		upBox = BoxBasic.createStandardBox(handle);
		upBox.setID("#001#");
		upBox.setParent(this);
		children.put(upBox.getID(), upBox);

	}

	/**
	 * Paint the box.
	 * 
	 * @param g
	 *            Canvas
	 */
	public void paint(Canvas g) {
		super.paint(g);
		int angleLength = FIX_WIDTH * handle.getScale();
		// The shaft runs the full width, 3 pixels below the child's bottom edge.
		g.drawLine(x, y + upBox.getHeight() + 3, x + width, y + 3 + upBox.getHeight(), mPaint);
		// Both barbs run from the right end back by angleLength, one up and one down, forming the
		// head.
		g.drawLine(x + width, y + 3 + upBox.getHeight(), x + width - angleLength, y + 3 + upBox.getHeight()
				- angleLength, mPaint);
		g.drawLine(x + width, y + 3 + upBox.getHeight(), x + width - angleLength, y + 3 + upBox.getHeight()
				+ angleLength, mPaint);
		upBox.setLocation(x + (width - upBox.getWidth()) / 2f, y);
		upBox.paint(g);
	}

	/**
	 * set space between this box to other boxes.
	 */
	public void setSpace() {
		upBox.setHspace(2f);
		// Vertical space is 10 per scale unit plus FIX_HEIGHT, e.g. scale 2 gives 26.
		upBox.setVspace((10 * handle.getScale()) + FIX_HEIGHT);
		setOverh(upBox.getHeight() / 2f);
		// Descent adds the barb length and FIX_HEIGHT to half the child's height, leaving room for
		// the arrow.
		setUnderh(upBox.getHeight() / 2f + FIX_WIDTH * handle.getScale() + FIX_HEIGHT);
	}

	/**
	 * allot mathml to children.
	 * 
	 * @param node
	 *            Node
	 */
	public void allotMathML_to_children(Node node) {
		// The first child node carries the content; its attributes are copied before recursing.
		Node node1 = node.getFirstChild();
		children.get("#001#").fetchTheAttr(children.get("#001#"), node1);
		children.get("#001#").allotMathML_to_children(node1);
	}

}
