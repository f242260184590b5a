/*
 * Draws two MathML rows, "#001#" and "#002#", separated by a comma and enclosed by a left and a
 * right bracket glyph. The constructor sets a placeholder size, creates both rows through addBox,
 * makes the left row the main child and records each row as the other's horizontal neighbour.
 * setSpace and paint both use a comma gap of 6*scale. The width is left bracket + left row + gap +
 * right row + right bracket, and the height comes from the left row. paint aligns against the
 * parent using the left row, then draws each piece from left to right.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 
 * 两个节点的中括号
 *
 */
public class MiddleBracketTwoNode extends SymbolBox {
// ----------------属性  -----------------------
	/**
	 * 逗号连接的前半部
	 */
	private BoxBasic leftContentBox;
	
	/**
	 * 逗号连接的后半部
	 */
	private BoxBasic rightContentBox;
	
	/**
	 * Paint used only to draw the comma text.
	 */
	private CommonPaint mPaint = null;
	
	/**
	 * Horizontal gap reserved for the comma, set to 6*scale in both setSpace and paint; paint also
	 * uses it to lift the comma's baseline.
	 */
	private float douhaoWidth = 0;
	
	private String douhao = new String(",");
	
	Bracket lBracket;
	
	Bracket rBracket;
// ----------------方法  -----------------------
	@Override
	public void addBox() {
		leftContentBox = BoxBasic.createStandardBox(handle);
		leftContentBox.setID("#001#");
		leftContentBox.setParent(this);
		children.put(leftContentBox.getID(), leftContentBox);
		
		rightContentBox = BoxBasic.createStandardBox(handle);
		rightContentBox.setID("#002#");
		rightContentBox.setParent(this);
		children.put(rightContentBox.getID(), rightContentBox);
		
	}
	/**
	 * 构造函数
	 * @param handle
	 */
	public MiddleBracketTwoNode(HandleMathML handle) {
		super(handle);
		lBracket = new LeftMiddleBracket(this.handle);
		rBracket = new RightSmallBracket(this.handle);
		int scale = handle.getScale();
		float f = 16;
		f *= scale;
		setSize(5*scale, f);
		setminiSize(5*scale, f);
		this.addBox();
		this.resize();
		mainChild = leftContentBox;
		// Links the two rows as east and west neighbours of each other.
		leftContentBox.setEast(rightContentBox);
		rightContentBox.setWest(leftContentBox);
		mPaint = new CommonPaint();
		
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		leftContentBox.setLocation(x, y);
		// The vertical offset is taken from the left row alone; the right row gets the same y so
		// both rows sit on one line.
		float m = getDeltaInTwoBox(getParent(), leftContentBox);
		leftContentBox.setLocation(x, y + m);
		rightContentBox.setLocation(x, y + m);
		setLocation(x, y + m);
		
		douhaoWidth = 6 * handle.getScale();
		lBracket.setLocation(x, y);
		lBracket.paint(g);
		leftContentBox.setLocation(x + lBracket.getWidth(), y);
		leftContentBox.setFont(getParent().getFont());
		leftContentBox.paint(g);
		// The gap is 6*scale, so the comma and the right row are drawn only when scale is
		// positive; the right bracket is placed either way.
		if(douhaoWidth > 0) {
			// The comma starts at the left row's right edge, with its baseline half the gap above
			// the row's bottom; at scale 2 the gap is 12, so the baseline sits 6 above the bottom.
			g.drawText(douhao, leftContentBox.getX() + leftContentBox.getWidth(),  
				(leftContentBox.getY() + leftContentBox.getHeight() - douhaoWidth/2), mPaint);
		
	        
			// The right row starts one gap past the left row's right edge and shares the left
			// row's y.
			rightContentBox.setLocation(leftContentBox.getX() + leftContentBox.getWidth() + douhaoWidth, leftContentBox.getY());
			rightContentBox.setFont(getParent().getFont());
			rightContentBox.paint(g);
		}
		// Right bracket x = left row's right edge + gap + right row's width, the same terms that
		// setSpace adds up.
		rBracket.setLocation(leftContentBox.getX() + leftContentBox.getWidth()  + douhaoWidth + rightContentBox.getWidth(), y);
		rBracket.paint(g);
	}

	public void setSpace() {
		// Recomputed here so the measured width uses the same gap that paint draws.
		douhaoWidth = 6 * handle.getScale();
		setSize(lBracket.getWidth() + leftContentBox.getWidth() + douhaoWidth + 
				rightContentBox.getWidth() + rBracket.getWidth(), 
				leftContentBox.getHeight());
		setminiSize(lBracket.getWidth() + leftContentBox.getWidth() + douhaoWidth + 
				rightContentBox.getWidth() + rBracket.getWidth(), 
				leftContentBox.getHeight());
		
	}

	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[] {
				new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet("#002#", new String[] { "mrow" }) };
	}

}
