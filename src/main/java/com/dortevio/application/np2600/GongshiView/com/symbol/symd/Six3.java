/*
 * Arranges four editable boxes in a two-by-two grid with 5-unit gaps, linking each box to its
 * horizontal and vertical neighbour for navigation. paint sizes each column by its wider cell and
 * each row by its taller cell, then centres the narrower or shorter cell within that space.
 * setSpace reports the same column and row extents as each box's horizontal and vertical space.
 * Box IDs run row-major from "#1#" to "#4#", which is the order in which allotMathML_to_children
 * hands out table cells.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Six3 extends SymbolBox {
	private Box topLeft;

	private Box topRight;

	private Box bottomLeft;

	private Box bottomRight;

	public Six3(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		// At scale 2 the minimum size is 25 by 45.
		float w = 12.5f * scale;
		float h = 22.5f * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = topLeft;

		topLeft.setEast(topRight);
		topLeft.setSouth(bottomLeft);
		topRight.setWest(topLeft);
		topRight.setSouth(bottomRight);
		bottomLeft.setEast(bottomRight);
		bottomLeft.setNorth(topLeft);
		bottomRight.setWest(bottomLeft);
		bottomRight.setNorth(topRight);
	}

	@Override
	public void addBox() {
		topLeft = Box.createStandardBox(handle);
		topLeft.setID("#1#");
		topLeft.setParent(this);
		children.put(topLeft.getID(), topLeft);
		topRight = Box.createStandardBox(handle);
		topRight.setID("#2#");
		topRight.setParent(this);
		children.put(topRight.getID(), topRight);
		bottomLeft = Box.createStandardBox(handle);
		bottomLeft.setID("#3#");
		bottomLeft.setParent(this);
		children.put(bottomLeft.getID(), bottomLeft);
		bottomRight = Box.createStandardBox(handle);
		bottomRight.setID("#4#");
		bottomRight.setParent(this);
		children.put(bottomRight.getID(), bottomRight);
	}

	@Override
	public void paint(Canvas g) {

		super.paint(g);
		float ew = topLeft.getWidth();
		float eh = topLeft.getHeight();
		float e1w = topRight.getWidth();
		float e1h = topRight.getHeight();
		float e2w = bottomLeft.getWidth();
		float e2h = bottomLeft.getHeight();
		float e3w = bottomRight.getWidth();
		float e3h = bottomRight.getHeight();
		float ex, ey, e1x, e1y, e2x, e2y, e3x, e3y;
		// Each left cell is centred against the wider of the two left cells. For example, with
		// topLeft 10 wide and bottomLeft 20 wide, topLeft starts at x + 5.
		if (ew >= e2w)
			ex = 0 + x;
		else
			ex = x + (e2w - ew) / 2;
		// The top-left cell is centred vertically against the top-right cell's height.
		if (eh >= e1h)
			ey = 0 + y;
		else
			ey = y + (e1h - eh) / 2;

		topLeft.setLocation(ex, ey);

		// The right column starts 5 units after the wider left cell, and the narrower right cell
		// is shifted by half the width difference. With left widths 10 and 20, a topRight 20 wide
		// starts at x + 25.
		if (e1w >= e3w) {
			if (ew >= e2w) {
				e1x = 5 + x + ew;
			} else {
				e1x = 5 + x + e2w;
			}
		} else {
			if (ew >= e2w)
				e1x = 5 + x + ew + (e3w - e1w) / 2;
			else
				e1x = 5 + x + e2w + (e3w - e1w) / 2;
		}
		// When the heights are equal, both branches give the same y, so choosing strict or
		// non-strict comparisons here and below makes no difference at ties.
		if (e1h > eh)
			e1y = 0 + y;
		else
			e1y = y + 0 + (eh - e1h) / 2;
		topRight.setLocation(e1x, e1y);

		if (e2w >= ew)
			e2x = 0 + x;
		else
			e2x = x + (ew - e2w) / 2;
		// The bottom row starts 5 below the taller top cell, and the shorter bottom cell is
		// shifted down by half the height difference.
		if (e2h >= e3h) {
			if (eh >= e1h) {
				e2y = y + 5 + eh;
			} else {
				e2y = y + 5 + e1h;
			}
		}

		else {
			if (eh >= e1h) {
				e2y = y + 5 + eh + (e3h - e2h) / 2;
			} else {
				e2y = 5 + y + e1h + (e3h - e2h) / 2;
			}
		}
		bottomLeft.setLocation(e2x, e2y);

		if (e3w >= e1w) {
			if (ew > e2w)
				e3x = 5 + x + ew;
			else {
				e3x = 5 + x + e2w;
			}
		} else {

			if (ew > e2w)
				e3x = 5 + x + ew + (e1w - e3w) / 2;
			else
				e3x = 5 + x + e2w + (e1w - e3w) / 2;
		}
		if (e3h > e2h) {
			if (eh > e1h)
				e3y = 5 + y + eh;
			else {
				e3y = 5 + y + e1h;
			}
		}

		else {
			if (eh > e1h)
				e3y = y + eh + 5 + (e2h - e3h) / 2;
			else
				e3y = y + 5 + e1h + (e2h - e3h) / 2;
		}
		bottomRight.setLocation(e3x, e3y);
		// All four locations are set before any cell is painted.
		topLeft.paint(g);
		topRight.paint(g);
		bottomLeft.paint(g);
		bottomRight.paint(g);
	}

	@Override
	public void setSpace() {

		// A cell's horizontal space is the gap plus the wider cell in the other column. Its
		// vertical space is the gap plus the taller cell in the other row.
		if (topRight.getWidth() >= bottomRight.getWidth())
			topLeft.setHspace(5 + topRight.getWidth());
		else
			topLeft.setHspace(5 + bottomRight.getWidth());
		if (bottomLeft.getHeight() >= bottomRight.getHeight()) {
			topLeft.setVspace(5 + bottomLeft.getHeight());
		} else
			topLeft.setVspace(5 + bottomRight.getHeight());

		if (topLeft.getWidth() >= bottomLeft.getWidth()) {
			topRight.setHspace(5 + topLeft.getWidth());
		} else
			topRight.setHspace(5 + bottomLeft.getWidth());
		if (bottomRight.getHeight() > bottomLeft.getHeight()) {
			topRight.setVspace(5 + bottomRight.getHeight());
		}

		else
			topRight.setVspace(5 + bottomLeft.getHeight());

		if (topRight.getWidth() >= bottomRight.getWidth()) {
			bottomLeft.setHspace(5 + topRight.getWidth());

		} else
			bottomLeft.setHspace(5 + bottomRight.getWidth());

		if (topLeft.getHeight() >= topRight.getHeight()) {
			bottomLeft.setVspace(5 + topLeft.getHeight());
		} else
			bottomLeft.setVspace(5 + topRight.getHeight());

		if (topLeft.getWidth() >= bottomLeft.getWidth())
			bottomRight.setHspace(5 + topLeft.getWidth());

		else
			bottomRight.setHspace(5 + bottomLeft.getWidth());

		if (topRight.getHeight() >= topLeft.getHeight()) {
			bottomRight.setVspace(5 + topRight.getHeight());
		}

		else
			bottomRight.setVspace(5 + topLeft.getHeight());
	}

	@Override
	public void allotMathML_to_children(Node myNode) {

		NodeList childrenNodeList = myNode.getChildNodes();
		// With rows taken in document order, the first row's cells feed "#1#" and "#2#" and the
		// second row's cells feed "#3#" and "#4#".
		int record = 1;
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node tempNode = childrenNodeList.item(i);
			NodeList childrenlist = tempNode.getChildNodes();
			for (int j = 0; j < childrenlist.getLength(); j++) {
				Node forNode = childrenlist.item(j);
				Box tempBox = children.get("#" + (record++) + "#");
				tempBox.allotMathML_to_children(forNode.getChildNodes());
			}
		}
	}
}
