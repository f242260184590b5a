/*
 * Places two editable boxes side by side with a 5-unit gap, each centred vertically within the
 * symbol's height. The constructor creates both boxes through addBox before linking them east and
 * west. paint sets their locations each time it draws.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Six1 extends SymbolBox {
	private Box first;

	private Box second;

	public Six1(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		// The minimum size grows with scale; at scale 2 it is 25 by 20.
		float w = 12.5f * scale;
		float h = 10 * scale;

		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = first;
		first.setEast(second);
		second.setWest(first);
	}

	@Override
	public void addBox() {
		first = Box.createStandardBox(handle);
		first.setID("#1#");
		first.setParent(this);
		children.put(first.getID(), first);
		second = Box.createStandardBox(handle);
		second.setID("#2#");
		second.setParent(this);
		children.put(second.getID(), second);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		first.setLocation(x, y + (height - first.getHeight()) / 2);
		first.paint(g);
		// The second box starts after the first box's current width plus the gap, so it shifts
		// whenever the first box grows.
		second.setLocation(x + 5 + first.getWidth(), y
				+ (height - second.getHeight()) / 2);
		second.paint(g);
	}

	@Override
	public void setSpace() {
		// Each box's horizontal space is the gap plus the other box's width, and neither box needs
		// vertical space.
		first.setHspace(5f + second.getWidth());
		first.setVspace(0f);
		second.setHspace(5f + first.getWidth());
		second.setVspace(0f);
	}

	@Override
	public void allotMathML_to_children(Node myNode) {
		NodeList childrenNodeList = myNode.getChildNodes();
		// Cells are numbered in document order across the rows, so the first cell found feeds
		// "#1#" and the second feeds "#2#".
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
