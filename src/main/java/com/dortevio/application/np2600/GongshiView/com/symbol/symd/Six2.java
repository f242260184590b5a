/*
 * Stacks two editable boxes vertically with a 5-unit gap, each centred horizontally within the
 * symbol's width. They are described as a two-row MathML table whose placeholders "#1#" and "#2#"
 * match the box IDs. The boxes are created in addBox and linked north and south afterwards, and
 * paint recomputes their locations on every call.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Six2 extends SymbolBox {
	private Box top;

	private Box bottom;

	public Six2(Handle handle) {
		super(handle);
		setMathTag("<mtable><mtr><mtd>#1#</mtd></mtr><mtr><mtd>#2#</mtd></mtr></mtable>");

		int scale = handle.getScale();
		// At scale 2 the minimum size is 10 by 36.
		float w = 5 * scale;
		float h = 18 * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = top;

		top.setSouth(bottom);
		bottom.setNorth(top);
	}

	@Override
	public void addBox() {
		top = Box.createStandardBox(handle);
		top.setID("#1#");
		top.setParent(this);
		children.put(top.getID(), top);
		bottom = Box.createStandardBox(handle);
		bottom.setID("#2#");
		bottom.setParent(this);
		children.put(bottom.getID(), bottom);
	}

	@Override
	public void paint(Canvas g) {

		super.paint(g);
		// This centres the box horizontally: with width 10 and a top box 6 wide, the box starts at
		// x + 2.
		top.setLocation(x + (width - top.getWidth()) / 2, y);
		top.paint(g);
		// The bottom box's top sits below the top box's current height plus the gap.
		bottom.setLocation(x + (width - bottom.getWidth()) / 2, y + 5
				+ top.getHeight());
		bottom.paint(g);

	}

	@Override
	public void setSpace() {
		// Only the top box gets vertical space, equal to the gap plus the bottom box's height.
		top.setVspace(5 + bottom.getHeight());
	}

	@Override
	public void allotMathML_to_children(Node myNode) {

		NodeList childrenNodeList = myNode.getChildNodes();
		// The first table cell in document order feeds "#1#" (top) and the second feeds "#2#"
		// (bottom).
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
