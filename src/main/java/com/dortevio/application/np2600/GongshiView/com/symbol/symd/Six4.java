/*
 * Lays out and paints a three-by-three grid of standard child boxes inside one symbol box. addBox
 * creates the nine cells and stores them in children under the IDs #1# to #9#, in row-major order.
 * The constructor then links each cell to its grid neighbours. On each paint the cells are placed
 * from their current sizes. Each column is as wide as its widest cell and each row as tall as its
 * tallest, with 5 units between columns and between rows, and each cell is centred in its column
 * and row. setSpace uses the same maxima, and allotMathML_to_children fills the cells in ID order.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 用于创建一个由九个Box组成的Box。
 * 
 */
public class Six4 extends SymbolBox {
	/**
	 * The nine cells, named by grid position; addBox numbers them row by row, #1# top left to #9#
	 * bottom right.
	 */
	private Box topLeft;
	private Box topMiddle;
	private Box topRight;
	private Box middleLeft;
	private Box center;
	private Box middleRight;
	private Box bottomLeft;
	private Box bottomMiddle;
	private Box bottomRight;

	public Six4(Handle handle) {
		super(handle);
		setSize(40, 70);
		setminiSize(40, 70);
		// Replaces the 40 by 70 size set just above with one scaled by the handle: scale 2 again
		// gives 40 by 70, scale 3 gives 60 by 105.
		int scale = handle.getScale();
		float w = 20 * scale;
		float h = 35 * scale;
		setSize(w, h);
		setminiSize(w, h);
		// The cells must exist before the links below are set, since the fields are null until
		// addBox runs.
		addBox();
		resize();
		mainChild = topLeft;
		// Each cell points at the cell beside it in each direction; cells on the outer edge get no
		// link on that side.
		topLeft.setEast(topMiddle);
		topLeft.setSouth(middleLeft);
		topMiddle.setWest(topLeft);
		topMiddle.setEast(topRight);
		topMiddle.setSouth(center);
		topRight.setWest(topMiddle);
		topRight.setSouth(middleRight);
		middleLeft.setNorth(topLeft);
		middleLeft.setEast(center);
		middleLeft.setSouth(bottomLeft);
		center.setWest(middleLeft);
		center.setEast(middleRight);
		center.setNorth(topMiddle);
		center.setSouth(bottomMiddle);
		middleRight.setWest(center);
		middleRight.setNorth(topRight);
		middleRight.setSouth(bottomRight);
		bottomLeft.setNorth(middleLeft);
		bottomLeft.setEast(bottomMiddle);
		bottomMiddle.setWest(bottomLeft);
		bottomMiddle.setEast(bottomRight);
		bottomMiddle.setNorth(center);
		bottomRight.setWest(bottomMiddle);
		bottomRight.setNorth(middleRight);
	}

	public void addBox() {
		topLeft = Box.createStandardBox(handle);
		topLeft.setID("#1#");
		topLeft.setParent(this);
		children.put(topLeft.getID(), topLeft);

		topMiddle = Box.createStandardBox(handle);
		topMiddle.setID("#2#");
		topMiddle.setParent(this);
		children.put(topMiddle.getID(), topMiddle);

		topRight = Box.createStandardBox(handle);
		topRight.setID("#3#");
		topRight.setParent(this);
		children.put(topRight.getID(), topRight);

		middleLeft = Box.createStandardBox(handle);
		middleLeft.setID("#4#");
		middleLeft.setParent(this);
		children.put(middleLeft.getID(), middleLeft);

		center = Box.createStandardBox(handle);
		center.setID("#5#");
		center.setParent(this);
		children.put(center.getID(), center);

		middleRight = Box.createStandardBox(handle);
		middleRight.setID("#6#");
		middleRight.setParent(this);
		children.put(middleRight.getID(), middleRight);

		bottomLeft = Box.createStandardBox(handle);
		bottomLeft.setID("#7#");
		bottomLeft.setParent(this);
		children.put(bottomLeft.getID(), bottomLeft);

		bottomMiddle = Box.createStandardBox(handle);
		bottomMiddle.setID("#8#");
		bottomMiddle.setParent(this);
		children.put(bottomMiddle.getID(), bottomMiddle);

		bottomRight = Box.createStandardBox(handle);
		bottomRight.setID("#9#");
		bottomRight.setParent(this);
		children.put(bottomRight.getID(), bottomRight);
	}

	public void paint(Canvas g) {
		super.paint(g);
		// ew/eh belong to topLeft and e1 to e8 follow the other cells in row-major order, so
		// columns are (ew,e3w,e6w), (e1w,e4w,e7w), (e2w,e5w,e8w) and rows are (eh,e1h,e2h),
		// (e3h,e4h,e5h), (e6h,e7h,e8h).
		float ew = topLeft.getWidth();
		float eh = topLeft.getHeight();
		float e1w = topMiddle.getWidth();
		float e1h = topMiddle.getHeight();
		float e2w = topRight.getWidth();
		float e2h = topRight.getHeight();
		float e3w = middleLeft.getWidth();
		float e3h = middleLeft.getHeight();
		float e4w = center.getWidth();
		float e4h = center.getHeight();
		float e5w = middleRight.getWidth();
		float e5h = middleRight.getHeight();
		float e6w = bottomLeft.getWidth();
		float e6h = bottomLeft.getHeight();
		float e7w = bottomMiddle.getWidth();
		float e7h = bottomMiddle.getHeight();
		float e8w = bottomRight.getWidth();
		float e8h = bottomRight.getHeight();
		float ex = x + getCenter(ew, e3w, e6w, 0, 0, 0);
		float ey = y + getCenter(eh, e1h, e2h, 0, 0, 0);
		topLeft.setLocation(ex, ey);
		// Column two starts after the widest cell of column one plus 5. With left widths 20, 30
		// and 10, a 16-wide cell whose column peaks at 24 lands at x + (24-16)/2 + 30 + 5 = x +
		// 39.
		float e1x = x + getCenter(e1w, e4w, e7w, getMax(ew, e3w, e6w), 0, 5);
		float e1y = y + getCenter(e1h, eh, e2h, 0, 0, 0);
		topMiddle.setLocation(e1x, e1y);
		// Column three starts after the widest cells of the first two columns plus 10, which is
		// two 5-unit gaps.
		float e2x = x
				+ getCenter(e2w, e5w, e8w, getMax(ew, e3w, e6w)
						+ getMax(e1w, e4w, e7w), 0, 10);
		float e2y = y + getCenter(e2h, eh, e1h, 0, 0, 0);
		topRight.setLocation(e2x, e2y);
		float e3x = x + getCenter(e3w, ew, e6w, 0, 0, 0);
		// Rows use the h argument the same way: the middle row starts below the tallest top-row
		// cell plus 5, and the bottom row below both tallest rows plus 10.
		float e3y = y + getCenter(e3h, e4h, e5h, 0, getMax(eh, e1h, e2h), 5);
		middleLeft.setLocation(e3x, e3y);
		float e4x = x + getCenter(e4w, e1w, e7w, getMax(ew, e3w, e6w), 0, 5);
		float e4y = y + getCenter(e4h, e3h, e5h, 0, getMax(eh, e1h, e2h), 5);
		center.setLocation(e4x, e4y);
		float e5x = x
				+ getCenter(e5w, e2w, e8w, getMax(ew, e3w, e6w)
						+ getMax(e1w, e4w, e7w), 0, 10);
		float e5y = y + getCenter(e5h, e3h, e4h, 0, getMax(eh, e1h, e2h), 5);
		middleRight.setLocation(e5x, e5y);
		float e6x = x + getCenter(e6w, ew, e3w, 0, 0, 0);
		float e6y = y
				+ getCenter(e6h, e7h, e8h, 0, getMax(eh, e1h, e2h)
						+ getMax(e3h, e4h, e5h), 10);
		bottomLeft.setLocation(e6x, e6y);
		float e7x = x + getCenter(e7w, e1w, e4w, getMax(ew, e3w, e6w), 0, 5);
		float e7y = y
				+ getCenter(e7h, e6h, e8h, 0, getMax(eh, e1h, e2h)
						+ getMax(e3h, e4h, e5h), 10);
		bottomMiddle.setLocation(e7x, e7y);
		float e8x = x
				+ getCenter(e8w, e2w, e5w, getMax(ew, e3w, e6w)
						+ getMax(e1w, e4w, e7w), 0, 10);
		float e8y = y
				+ getCenter(e8h, e6h, e7h, 0, getMax(eh, e1h, e2h)
						+ getMax(e3h, e4h, e5h), 10);
		bottomRight.setLocation(e8x, e8y);
		// Painting follows only once all nine locations are set, so cells draw over whatever
		// super.paint drew.
		topLeft.paint(g);
		topMiddle.paint(g);
		topRight.paint(g);
		middleLeft.paint(g);
		center.paint(g);
		middleRight.paint(g);
		bottomLeft.paint(g);
		bottomMiddle.paint(g);
		bottomRight.paint(g);
	}

	/**
	 * 设置各子盒子的水平和垂直间隔
	 */
	public void setSpace() {
		// A cell's horizontal space is its shortfall from its column's widest cell, plus the other
		// two columns' widths, plus 10. That equals the grid width less the cell's own width. For
		// columns peaking at 30, 20 and 25, a 10-wide cell in column one gets 20 + 20 + 25 + 10 =
		// 75, which is 85 less 10.
		float ew = topLeft.getWidth();
		float eh = topLeft.getHeight();
		float e1w = topMiddle.getWidth();
		float e1h = topMiddle.getHeight();
		float e2w = topRight.getWidth();
		float e2h = topRight.getHeight();
		float e3w = middleLeft.getWidth();
		float e3h = middleLeft.getHeight();
		float e4w = center.getWidth();
		float e4h = center.getHeight();
		float e5w = middleRight.getWidth();
		float e5h = middleRight.getHeight();
		float e6w = bottomLeft.getWidth();
		float e6h = bottomLeft.getHeight();
		float e7w = bottomMiddle.getWidth();
		float e7h = bottomMiddle.getHeight();
		float e8w = bottomRight.getWidth();
		float e8h = bottomRight.getHeight();
		topLeft.setHspace(getSurplusSize(ew, e3w, e6w)
				+ getMax(e1w, e4w, e7w) + getMax(e2w, e5w, e8w) + 10);
		// Vertical space follows the same rule with rows, giving the grid height less the cell's
		// own height.
		topLeft.setVspace(getSurplusSize(eh, e1h, e2h)
				+ getMax(e3h, e4h, e5h) + getMax(e6h, e7h, e8h) + 10);
		topMiddle.setHspace(getSurplusSize(e1w, e4w, e7w) + getMax(ew, e3w, e6w)
				+ getMax(e2w, e5w, e8w) + 10);
		topMiddle.setVspace(getSurplusSize(e1h, eh, e2h) + getMax(e3h, e4h, e5h)
				+ getMax(e6h, e7h, e8h) + 10);
		topRight.setHspace(getSurplusSize(e2w, e5w, e8w) + getMax(ew, e3w, e6w)
				+ getMax(e1w, e4w, e7w) + 10);
		topRight.setVspace(getSurplusSize(e2h, eh, e1h) + getMax(e3h, e4h, e5h)
				+ getMax(e6h, e7h, e8h) + 10);
		middleLeft.setHspace(getSurplusSize(e3w, ew, e6w)
				+ getMax(e1w, e4w, e7w) + getMax(e2w, e5w, e8w) + 10);
		middleLeft.setVspace(getSurplusSize(e3h, e4h, e5h)
				+ getMax(eh, e1h, e2h) + getMax(e6h, e7h, e8h) + 10);
		center.setHspace(getSurplusSize(e4w, e1w, e7w) + getMax(ew, e3w, e6w)
				+ getMax(e2w, e5w, e8w) + 10);
		center.setVspace(getSurplusSize(e4h, e3h, e5h) + getMax(eh, e1h, e2h)
				+ getMax(e6h, e7h, e8h) + 10);
		middleRight.setHspace(getSurplusSize(e5w, e2w, e8w)
				+ getMax(ew, e3w, e6w) + getMax(e1w, e4w, e7w) + 10);
		middleRight.setVspace(getSurplusSize(e5h, e3h, e4h)
				+ getMax(eh, e1h, e2h) + getMax(e6h, e7h, e8h) + 10);
		bottomLeft.setHspace(getSurplusSize(e6w, ew, e3w)
				+ getMax(e1w, e4w, e7w) + getMax(e2w, e5w, e8w) + 10);
		bottomLeft.setVspace(getSurplusSize(e6h, e7h, e8h)
				+ getMax(eh, e1h, e2h) + getMax(e3h, e4h, e5h) + 10);
		bottomMiddle.setHspace(getSurplusSize(e7w, e1w, e4w)
				+ getMax(ew, e3w, e6w) + getMax(e2w, e5w, e8w) + 10);
		bottomMiddle.setVspace(getSurplusSize(e7h, e6h, e8h)
				+ getMax(eh, e1h, e2h) + getMax(e3h, e4h, e5h) + 10);
		bottomRight.setHspace(getSurplusSize(e8w, e2w, e5w)
				+ getMax(ew, e3w, e6w) + getMax(e1w, e4w, e7w) + 10);
		bottomRight.setVspace(getSurplusSize(e8h, e6h, e7h)
				+ getMax(eh, e1h, e2h) + getMax(e3h, e4h, e5h) + 10);
	}

	/**
	 * 根据中心box的宽度，取中心box对应的宽边得到该中心box的x坐标
	 */
	public float getCenter(float x, float y, float z, float w, float h,
			float interval) {
		// Returns w + h + interval, plus half of how far the larger of y and z exceeds x. Nothing
		// is added when x is at least as large, ties included. For example (20, 30, 10, 40, 0, 5)
		// gives 5 + 45 = 50.
		if (x >= (y >= z ? y : z))
			return w + h + interval;
		else if (y >= z)
			return (y - x) / 2 + w + h + interval;
		else
			return (z - x) / 2 + w + h + interval;
	}

	public float getMax(float x, float y, float z) {
		float temp = x >= y ? x : y;
		return temp >= z ? temp : z;
	}

	public float getSurplusSize(float x, float y, float z) {
		// How far x falls short of the larger of y and z, or 0; for 10, 30, 25 it is 20.
		if (x >= (y >= z ? y : z))
			return 0;
		else if (y >= z)
			return y - x;
		else
			return z - x;
	}

	/**
	 * 数学指令解析
	 */
	public void allotMathML_to_children(Node node) {
		// Treats node's children as rows and their children as cells, counting cells across all
		// rows. The n-th cell found goes to box #n# whatever the row lengths, and that cell's
		// child nodes are passed on to the box.
		NodeList nodelist = node.getChildNodes();
		int record = 1;
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node localNode = nodelist.item(i);
			NodeList nodelist1 = localNode.getChildNodes();
			for (int j = 0; j < nodelist1.getLength(); j++) {
				Node localNode1 = nodelist1.item(j);
				Box box = children.get("#" + record + "#");
				box.allotMathML_to_children(localNode1.getChildNodes());
				record++;
			}
		}
	}
}
