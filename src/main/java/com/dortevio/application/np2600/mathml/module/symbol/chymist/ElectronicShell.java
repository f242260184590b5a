/*
 * Draws an electron shell mark: a small scaled box with two short arcs cut from one oval whose
 * centre sits on the box's left edge. The constructor creates the single child #001#, setSpace
 * sets its spacing and this box's ascent and descent, and paint draws the arcs and then places and
 * paints the child. allotMathML_to_children walks the MathML two levels down, handing content to
 * any child whose numbered ID matches.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Title:ElectronicShell
 * </p>
 * <p>
 * Description: The Box to show electron-shell.
 * </p>
 * <p>
 * MathTag:<electronic><mrow>#001#</mrow></electronic>
 * </p>
 */
public class ElectronicShell extends SymbolBox {
	private BoxBasic smallBox;
	private CommonPaint mPaint;

	public ElectronicShell(HandleMathML handle) {
		super(handle);
		setSize(18, 18);
		addBox();
		mainChild = smallBox;
		mPaint = new CommonPaint();
		setMathTag("<electronic><mrow>#001#</mrow></electronic>");
	}

	public void addBox() {
		smallBox = BoxBasic.createSmallBox(handle);
		// Width follows the display scale, e.g. scale 2 gives 8.
		smallBox.setWidth(4 * handle.getScale());
		smallBox.setMiniWidth(4 * handle.getScale());
		smallBox.setID("#001#");
		smallBox.setParent(this);
		children.put(smallBox.getID(), smallBox);

	}

	public void setSpace() {
		smallBox.setHspace(0);
		smallBox.setVspace(smallBox.getMiniHeight());
		// Ascent and descent are equal, e.g. height 10 and mini height 8 give (10 + 8/2) / 2 = 7.
		setOverh((smallBox.getHeight() + smallBox.getMiniHeight() / 2f) / 2f);
		setUnderh((smallBox.getHeight() + smallBox.getMiniHeight() / 2f) / 2f);

	}

	/**
	 * allot mathml to children.
	 * 
	 * @param node
	 *            Node
	 */
	public void allotMathML_to_children(Node node) {
		NodeList nodelist = node.getChildNodes();
		// Counts every grandchild across all children starting at 1, and advances whether or not a
		// box matched, so each grandchild keeps its own number.
		int record = 1;
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node localNode = nodelist.item(i);
			NodeList nodelist1 = localNode.getChildNodes();
			for (int j = 0; j < nodelist1.getLength(); j++) {
				Node localNode1 = nodelist1.item(j);
				BoxBasic box = children.get("#" + calcNewRecord(record) + "#");
				if (box != null) {
					// The grandchild's own child list is passed on, not the grandchild itself.
					box.allotMathML_to_children(localNode1.getChildNodes());
				}
				record++;
			}
		}

	}

	/**
	 * paint
	 * 
	 * @param g
	 *            Canvas
	 */
	public void paint(Canvas g) {
		super.paint(g);
		int arcW = (int) miniWidth;
		int arcH = (int) miniHeight;
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		CommonRectF oval = new CommonRectF();
		// The oval spans twice miniWidth, centred horizontally on x, and miniHeight vertically
		// from y.
		oval.set(x - arcW, y, x + arcW, y + arcH);
		// Android measures angles clockwise from three o'clock, so 45–90 is a lower segment and
		// 270–315 an upper one, both right of x.
		g.drawArc(oval, 45, 45, false, mPaint);
		g.drawArc(oval, 270, 45, false,mPaint);
		// The box is centred vertically within the arc height, e.g. arcH 18 and mini height 10 put
		// it 4 below y.
		smallBox.setLocation(x, y + (arcH - smallBox.getMiniHeight()) / 2f);
		smallBox.paint(g);

	}
}
