/*
 * Lays out and paints a two-by-two grid of editable cells inside a MathML formula. The constructor
 * sizes the box from the handle's scale and has addBox create the four cells, stored in children
 * under IDs #001# to #004# in reading order. It then links each cell to its grid neighbours for
 * cursor moves. setSpace sets each cell's spacing and the box's height above and below its centre
 * line from the current cell sizes, and paint recomputes all four positions with explicit
 * comparisons and a 5 gap before drawing. allotMathML_to_children fills the cells from a table
 * node in the same reading order as the IDs.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Symbol box that lays out a 2x2 matrix of standard boxes. <br>
 */
public class MatrixTwoAndTwo extends SymbolBox {

	private BoxBasic cell11;
	private BoxBasic cell12;
	private BoxBasic cell21;
	private BoxBasic cell22;

	public MatrixTwoAndTwo(HandleMathML handleMathML) {
		super(handleMathML);

		int scale = handleMathML.getScale();
		// With scale 2 the box starts 25 wide and 45 high.
		float newWidth = scale * 12.5F;
		float newHeight = scale * 22.5F;
		this.setSize(newWidth, newHeight);
		this.setminiSize(newWidth, newHeight);

		// addBox must run before the neighbour links below, because they dereference the cell
		// fields it fills.
		addBox();
		resize();

		// link the cells to their neighbours for cursor navigation
		this.mainChild = this.cell11;

		// Every neighbouring pair is linked in both directions and no link leads out of the grid.
		this.cell11.setEast(this.cell12);
		this.cell11.setSouth(this.cell21);

		this.cell12.setWest(this.cell11);
		this.cell12.setSouth(this.cell22);

		this.cell21.setEast(this.cell22);
		this.cell21.setNorth(this.cell11);

		this.cell22.setWest(this.cell21);
		this.cell22.setNorth(this.cell12);

	}

	/**
	 * Creates the four cells and registers them as children. <br>
	 */
	@Override
	public void addBox() {

		// IDs follow reading order row by row, the order that allotMathML_to_children counts cells
		// in.
		this.cell11 = BoxBasic.createStandardBox(this.handle);
		this.cell11.setID("#001#");
		this.cell11.setParent(this);
		this.children.put(this.cell11.getID(), this.cell11);

		this.cell12 = BoxBasic.createStandardBox(this.handle);
		this.cell12.setID("#002#");
		this.cell12.setParent(this);
		this.children.put(this.cell12.getID(), this.cell12);

		this.cell21 = BoxBasic.createStandardBox(this.handle);
		this.cell21.setID("#003#");
		this.cell21.setParent(this);
		this.children.put(this.cell21.getID(), this.cell21);

		this.cell22 = BoxBasic.createStandardBox(this.handle);
		this.cell22.setID("#004#");
		this.cell22.setParent(this);
		this.children.put(this.cell22.getID(), this.cell22);

	}

	/**
	 * Places every cell centred in its row and column, then paints them. <br>
	 */
	@Override
	public void paint(Canvas g) {
		super.paint(g);

		// Gap used both between the columns and between the rows.
		float CellSpace = 5.0F;

		float Cell11_W = this.cell11.getWidth();
		float Cell11_H = this.cell11.getHeight();

		float Cell12_W = this.cell12.getWidth();
		float Cell12_H = this.cell12.getHeight();

		float Cell21_W = this.cell21.getWidth();
		float Cell21_H = this.cell21.getHeight();

		float Cell22_W = this.cell22.getWidth();
		float Cell22_H = this.cell22.getHeight();

		float e1x, e1y, e2x, e2y, e3x, e3y;

		// cell11 is centred against cell21 in its column and against cell12 in its row; the larger
		// cell of each pair sits at offset 0.
		if (Cell11_W >= Cell21_W) {
			e1x = this.x + 0.0F;
		} else {
			e1x = this.x + (Cell21_W - Cell11_W) / 2;
		}

		if (Cell11_H >= Cell12_H) {
			e1y = this.y + 0.0F;
		} else {
			e1y = this.y + (Cell12_H - Cell11_H) / 2;
		}

		this.cell11.setLocation(e1x, e1y);

		// cell12 starts after the wider first-column cell plus the gap and is centred against
		// cell22; column-one widths 30 and 20 with cell12 at 10 and cell22 at 16 give x + 30 + 3 +
		// 5 = x + 38.
		if (Cell12_W >= Cell22_W) {
			if (Cell11_W >= Cell21_W) {
				e1x = this.x + Cell11_W + CellSpace;
			} else {
				e1x = this.x + Cell21_W + CellSpace;
			}
		} else {
			if (Cell11_W >= Cell21_W) {
				e1x = this.x + Cell11_W + (Cell22_W - Cell12_W) / 2 + CellSpace;
			} else {
				e1x = this.x + Cell21_W + (Cell22_W - Cell12_W) / 2 + CellSpace;
			}
		}

		// On equal heights the else branch adds (Cell11_H - Cell12_H) / 2 = 0, so both branches
		// agree.
		if (Cell12_H > Cell11_H) {
			e1y = this.y + 0.0F;
		} else {
			e1y = this.y + 0.0F + (Cell11_H - Cell12_H) / 2;
		}

		this.cell12.setLocation(e1x, e1y);

		if (Cell21_W >= Cell11_W) {
			e2x = this.x + 0.0F;
		} else {
			e2x = ((Cell11_W - Cell21_W) / 2 + this.x);
		}

		// cell21 starts below the taller first-row cell plus the gap, with half the height
		// difference added when cell22 is taller.
		if (Cell21_H >= Cell22_H) {
			if (Cell11_H >= Cell12_H) {
				e2y = this.y + Cell11_H + CellSpace;
			} else {
				e2y = this.y + Cell12_H + CellSpace;
			}
		} else {
			if (Cell11_H >= Cell12_H) {
				e2y = this.y + Cell11_H + (Cell22_H - Cell21_H) / 2 + CellSpace;
			} else {
				e2y = this.y + Cell12_H + (Cell22_H - Cell21_H) / 2 + CellSpace;
			}

		}

		this.cell21.setLocation(e2x, e2y);

		// cell22 uses the same column and row starts as cell12 and cell21; the strict comparisons
		// only differ on equal sizes, where both branches give the same start.
		if (Cell22_W >= Cell12_W) {
			if (Cell11_W > Cell21_W) {
				e3x = this.x + Cell11_W + CellSpace;
			} else {
				e3x = this.x + Cell21_W + CellSpace;
			}
		} else {
			if (Cell11_W > Cell21_W) {
				e3x = this.x + Cell11_W + (Cell12_W - Cell22_W) / 2 + CellSpace;
			} else {
				e3x = this.x + Cell21_W + (Cell12_W - Cell22_W) / 2 + CellSpace;
			}
		}

		if (Cell22_H > Cell21_H) {
			if (Cell11_H > Cell12_H) {
				e3y = this.y + Cell11_H + CellSpace;
			} else {
				e3y = this.y + Cell12_H + CellSpace;
			}
		} else {
			if (Cell11_H > Cell12_H) {
				e3y = this.y + Cell11_H + (Cell21_H - Cell22_H) / 2 + CellSpace;
			} else {
				e3y = this.y + Cell12_H + (Cell21_H - Cell22_H) / 2 + CellSpace;
			}
		}

		this.cell22.setLocation(e3x, e3y);

		// Cells are painted only after all four locations are set.
		this.cell11.paint(g);
		this.cell12.paint(g);
		this.cell21.paint(g);
		this.cell22.paint(g);

	}

	/**
	 * Sets each cell's horizontal and vertical space from the other row and column, <br>
	 * and the height above and below the centre line. <br>
	 */
	@Override
	public void setSpace() {
		// Each Hspace is the wider cell of the other column plus the 5 gap, and each Vspace the
		// taller cell of the other row plus the gap.
		if (this.cell12.getWidth() >= this.cell22.getWidth()) {
			this.cell11.setHspace(this.cell12.getWidth() + 5.0F);
		} else {
			this.cell11.setHspace(this.cell22.getWidth() + 5.0F);
		}

		// height of the lower row
		float hu;
		// hu keeps the lower row's height for the extent below the centre line.
		if (this.cell21.getHeight() >= this.cell22.getHeight()) {
			this.cell11.setVspace(this.cell21.getHeight() + 5.0F);
			hu = this.cell21.getHeight();
		} else {
			this.cell11.setVspace(this.cell22.getHeight() + 5.0F);
			hu = this.cell22.getHeight();
		}

		if (this.cell11.getWidth() >= this.cell21.getWidth()) {
			this.cell12.setHspace(this.cell11.getWidth() + 5.0F);
		} else {
			this.cell12.setHspace(this.cell21.getWidth() + 5.0F);
		}

		if (this.cell22.getHeight() > this.cell21.getHeight()) {
			this.cell12.setVspace(this.cell22.getHeight() + 5.0F);
		} else {
			this.cell12.setVspace(this.cell21.getHeight() + 5.0F);
		}

		if (this.cell12.getWidth() >= this.cell22.getWidth()) {
			this.cell21.setHspace(this.cell12.getWidth() + 5.0F);
		} else {
			this.cell21.setHspace(this.cell22.getWidth() + 5.0F);
		}

		if (this.cell11.getHeight() >= this.cell12.getHeight()) {
			this.cell21.setVspace(this.cell11.getHeight() + 5.0F);
		} else {
			this.cell21.setVspace(this.cell12.getHeight() + 5.0F);
		}

		if (this.cell11.getWidth() >= this.cell21.getWidth()) {
			this.cell22.setHspace(this.cell11.getWidth() + 5.0F);
		} else {
			this.cell22.setHspace(this.cell21.getWidth() + 5.0F);
		}

		// height of the upper row
		float ho;
		// ho keeps the upper row's height; on equal heights cell12's is taken, which is the same
		// value.
		if (this.cell12.getHeight() >= this.cell11.getHeight()) {
			this.cell22.setVspace(this.cell12.getHeight() + 5.0F);
			ho = this.cell12.getHeight();
		} else {
			this.cell22.setVspace(this.cell11.getHeight() + 5.0F);
			ho = this.cell11.getHeight();
		}

		// Above and below add up to both row heights plus the 5 gap, split as 2 above and 3 below;
		// row heights 20 and 16 give 22 and 19, together 41.
		this.setOverh(2.0F + ho);

		this.setUnderh(3.0F + hu);
	}

	/**
	 * Hands the content of each table cell to the matching child box, row by row. <br>
	 */
	@Override
	public void allotMathML_to_children(Node node) {
		// Rows are the children of node and cells the children of each row; record runs on across
		// rows, so the first cell of row two is number 3.
		NodeList nodelist = node.getChildNodes();
		int record = 1;
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node localNode = nodelist.item(i);
			NodeList nodelist1 = localNode.getChildNodes(); // cells of the row
			for (int j = 0; j < nodelist1.getLength(); j++) {
				Node localNode1 = nodelist1.item(j);
				// The key wraps calcNewRecord's form of the count in # signs, the same shape as
				// the IDs set in addBox.
				BoxBasic box = children.get("#" + calcNewRecord(record) + "#");

				// Only the cell node's children are handed over, not the cell node itself.
				box.allotMathML_to_children(localNode1.getChildNodes());

				record++;
			}

		}

	}

}
