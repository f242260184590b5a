/*
 * Lays out and paints a three-by-three grid of editable cells inside a MathML formula. The
 * constructor sizes the box from the handle's scale and has addBox create the nine cells, stored
 * in children under IDs #001# to #009# in reading order. It then links each cell to its grid
 * neighbours for cursor moves. setSpace derives each cell's spacing, and the box's extent above
 * and below its centre line, from the current cell sizes; paint recomputes every cell position
 * from those sizes before drawing. allotMathML_to_children fills the cells from a table node in
 * the same reading order as the IDs, and paint and setSpace share the three helper methods.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Symbol box that lays out a 3x3 matrix of standard boxes. <br>
 */
public class MatrixThreeAndThree extends SymbolBox {

	/**
	 * Fields are named by row then column, so cell21 is row two, column one; all nine stay null
	 * until addBox runs from the constructor.
	 */
	private BoxBasic cell11;
	private BoxBasic cell12;
	private BoxBasic cell13;
	private BoxBasic cell21;
	private BoxBasic cell22;
	private BoxBasic cell23;
	private BoxBasic cell31;
	private BoxBasic cell32;
	private BoxBasic cell33;

	public MatrixThreeAndThree(HandleMathML handleMathML) {
		super(handleMathML);
		// The scale-based size is set again a few lines below; with scale 2 it gives the same 40
		// by 70, and with scale 3 it gives 60 by 105.
		this.setSize(40.0F, 70.0F);
		this.setminiSize(40.0F, 70.0F);

		int scale = handleMathML.getScale();
		float newWidth = scale * 20;
		float newHeight = scale * 35;
		this.setSize(newWidth, newHeight);
		this.setminiSize(newWidth, newHeight);

		// addBox must run before the neighbour links below, because those links dereference the
		// cell fields that addBox fills.
		addBox();
		resize();

		// link the cells to their neighbours for cursor navigation
		mainChild = this.cell11;

		// Every neighbouring pair is linked in both directions and no link points out of the grid,
		// so a corner cell such as cell13 gets only West and South.
		this.cell11.setEast(this.cell12);
		this.cell11.setSouth(this.cell21);

		this.cell12.setWest(this.cell11);
		this.cell12.setEast(this.cell13);
		this.cell12.setSouth(this.cell22);

		this.cell13.setWest(this.cell12);
		this.cell13.setSouth(this.cell23);

		this.cell21.setNorth(this.cell11);
		this.cell21.setEast(this.cell22);
		this.cell21.setSouth(this.cell31);

		this.cell22.setWest(this.cell21);
		this.cell22.setEast(this.cell23);
		this.cell22.setNorth(this.cell12);
		this.cell22.setSouth(this.cell32);

		this.cell23.setWest(this.cell22);
		this.cell23.setNorth(this.cell13);
		this.cell23.setSouth(this.cell33);

		this.cell31.setNorth(this.cell21);
		this.cell31.setEast(this.cell32);

		this.cell32.setWest(this.cell31);
		this.cell32.setEast(this.cell33);
		this.cell32.setNorth(this.cell22);

		this.cell33.setWest(this.cell32);
		this.cell33.setNorth(this.cell23);

	}

	/**
	 * Creates the nine cells and registers them as children. <br>
	 */
	@Override
	public void addBox() {

		// Each cell gets this box as parent and is stored in children under its ID; IDs follow
		// reading order row by row, the same order that allotMathML_to_children counts in.
		this.cell11 = BoxBasic.createStandardBox(this.handle);
		this.cell11.setID("#001#");
		this.cell11.setParent(this);
		this.children.put(this.cell11.getID(), this.cell11);

		this.cell12 = BoxBasic.createStandardBox(this.handle);
		this.cell12.setID("#002#");
		this.cell12.setParent(this);
		this.children.put(this.cell12.getID(), this.cell12);

		this.cell13 = BoxBasic.createStandardBox(this.handle);
		this.cell13.setID("#003#");
		this.cell13.setParent(this);
		this.children.put(this.cell13.getID(), this.cell13);

		this.cell21 = BoxBasic.createStandardBox(this.handle);
		this.cell21.setID("#004#");
		this.cell21.setParent(this);
		this.children.put(this.cell21.getID(), this.cell21);

		this.cell22 = BoxBasic.createStandardBox(this.handle);
		this.cell22.setID("#005#");
		this.cell22.setParent(this);
		this.children.put(this.cell22.getID(), this.cell22);

		this.cell23 = BoxBasic.createStandardBox(this.handle);
		this.cell23.setID("#006#");
		this.cell23.setParent(this);
		this.children.put(this.cell23.getID(), this.cell23);

		this.cell31 = BoxBasic.createStandardBox(this.handle);
		this.cell31.setID("#007#");
		this.cell31.setParent(this);
		this.children.put(this.cell31.getID(), this.cell31);

		this.cell32 = BoxBasic.createStandardBox(this.handle);
		this.cell32.setID("#008#");
		this.cell32.setParent(this);
		this.children.put(this.cell32.getID(), this.cell32);

		this.cell33 = BoxBasic.createStandardBox(this.handle);
		this.cell33.setID("#009#");
		this.cell33.setParent(this);
		this.children.put(this.cell33.getID(), this.cell33);

	}

	/**
	 * Places every cell centred in its row and column, then paints them. <br>
	 */
	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// Sizes are read again on every paint, so positions follow any cell content that changed
		// since the last call.
		float Cell11_W = this.cell11.getWidth();
		float Cell11_H = this.cell11.getHeight();

		float Cell12_W = this.cell12.getWidth();
		float Cell12_H = this.cell12.getHeight();

		float Cell13_W = this.cell13.getWidth();
		float Cell13_H = this.cell13.getHeight();

		float Cell21_W = this.cell21.getWidth();
		float Cell21_H = this.cell21.getHeight();

		float Cell22_W = this.cell22.getWidth();
		float Cell22_H = this.cell22.getHeight();

		float Cell23_W = this.cell23.getWidth();
		float Cell23_H = this.cell23.getHeight();

		float Cell31_W = this.cell31.getWidth();
		float Cell31_H = this.cell31.getHeight();

		float Cell32_W = this.cell32.getWidth();
		float Cell32_H = this.cell32.getHeight();

		float Cell33_W = this.cell33.getWidth();
		float Cell33_H = this.cell33.getHeight();

		float e1x, e1y, e2x, e2y, e3x, e3y, e4x, e4y, e5x, e5y, e6x, e6y, e7x, e7y, e8x, e8y;

		// x offsets centre a cell against its column peers and y offsets against its row peers;
		// the first column and the first row start at offset 0.
		e1x = this.x + this.getCenter(Cell11_W, Cell21_W, Cell31_W, 0.0F, 0.0F, 0.0F);

		e1y = this.y + this.getCenter(Cell11_H, Cell12_H, Cell13_H, 0.0F, 0.0F, 0.0F);

		this.cell11.setLocation(e1x, e1y);

		// Second-column cells start after the widest first-column cell plus a 5 gap and are
		// centred in their column; first-column widths 40, 30, 20 with this cell 10 and widest
		// peer 30 give x + (30 - 10) / 2 + 40 + 5 = x + 55.
		e2x = this.x + this.getCenter(Cell12_W, Cell22_W, Cell32_W, this.getMax(Cell11_W, Cell21_W, Cell31_W),
				0.0F, 5.0F);

		e2y = this.y + this.getCenter(Cell12_H, Cell11_H, Cell13_H, 0.0F, 0.0F, 0.0F);

		this.cell12.setLocation(e2x, e2y);

		// Third-column cells start after the widest cells of columns one and two plus two 5 gaps,
		// 10 in all.
		e3x = this.x + this.getCenter(Cell13_W, Cell23_W, Cell33_W,
				this.getMax(Cell11_W, Cell21_W, Cell31_W) + this.getMax(Cell12_W, Cell22_W, Cell32_W), 0.0F, 10.0F);

		e3y = this.y + this.getCenter(Cell13_H, Cell11_H, Cell12_H, 0.0F, 0.0F, 0.0F);

		this.cell13.setLocation(e3x, e3y);

		e4x = this.x + this.getCenter(Cell21_W, Cell11_W, Cell31_W, 0.0F, 0.0F, 0.0F);

		// Second-row cells start below the tallest first-row cell plus a 5 gap; in y calls the
		// offset goes in dy while dx stays 0.
		e4y = this.y + this.getCenter(Cell21_H, Cell22_H, Cell23_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H), 5.0F);

		this.cell21.setLocation(e4x, e4y);

		e5x = this.x + this.getCenter(Cell22_W, Cell12_W, Cell32_W, this.getMax(Cell11_W, Cell21_W, Cell31_W),
				0.0F, 5.0F);

		e5y = this.y + this.getCenter(Cell22_H, Cell21_H, Cell23_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H), 5.0F);

		this.cell22.setLocation(e5x, e5y);

		e6x = this.x + this.getCenter(Cell23_W, Cell13_W, Cell33_W,
				this.getMax(Cell11_W, Cell21_W, Cell31_W) + this.getMax(Cell12_W, Cell22_W, Cell32_W), 0.0F, 10.0F);

		e6y = this.y + this.getCenter(Cell23_H, Cell21_H, Cell22_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H), 5.0F);

		this.cell23.setLocation(e6x, e6y);

		e7x = this.x + this.getCenter(Cell31_W, Cell11_W, Cell21_W, 0.0F, 0.0F, 0.0F);

		// Third-row cells start below the tallest cells of rows one and two plus 10 for the two
		// gaps.
		e7y = this.y + this.getCenter(Cell31_H, Cell32_H, Cell33_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H),
				10.0F);

		this.cell31.setLocation(e7x, e7y);

		e8x = this.x + this.getCenter(Cell32_W, Cell12_W, Cell22_W, this.getMax(Cell11_W, Cell21_W, Cell31_W),
				0.0F, 5.0F);

		e8y = this.y + this.getCenter(Cell32_H, Cell31_H, Cell33_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H),
				10.0F);

		this.cell32.setLocation(e8x, e8y);

		// e8x and e8y are reused for cell33; cell32 already received its coordinates as float
		// values, so overwriting the variables does not move it.
		e8x = this.x + this.getCenter(Cell33_W, Cell13_W, Cell23_W,
				this.getMax(Cell11_W, Cell21_W, Cell31_W) + this.getMax(Cell12_W, Cell22_W, Cell32_W), 0.0F, 10.0F);

		e8y = this.y + this.getCenter(Cell33_H, Cell31_H, Cell32_H, 0.0F, this.getMax(Cell11_H, Cell12_H,
				Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H),
				10.0F);

		this.cell33.setLocation(e8x, e8y);

		// All nine locations are set before any cell is painted, so each cell draws at its new
		// place.
		this.cell11.paint(g);
		this.cell12.paint(g);
		this.cell13.paint(g);
		this.cell21.paint(g);
		this.cell22.paint(g);
		this.cell23.paint(g);
		this.cell31.paint(g);
		this.cell32.paint(g);
		this.cell33.paint(g);

	}

	/**
	 * Sets each cell's horizontal and vertical space from the other rows and columns, <br>
	 * and the height above and below the centre line. <br>
	 */
	@Override
	public void setSpace() {

		float Cell11_W = this.cell11.getWidth();
		float Cell11_H = this.cell11.getHeight();

		float Cell12_W = this.cell12.getWidth();
		float Cell12_H = this.cell12.getHeight();

		float Cell13_W = this.cell13.getWidth();
		float Cell13_H = this.cell13.getHeight();

		float Cell21_W = this.cell21.getWidth();
		float Cell21_H = this.cell21.getHeight();

		float Cell22_W = this.cell22.getWidth();
		float Cell22_H = this.cell22.getHeight();

		float Cell23_W = this.cell23.getWidth();
		float Cell23_H = this.cell23.getHeight();

		float Cell31_W = this.cell31.getWidth();
		float Cell31_H = this.cell31.getHeight();

		float Cell32_W = this.cell32.getWidth();
		float Cell32_H = this.cell32.getHeight();

		float Cell33_W = this.cell33.getWidth();
		float Cell33_H = this.cell33.getHeight();

		// Each Hspace equals the sum of the three column maxima plus both 5 gaps, minus this
		// cell's width, since getSurplusSize gives the column maximum less the cell's width;
		// cell11 of width 20 in a column whose widest is 30, with other column maxima 40 and 25,
		// gets 10 + 40 + 25 + 10 = 85, the grid width 105 less 20.
		this.cell11.setHspace(this.getSurplusSize(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		// Vspace follows the same rule with row heights: the grid height including both gaps minus
		// this cell's height.
		this.cell11.setVspace(this.getSurplusSize(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell12.setHspace(this.getSurplusSize(Cell12_W, Cell22_W, Cell32_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		this.cell12.setVspace(this.getSurplusSize(Cell12_H, Cell11_H, Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell13.setHspace(this.getSurplusSize(Cell13_W, Cell23_W, Cell33_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ 10.0F);

		this.cell13.setVspace(this.getSurplusSize(Cell13_H, Cell11_H, Cell12_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell21.setHspace(this.getSurplusSize(Cell21_W, Cell11_W, Cell31_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		this.cell21.setVspace(this.getSurplusSize(Cell21_H, Cell22_H, Cell23_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell22.setHspace(this.getSurplusSize(Cell22_W, Cell12_W, Cell32_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		this.cell22.setVspace(this.getSurplusSize(Cell22_H, Cell21_H, Cell23_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell23.setHspace(this.getSurplusSize(Cell23_W, Cell13_W, Cell33_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ 10.0F);

		this.cell23.setVspace(this.getSurplusSize(Cell23_H, Cell21_H, Cell22_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell31_H, Cell32_H, Cell33_H)
				+ 10.0F);

		this.cell31.setHspace(this.getSurplusSize(Cell31_W, Cell11_W, Cell21_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		this.cell31.setVspace(this.getSurplusSize(Cell31_H, Cell32_H, Cell33_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ 10.0F);

		this.cell32.setHspace(this.getSurplusSize(Cell32_W, Cell12_W, Cell22_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell13_W, Cell23_W, Cell33_W)
				+ 10.0F);

		this.cell32.setVspace(this.getSurplusSize(Cell32_H, Cell31_H, Cell33_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ 10.0F);

		this.cell33.setHspace(this.getSurplusSize(Cell33_W, Cell13_W, Cell23_W)
				+ this.getMax(Cell11_W, Cell21_W, Cell31_W)
				+ this.getMax(Cell12_W, Cell22_W, Cell32_W)
				+ 10.0F);

		this.cell33.setVspace(this.getSurplusSize(Cell33_H, Cell31_H, Cell32_H)
				+ this.getMax(Cell11_H, Cell12_H, Cell13_H)
				+ this.getMax(Cell21_H, Cell22_H, Cell23_H)
				+ 10.0F);

		// the centre line runs through the middle of the second row
		this.setOverh(this.getMaxHeight(Cell11_H, Cell12_H, Cell13_H) +
				5.0F +
				this.getMaxHeight(Cell21_H, Cell22_H, Cell23_H) / 2);

		// Mirrors the value above it: the tallest third-row cell, one gap and half the tallest
		// second-row cell. Row heights 20, 30, 10 give 40 above and 30 below, together 70, the
		// full grid height with both gaps.
		this.setUnderh((this.getMaxHeight(Cell31_H, Cell32_H, Cell33_H) +
				5.0F +
				this.getMaxHeight(Cell21_H, Cell22_H, Cell23_H) / 2));

	}

	/**
	 * Offset that centres size against the larger of sizeA and sizeB, <br>
	 * plus dx, dy and extra. <br>
	 */
	public float getCenter(float size, float sizeA, float sizeB, float dx, float dy, float extra) {
		// When size is already at least as large as both peers only the offsets are returned, so
		// the largest cell sits at the start; otherwise half the gap to the larger peer is added.
		// For example, size 10 against 30 and 20 with offsets 40, 0, 5 gives 10 + 45 = 55.
		float returnValue;

		if (size >= (sizeA >= sizeB ? sizeA : sizeB)) {
			returnValue = dx + dy + extra;
		} else if (sizeA >= sizeB) {
			returnValue = (sizeA - size) / 2 + dx + dy + extra;
		} else {
			returnValue = (sizeB - size) / 2 + dx + dy + extra;
		}

		return returnValue;
	}

	/**
	 * Largest of the three values. <br>
	 */
	public float getMax(float first, float second, float third) {

		// Compares first with second, then the larger of those with third; ties keep the earlier
		// argument, which does not change the value returned.
		float returnValue;

		if (first >= second) {
			returnValue = first;
		} else {
			returnValue = second;
		}

		return returnValue >= third ? returnValue : third;
	}

	/**
	 * How much the larger of sizeA and sizeB exceeds size, or 0 if it does not. <br>
	 */
	public float getSurplusSize(float size, float sizeA, float sizeB) {
		// The result is never negative: 0 when size is at least as large as both peers, otherwise
		// the larger peer minus size, so 20 against 30 and 25 gives 10.
		float returnValue;

		if (size >= (sizeA >= sizeB ? sizeA : sizeB)) {
			returnValue = 0.0F;
		} else if (sizeA >= sizeB) {
			returnValue = sizeA - size;
		} else {
			returnValue = sizeB - size;
		}

		return returnValue;
	}

	/**
	 * Gives the same largest value as getMax by comparing h1 against the larger of h2 and h3
	 * first; setSpace uses it only for the heights above and below the centre line.
	 */
	public float getMaxHeight(float h1, float h2, float h3) {
		float returnValue;

		if (h1 >= (h2 >= h3 ? h2 : h3)) {
			returnValue = h1;
		} else if (h2 >= h3) {
			returnValue = h2;
		} else {
			returnValue = h3;
		}

		return returnValue;
	}

	/**
	 * Hands the content of each table cell to the matching child box, row by row. <br>
	 */
	@Override
	public void allotMathML_to_children(Node node) {
		// Each child of node is taken as a row and each child of a row as a cell; every DOM child
		// node is counted, whatever its node type.
		NodeList nodelist = node.getChildNodes();
		// record counts cells across all rows and is not reset per row, so the first cell of row
		// two is number 4 when row one has three cells.
		int record = 1;
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node localNode = nodelist.item(i);
			NodeList nodelist1 = localNode.getChildNodes(); // cells of the row
			for (int j = 0; j < nodelist1.getLength(); j++) {
				Node localNode1 = nodelist1.item(j);
				// The key wraps calcNewRecord's form of the count in # signs, the same shape as
				// the IDs set in addBox.
				BoxBasic box = children.get("#" + calcNewRecord(record) + "#");

				// Only the cell node's children are passed on, not the cell node itself.
				box.allotMathML_to_children(localNode1.getChildNodes());

				record++;
			}

		}

	}

}
