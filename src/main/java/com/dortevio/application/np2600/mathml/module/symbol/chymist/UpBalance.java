/*
 * Draws a content box above a double line like an equals sign. The constructor sizes the symbol
 * from the display scale and creates the single child #001#. setSpace reserves space so the lines
 * fit under the child. paint draws two lines, then centres and paints the child.
 * allotMathML_to_children fills the child from the first MathML child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;

public class UpBalance extends SymbolBox {
	/**
	 * Fix the width.
	 */
	final static int FIX_WIDTH = 1;
	/**
	 * Fix the height.
	 */
	final static int FIX_HEIGHT = 6;
	/**
	 * The upperBox will be drawed on the line.
	 */
	BoxBasic upBox;
	private CommonPaint mPaint;

	/**
	 * UpBalance
	 * 
	 * @param handle
	 *            HandleMathML
	 */
	public UpBalance(HandleMathML handle) {
		super(handle);
		setMathTag("<munder><mrow>#001#</mrow><mo>&equals;</mo></munder>");
		int scale = handle.getScale();
		int w = (FIX_WIDTH + 6) * scale;
		// Integer division: scale 2 gives a 14 by 22 symbol, since 6 / 2 = 3 and (3 + 8) * 2 = 22.
		int h = (FIX_HEIGHT / scale + 8) * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		mainChild = upBox;
		mPaint = new CommonPaint();		
	}

	/**
	 * addBox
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
		g.drawLine(x, y + upBox.getHeight() + 3 - 1, x + width, y + 3
				 + upBox.getHeight() - 1, mPaint);
		g.drawLine(x, y + upBox.getHeight() + 3 + 1, x + width, y + 3 + upBox.getHeight() + 1, mPaint);
		// The child is centred horizontally and aligned to the top; this runs on each paint, so it
		// follows moves and resizes.
		upBox.setLocation(x + (width - upBox.getWidth()) / 2f, y);
		upBox.paint(g);
	}

	/**
	 * setSpace
	 */
	public void setSpace() {
		upBox.setHspace(2f);
		// Vertical space is 10 per scale unit plus FIX_HEIGHT, e.g. scale 2 gives 26.
		upBox.setVspace((10 * handle.getScale()) + FIX_HEIGHT);
		setOverh(upBox.getHeight() / 2f);
		// Descent adds scale and FIX_HEIGHT to half the child's height, leaving room for the
		// lines.
		setUnderh(upBox.getHeight() / 2f + FIX_WIDTH * handle.getScale() + FIX_HEIGHT);
	}

	/**
	 * allotMathML_to_children
	 * 
	 * @param node
	 *            Node
	 */
	public void allotMathML_to_children(Node node) {
		// The first child node carries the content; its attributes are copied before recursing.
		Node node1 = node.getFirstChild();
		BoxBasic box = children.get("#001#");
		box.fetchTheAttr(box, node1);
		box.allotMathML_to_children(node1);
	}

}
