/*
 * Lays out one content box, keyed "#001#" and filled from an mrow, between a left and a right
 * small bracket. The constructor sets a starting size from the scale, creates the child, then
 * resizes. setSpace makes the width the sum of both bracket widths and the content width, and
 * takes the height from the content. paint aligns the content vertically with the parent, then
 * draws the left bracket, the content and the right bracket from left to right.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class SmallBracketOneNode extends SymbolBox {
	private Bracket lBracket = new LeftSmallBracket(handle);
	private Bracket rBracket = new RightSmallBracket(handle);
	private BoxBasic contentBox;

	public SmallBracketOneNode(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();
		// The starting size grows with the scale: 5 by 16 at scale 1 and 15 by 48 at scale 3.
		setSize(5 * scale, 16 * scale);
		setminiSize(5 * scale, 16 * scale);
		addBox();
		resize();
		// Assigned after addBox, because contentBox is null until addBox creates it.
		mainChild = contentBox;
	}

	@Override
	public void addBox() {
		contentBox = BoxBasic.createStandardBox(handle);
		contentBox.setID("#001#");
		contentBox.setParent(this);
		children.put(contentBox.getID(), contentBox);
	}

	/**
	 * 画括号及其内容
	 */
	@Override
	public void paint(Canvas canvas) {
		
		
		super.paint(canvas);
		// The content is first placed at this origin so getDeltaInTwoBox can measure its offset
		// against the parent, then the content and this box move down by that delta.
		contentBox.setLocation(x, y);
		float delta = getDeltaInTwoBox(getParent(), contentBox);		
		contentBox.setLocation(x, y + delta);
		setLocation(x, y + delta);
		lBracket.setLocation(x, y);
		lBracket.paint(canvas);
		contentBox.setLocation(x + lBracket.getWidth(), y);
		contentBox.setFont(getParent().getFont());		
		contentBox.paint(canvas);
		rBracket.setLocation(contentBox.getX() + contentBox.getWidth(), y);

		rBracket.paint(canvas);
	}

	@Override
	public void setSpace() {
		this.setSize(lBracket.getWidth() + contentBox.getWidth() + rBracket.getWidth(), contentBox.getHeight());
		this.setminiSize(lBracket.getWidth() + contentBox.getWidth() + rBracket.getWidth(), contentBox.getHeight());
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] { new MathMLParseTemplet("#001#", new String[] { "mrow" }
		) };
	}

}
