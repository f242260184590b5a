/*
 * Lays out a grid of editable boxes whose row and column counts come from the constructor tag,
 * links neighbouring cells for navigation, and builds the matching MathML mtable tag. Cells live
 * in one row-major array, with cell (i, j) at index i * m_y + j. paint and setSpace both fill the
 * per-column width maxima and per-row height maxima first and clear them afterwards.
 * setMaxWidthAndHeightArray only ever raises entries, so stale maxima would otherwise persist.
 * allotMathML_to_children feeds each table cell to the box with the same sequential number.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Matrix extends SymbolBox {

	/**
	 * m_x is the row count and m_y the column count. m_pMaxWidth holds one entry per column and
	 * m_pMaxHeight one per row.
	 */
	public int m_x;
	public int m_y;
	public Box[] boxs;
	public int[] m_pMaxWidth;
	public int[] m_pMaxHeight;

	public Matrix(Handle handle, String tag) {
		super(handle);

		// The tag loses its first two characters and the rest is split on '0': a remainder of
		// "203" gives 2 rows and 3 columns.
		String str = tag.substring(2, tag.length());
		String[] temp = str.split("0");
		m_x = Integer.parseInt(temp[0]);
		m_y = Integer.parseInt(temp[1]);

		boxs = new Box[m_x * m_y];
		m_pMaxWidth = new int[m_y];
		m_pMaxHeight = new int[m_x];
		
		// The current size is multiplied by the column and row counts, with a 5-unit gap added
		// between neighbouring columns or rows.
		int newWidth = (int) (getWidth() * m_y + 5 * (m_y - 1));
		int newHeight = (int) (getHeight() * m_x + 5 * (m_x - 1));
		setSize(newWidth, newHeight);
		setminiSize(newWidth,newHeight);
		addBox(m_x, m_y);
		resize();
		// mainChild can only be set after addBox has filled the array.
		mainChild = boxs[0];
	}

	public void setMaxWidthAndHeightArray() {
		for (int i = 0; i < m_x; i++) {
			for (int j = 0; j < m_y; j++) {
				// Each column's maximum width and each row's maximum height are raised to the
				// largest cell in it. Entries only grow, which is why paint and setSpace reset
				// them.
				float width = boxs[i * m_y + j].getWidth();
				if (width > m_pMaxWidth[j])
					m_pMaxWidth[j] = (int) boxs[i * m_y + j].getWidth();
				float height = boxs[i * m_y + j].getHeight();
				if (height > m_pMaxHeight[i])
					m_pMaxHeight[i] = (int) boxs[i * m_y + j].getHeight();
			}
		}
	}

	public void resetMaxWidthAndHeightArray() {
		for (int i = 0; i < m_pMaxWidth.length; i++)
			m_pMaxWidth[i] = 0;
		for (int i = 0; i < m_pMaxHeight.length; i++)
			m_pMaxHeight[i] = 0;
	}

	public void addBox(int x, int y) {

		String tag = "";
		tag = tag.concat("<mtable>");
		for (int i = 0; i < m_x; i++) {
			tag = tag.concat("<mtr>");
			for (int j = 0; j < m_y; j++) {
				boxs[i * m_y + j] = Box.createStandardBox(handle);
				tag = tag.concat("<mtd>");
				// IDs number the cells row-major starting from 1; in a 2-by-3 grid, the cell at
				// row 1, column 0 gets "#4#". The tag embeds the same IDs inside mtr/mtd elements.
				String temp = "#" + (i * y + j + 1) + "#";
				boxs[i * m_y + j].setID(temp);
				tag = tag.concat(temp);
				tag = tag.concat("</mtd>");
				boxs[i * m_y + j].setParent(this);
				childrenAppend(boxs[i * m_y + j].getID(), boxs[i * m_y + j]);
			}
			tag = tag.concat("</mtr>");
		}
		tag = tag.concat("</mtable>");
		setMathTag(tag);

		// Cells on the edge get no neighbour on their outer side.
		for (int i = 0; i < m_x; i++) {
			for (int j = 0; j < m_y; j++) {
				if (i > 0)
					boxs[i * m_y + j].setNorth(boxs[(i - 1) * m_y + j]);
				if (i + 1 < m_x)
					boxs[i * m_y + j].setSouth(boxs[(i + 1) * m_y + j]);
				if (j > 0)
					boxs[i * m_y + j].setWest(boxs[i * m_y + j - 1]);
				if (j + 1 < m_y)
					boxs[i * m_y + j].setEast(boxs[i * m_y + j + 1]);
			}
		}

	}

	@Override
	public void paint(Canvas painter) {
		super.paint(painter);
		setMaxWidthAndHeightArray();
		int newX, newY;
		// Row-major order matters here, because each cell's position is derived from the already
		// placed cell above it and the one to its left.
		for (int i = 0; i < m_x; i++) {
			for (int j = 0; j < m_y; j++) {
				newX = (int) this.getX();
				newY = (int) this.getY();
				if (i > 0) {
					// This centres the cell on its row's midline. Starting from the centre of the
					// cell above, it moves down half that row's maximum height, a 5-unit gap and
					// half this row's maximum height, then back up half this cell's own height.
					newY = (int) (boxs[(i - 1) * m_y + j].getY()
							+ boxs[(i - 1) * m_y + j].getHeight() / 2
							+ m_pMaxHeight[i - 1] / 2 + m_pMaxHeight[i] / 2
							- boxs[i * m_y + j].getHeight() / 2 + 5);
				} else {
					// In the first row and first column, a cell is centred within its row's
					// maximum height or its column's maximum width, measured from the matrix
					// origin.
					newY += (m_pMaxHeight[i] - boxs[i * m_y + j].getHeight()) / 2;
				}
				if (j > 0) {
					// Columns use the same centring, with a 25-unit horizontal gap.
					newX = (int) (boxs[i * m_y + j - 1].getX()
							+ boxs[i * m_y + j - 1].getWidth() / 2
							+ m_pMaxWidth[j - 1] / 2 + m_pMaxWidth[j] / 2
							- boxs[i * m_y + j].getWidth() / 2 + 25);
				} else {
					newX += m_pMaxWidth[j] / 2 - boxs[i * m_y + j].getWidth()
							/ 2;
				}
				boxs[i * m_y + j].setLocation(newX, newY);
				boxs[i * m_y + j].paint(painter);
			}
		}
		resetMaxWidthAndHeightArray();
	}

	public int getArraySum(int[] pArray, int iLen) {
		// Returns the sum of the first iLen entries plus 5 for each gap; for [10, 20, 30] and 3
		// that is 60 + 10 = 70.
		int iSum = (iLen - 1) * 5;
		for (int i = 0; i < iLen; i++) {
			iSum += pArray[i];
		}
		return iSum;
	}

	@Override
	public void setSpace() {
		setMaxWidthAndHeightArray();
		int hspace = getArraySum(m_pMaxWidth, m_y);
		int vspace = getArraySum(m_pMaxHeight, m_x);
		for (int i = 0; i < m_x; i++)
			for (int j = 0; j < m_y; j++) {
				int vs, hs;
				// A cell's horizontal space is the total grid width minus its own width, plus 20
				// per column index. Its vertical space is the total grid height minus its own
				// height.
				hs = (int) (hspace - boxs[i * m_y + j].getWidth() + j * 20);
				vs = (int) (vspace - boxs[i * m_y + j].getHeight());
				boxs[i * m_y + j].setHspace(hs);
				boxs[i * m_y + j].setVspace(vs);
			}

		resetMaxWidthAndHeightArray();
	}

	@Override
	public void allotMathML_to_children(Node myNode) {

		NodeList childrenNodeList = myNode.getChildNodes();
		// record follows the row-major numbering from addBox, so the n-th cell found in document
		// order across the rows supplies the content of box "#n#".
		int record = 1;
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node tempNode = childrenNodeList.item(i);
			NodeList childrenlist = tempNode.getChildNodes();
			for (int j = 0; j < childrenlist.getLength(); j++) {
				Node forNode = childrenlist.item(j);
				Box tempBox = childrenFind("#" + (record++) + "#");
				tempBox.allotMathML_to_children(forNode.getChildNodes());
			}
		}
	}
}
