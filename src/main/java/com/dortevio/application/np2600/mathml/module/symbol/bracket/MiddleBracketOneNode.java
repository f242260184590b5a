/*
 * Lays out and draws one MathML row between a left bracket glyph and a right bracket glyph. The
 * constructor gives a placeholder size, creates the single child "#001#" through addBox, then
 * calls resize. setSpace sums both bracket widths with the child's width and takes the child's
 * height. paint first aligns the child vertically against the parent, then draws the left bracket,
 * the content and the right bracket from left to right. getMathMLParseTemplet maps the child slot
 * to an mrow.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class MiddleBracketOneNode extends SymbolBox {
// ----------------属性  -----------------------
	/** 左方括号 */
	private Bracket lBracket;
	/** 右方括号 */
	private Bracket rBracket;
	/** 中间的节点 */
	private BoxBasic contentBox;
// ----------------方法  -----------------------
	
	
	/**
	 * 构造函数
	 * @param handle
	 */
	public MiddleBracketOneNode(HandleMathML handle) {
		super(handle);
		lBracket = new LeftMiddleBracket(this.handle);
		rBracket = new RightSmallBracket(this.handle);
		int scale = handle.getScale();
		float f = 16;
		f *= scale;
		// Placeholder size before any content is known; with scale 2 this is 10 wide by 32 high.
		setSize(5*scale, f);
		setminiSize(5*scale, f);
		// addBox has to run before mainChild is assigned, or mainChild would be null.
		this.addBox();
		this.resize();
		mainChild = contentBox;
	}

	@Override
	public void addBox() {
		contentBox = BoxBasic.createStandardBox(handle);
		contentBox.setID("#001#");
		contentBox.setParent(this);
		children.put(contentBox.getID(), contentBox);
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		contentBox.setLocation(x, y);
		// The offset is measured with the child at this box's own origin, so the child is placed
		// there first; this box then moves down by the same amount.
		float m = getDeltaInTwoBox(getParent(), contentBox);
		contentBox.setLocation(x, y + m);
		setLocation(x, y + m);
		
		lBracket.setLocation(x, y);
		lBracket.paint(g);
		// The content starts just right of the left bracket, and the right bracket starts at the
		// content's right edge, matching the sum in setSpace.
		contentBox.setLocation(x + lBracket.getWidth(), y);
		contentBox.setFont(getParent().getFont());
		contentBox.paint(g);
		rBracket.setLocation(contentBox.getX() + contentBox.getWidth(), y);
		rBracket.paint(g);
	}
	public void setSpace() {
		// Only the content sets the height; the brackets add width only.
		setSize(lBracket.getWidth() + contentBox.getWidth() + rBracket.getWidth(), 
				contentBox.getHeight());
		setminiSize(lBracket.getWidth() + contentBox.getWidth() + rBracket.getWidth(), 
				contentBox.getHeight());
		
	}

	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }) };
	}

}
