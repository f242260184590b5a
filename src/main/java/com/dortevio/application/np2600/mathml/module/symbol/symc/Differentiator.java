/*
 * Renders a derivative template: a horizontal bar with a "d" centered above it, and below it a "d"
 * followed by one editable operand box. The constructor builds the single child box and sizes the
 * symbol from the scale. setSpace reports the extents above and below the baseline, and paint
 * places the glyphs and the operand each time it draws. allotMathML_to_children fills the operand
 * from parsed MathML through a "mo" parse template.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Differentiator extends SymbolBox {
	private BoxBasic operandBox = null;
	private CommonPaint mPaint = null;

	/**
	 * The base size grows with the scale, so scale 2 gives 22 by 36. addBox runs before mainChild
	 * is assigned, so mainChild points at the operand it created.
	 */
	public Differentiator(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		float w = 11 * scale;
		float h = 18 * scale;
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = operandBox;
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		operandBox = BoxBasic.createSmallBox(handle);
		operandBox.setID("#001#");
		operandBox.setParent(this);
		children.put(operandBox.getID(), operandBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));

		int scale = handle.getScale();
		// Scales 2 and 3 and the default branch each use fixed offsets. The lower "d" sits lower
		// as the operand grows, and the bar spans the operand width plus the gap before it.
		if (2 == scale) {
			g.drawLine(x, y + 18, x + operandBox.getWidth() + 15, y + 18,
					mPaint);
			g.drawText("d", x, y + (operandBox.getHeight() - 12) / 2 + 39,
					mPaint);
			g.drawText("d", x + (operandBox.getWidth() + 6) / 2, y + 12,
					mPaint);
			// At scale 2 an operand taller than 18 sits at y+20. A shorter one is centered in a
			// 20-unit band, so height 10 lands at y+25.
			if (operandBox.getHeight() > 18)
				operandBox.setLocation(x + 15, y + 20);
			else
				operandBox.setLocation(x + 15, y + 20
						+ (20 - operandBox.getHeight()) / 2);
			operandBox.paint(g);
		} else if (3 == scale) {
			g.drawLine(x, y + 23, x + operandBox.getWidth() + 15, y + 23,
					mPaint);
			g.drawText("d", x, y + (operandBox.getHeight() - 16) / 2 + 42,
					mPaint);
			g.drawText("d", x + (operandBox.getWidth() + 6) / 2, y + 21,
					mPaint);

			operandBox.setLocation(x + 15, y + 25);
			operandBox.paint(g);
		} else {
			g.drawText("d", x + (operandBox.getWidth() + 6) / 2, y + 13, mPaint);
			g.drawLine(x, y + 13, x + operandBox.getWidth() + 13, y + 13, mPaint);
			g.drawText("d", x, y + (operandBox.getHeight() - 16) / 2 + 40,
					mPaint);

			operandBox.setLocation(x + 13, y + 15);
			operandBox.paint(g);
		}
	}

	@Override
	public void setSpace() {
		int scale = handle.getScale();
		// At scale 2 the part below is never less than 18. Other scales derive both extents from
		// the scale: scale 3 gives 23 above and the operand height minus 7 below, and scale 1
		// gives 13 above and the height plus 3 below.
		if (2 == scale) {
			operandBox.setHspace(13);
			operandBox.setVspace(18);
			setOverh(18);
			setUnderh(operandBox.getHeight() > 18 ? operandBox.getHeight() : 18);
		} else {
			operandBox.setHspace(13);
			operandBox.setVspace(16);
			setOverh(5 * scale + 8);
			setUnderh(operandBox.getHeight() + 8 - 5 * scale);
		}
	}

	@Override
	public void allotMathML_to_children(Node curNode) {
		// Expects curNode's first child to have a last child whose children are the operand's
		// nodes. The template is set on "#001#" before those nodes are handed over.
		NodeList Nodes = curNode.getFirstChild().getLastChild().getChildNodes();
		children.get("#001#")
				.setMathMLParseTemplet(
						new MathMLParseTemplet("#001#",
								new String[] {}, "mo", null,
								new String[] {}));
		children.get("#001#").allotMathML_to_children(
				Nodes);
	}
}
