/*
 * Draws a content box above a pair of harpoons, two parallel lines each with one half-barb,
 * pointing opposite ways. The constructor sizes the symbol from the display scale and creates the
 * single child #001#. setSpace reserves room under the child. paint draws both lines and barbs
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

public class UpBalanceHaru extends SymbolBox {
	static final int FIX_WIDTH = 1;
	static final int FIX_HEIGHT = 6;
	private BoxBasic upBox;
	CommonPaint mPaint;

	public UpBalanceHaru(HandleMathML handle) {
		super(handle);
		setMathTag("<munder><mrow>#001#</mrow><mo>&lrhar;</mo></munder>");
		mPaint = new CommonPaint();
		int scale = handle.getScale();
		int w = (FIX_WIDTH + 6) * scale;
		// Integer division: scale 2 gives w = 14 and h = (3 + 8) * 2 = 22.
		int h = (FIX_HEIGHT / scale + 8) * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		mainChild = upBox;
	}

	public void addBox() {
		upBox = BoxBasic.createStandardBox(handle);
		upBox.setID("#001#");
		upBox.setParent(this);
		children.put(upBox.getID(), upBox);
	}

	public void paint(Canvas g) {
		super.paint(g);
		int angleLength = FIX_WIDTH * handle.getScale();
		g.drawLine(x, y + upBox.getHeight() + 3 - 1, x + width, y + 3
				+ upBox.getHeight() - 1, mPaint);
		g.drawLine(x, y + upBox.getHeight() + 3 + 1, x + width, y + 3
				+ upBox.getHeight() + 1, mPaint);
		// The upper line gets a barb at its right end slanting up and back by angleLength, so it
		// points right.
		g.drawLine(x + width, y + 3 + upBox.getHeight() - 1, x + width
				- angleLength, y + 3 + upBox.getHeight() - angleLength - 1,
				mPaint);
		// The lower line gets a barb at its left end slanting down and forward, so it points left.
		g.drawLine(x, y + upBox.getHeight() + 3 + 1, x + angleLength, y + 3
				+ upBox.getHeight() + angleLength + 1, mPaint);
		upBox.setLocation(x + (width - upBox.getWidth()) / 2f, y);
		upBox.paint(g);
	}

	public void setSpace() {
		upBox.setHspace(2f);
		// Vertical space is one scale unit plus FIX_HEIGHT, e.g. scale 2 gives 8.
		upBox.setVspace((1 * handle.getScale()) + FIX_HEIGHT);
		setOverh(upBox.getHeight() / 2f);
		setUnderh(upBox.getHeight() / 2f + FIX_WIDTH
				* handle.getScale() + FIX_HEIGHT);
	}

	public void allotMathML_to_children(Node node) {
		// The first child node carries the content; its attributes are copied before recursing.
		Node node1 = node.getFirstChild();
		children.get("#001#")
				.fetchTheAttr(children.get("#001#"), node1);
		children.get("#001#").allotMathML_to_children(node1);
	}
}
