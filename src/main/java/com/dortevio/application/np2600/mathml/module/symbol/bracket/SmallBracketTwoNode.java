/*
 * Lays out two content boxes, keyed "#001#" and "#002#" and each filled from an mrow, between
 * small brackets, with a comma between them. The constructor creates both slots, links them as
 * east and west neighbors and makes the left one the main child. setSpace sums the bracket widths,
 * both box widths and a comma gap of 6 px per scale unit, and takes the height from the left box.
 * paint recomputes the same gap, so the drawn positions match the measured size.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class SmallBracketTwoNode extends SymbolBox {

	private CommonPaint mPaint = null;
	/**
	 * The horizontal gap kept for the comma, set to 6 times the scale in both setSpace and paint.
	 */
	private float douhaoWidth = 0;
	private String douhao = new String(",");
	Bracket lBracket = new LeftSmallBracket(handle);
	Bracket rBracket = new RightSmallBracket(handle);
	private BoxBasic leftBox;
	private BoxBasic rightBox;

	public SmallBracketTwoNode(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		setSize(5 * scale, 16 * scale);
		setminiSize(5 * scale, 16 * scale);
		addBox();
		resize();
		mainChild = leftBox;
		leftBox.setEast(rightBox);
		rightBox.setWest(leftBox);

		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		leftBox = BoxBasic.createStandardBox(handle);
		leftBox.setID("#001#");
		leftBox.setParent(this);
		children.put(leftBox.getID(), leftBox);

		rightBox = BoxBasic.createStandardBox(handle);
		rightBox.setID("#002#");
		rightBox.setParent(this);
		children.put(rightBox.getID(), rightBox);
	}

	/**
	 * 画括号、逗号及两侧内容
	 */
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		leftBox.setLocation(x, y);
		// The left box sets the vertical alignment against the parent, and both boxes and this box
		// move down by the same delta.
		float delta = getDeltaInTwoBox(getParent(), leftBox);
		leftBox.setLocation(x, y + delta);
		rightBox.setLocation(x, y + delta);
		setLocation(x, y + delta);

		douhaoWidth = 6 * handle.getScale();
		
		lBracket.setLocation(x, y);
		lBracket.paint(canvas);
		leftBox.setLocation(x + lBracket.getWidth(), y);
		leftBox.setFont(getParent().getFont());
		leftBox.paint(canvas);
		
		// The comma and the right box are drawn only when the gap is positive.
		if (douhaoWidth > 0) {
			// The comma starts at the left box's right edge, with its baseline half the gap above
			// that box's bottom, so 6 px above it at scale 2.
			canvas.drawText(douhao, leftBox.getX() + leftBox.getWidth(),
					leftBox.getY() + leftBox.getHeight() - douhaoWidth / 2, mPaint);
			rightBox.setLocation(leftBox.getX() + leftBox.getWidth() + douhaoWidth, leftBox.getY());
			rightBox.setFont(getParent().getFont());
			rightBox.paint(canvas);
		}

		// The right bracket follows the left box, the gap and the right box; at scale 1, with
		// boxes 20 and 30 wide, it sits 56 px right of the left box's start.
		rBracket.setLocation(leftBox.getX() + leftBox.getWidth() + douhaoWidth + rightBox.getWidth(), y);

		rBracket.paint(canvas);
	}

	@Override
	public void setSpace() {
		douhaoWidth = 6 * handle.getScale();

		this.setSize(lBracket.getWidth() + leftBox.getWidth() + douhaoWidth + rightBox.getWidth() + rBracket.getWidth(),
				leftBox.getHeight());
		this.setminiSize(lBracket.getWidth() + leftBox.getWidth() + douhaoWidth + rightBox.getWidth()
				+ rBracket.getWidth(), leftBox.getHeight());
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] { new MathMLParseTemplet("#001#", new String[] { "mrow" }
		), new MathMLParseTemplet("#002#", new String[] { "mrow" }
		) };
	}

}
