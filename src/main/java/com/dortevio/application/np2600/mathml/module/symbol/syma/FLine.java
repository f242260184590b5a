/*
 * Lays out and draws a fraction with a numerator box and a denominator box in one of two layouts.
 * The layout depends on whether the node's attributes include bevelled with the value true. The
 * stacked layout centres the numerator over a full-width horizontal line with the denominator
 * below it. The bevelled layout puts the numerator at the left, the denominator lower right and a
 * slanted stroke between them. setSpace and paint each scan the attributes on their own; setSpace
 * sizes the children's spacing for the chosen layout, and paint places and draws them.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 分数线
 * <br>分子与分母之间是分数线，横向居中
 */
public class FLine extends SymbolBox{
	/**
	 * 分子（numerator）部分
	 */
	private BoxBasic numerator;
	/**
	 * 分母（denominator）部分
	 */
	private BoxBasic denominator;
	/**
	 * 画笔
	 */
	private CommonPaint mPaint = null;
	/**
	 * 区域
	 */
	private CommonRectF mRF = null;
	/**
	 * 缩放倍数
	 */
	private int scale;
	
	public FLine(HandleMathML handle) {
		super(handle);
		// The scale is kept for the bevelled stroke width in paint.
		scale = handle.getScale();
		float w = 5 * scale;
		float h = 16 * scale;
		setSize(w, h);
		setminiSize(w, h);
		
		addBox();
		resize();
		
		// The numerator is the main child, and the two children are linked as each other's
		// neighbour below and above.
		mainChild = numerator;
		numerator.setSouth(denominator);
		denominator.setNorth(numerator);
		
		mPaint = new CommonPaint();
	}
	
	@Override
	public void addBox() {
		numerator = BoxBasic.createStandardBox(handle);
		numerator.setID("#001#");
		numerator.setParent(this);
		children.put(numerator.getID(), numerator);
		
		denominator = BoxBasic.createStandardBox(handle);
		denominator.setID("#002#");
		denominator.setParent(this);
		children.put(denominator.getID(), denominator);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		float ie1 = denominator.getHeight();
		float ie2 = numerator.getHeight();
		if(ie2 > ie1){
			ie2 = ie2;
		}
		
		//获取两式的字号差
		ie1 = numerator.getFont();
		ie2 = this.getParent().getFont();
		// ie3 is how far the numerator's font is from the parent's, before the numerator is set to
		// the parent's font below.
		float ie3 = ie1-ie2;
		
		BoxBasic bb = numerator.getChildren().get("#001#");
		numerator.setLocation(x + (this.getWidth()-numerator.getWidth())/2, y + this.height/2 - numerator.getHeight() - 2 + (bb == null?ie3:0)/2 - 1);
		numerator.setFont(this.getParent().getFont());
		// If the text attributes set no colour on the paint, black is used.
		if(!getTextAttr().setTextColor(mPaint)){
			mPaint.setColor(Color.BLACK);
		}
		Node n = getTextAttr().getNode();
		String s = "";
		String s1 = "";
		if (n != null) {
			// If the node has no attributes, the parent node's attributes are read instead, so a
			// node with no attributes needs a parent. The scan stops at a bevelled attribute,
			// otherwise only the last attribute's name and value remain after the loop.
			// setSpace repeats this scan, and the two must agree.
			NamedNodeMap map = n.getAttributes();
			int size = map.getLength();
			
			if (size == 0) {
				map = n.getParentNode().getAttributes();
				size = map.getLength();
			}
			
			for(int i = 0; i < size; i++) {
				s = map.item(i).getNodeName();
				s1 = map.item(i).getNodeValue();
				if (s.equals("bevelled")) break;
			}
		}
		
		ie1 = this.getParent().getFont();
		ie2 = denominator.getFont();
		ie3 = ie1-ie2;
		bb = denominator.getChildren().get("#001#");
		// Only an attribute named bevelled with the value exactly true picks the slanted layout.
		// Any other value, or no such attribute, gives the stacked layout.
		if (s.equals("bevelled") && s1.equals("true")) {			
			// Bevelled: the numerator sits at the left edge with its bottom at the box's
			// mid-height. The denominator sits at the right edge, starting where the numerator
			// ends vertically.
			numerator.setLocation(x , y + this.height / 2 - numerator.getHeight());
			numerator.paint(g);
		   
		   denominator.setLocation(x + getWidth() - denominator.getWidth(), numerator.getY() + numerator.getHeight());
		   
		   float x1 = 0,y1 = 0;
		   float x2 = 0,y2 = 0;
		   // ix, iy is the midpoint of the gap between the numerator's bottom-right corner and the
		   // denominator's top-left corner, and the stroke passes through it.
		   float ix = numerator.getX() + numerator.getWidth() + (denominator.getX() - (numerator.getX() + numerator.getWidth()))/2;
		   float iy = numerator.getY() + numerator.getHeight() + (denominator.getY() - (numerator.getY() + numerator.getHeight()))/2;
		   // When the numerator is narrower, the stroke starts below the numerator's centre at the
		   // denominator's bottom and is extended through the midpoint up to the numerator's top.
		   // For example, a numerator at (0,0) of size 10 by 10 and a denominator at (20,10) of
		   // size 20 by 10 give midpoint (15,10) and a stroke from (5,20) to (25,0).
		   if(numerator.getWidth() < denominator.getWidth()){
			   x1 = numerator.getX() + numerator.getWidth()/2;
			   y1 = denominator.getY() + denominator.getHeight();
			   y2 = numerator.getY();
			   // When y1 equals iy the slope would divide by zero, so x2 is x1 mirrored about ix.
			   if (y1 != iy) {
				   x2 = ix + ((ix-x1)/(y1-iy))*(iy-y2);
			   } else {
				   x2 = ix + ((ix-x1));
			   }
			   
		   }else{
			   // Otherwise the stroke ends above the denominator's centre at the numerator's top
			   // and is extended back through the midpoint to the denominator's bottom.
			   x2 = denominator.getX() + denominator.getWidth()/2;
			   y2 = numerator.getY();
			   y1 = denominator.getY() + denominator.getHeight();
			   // The same zero-division guard applies, mirroring x2 about ix.
			   if (iy != y2) {
				   x1 = ix - ((x2-ix)/(iy-y2))*(y1-iy);
			   } else {
				   x1 = ix - ((x2-ix));
			   }
		   }
		   
		   mPaint.setStrokeWidth(1 * scale);
		   mPaint.setAntiAlias(true);
		   g.drawLine(x1, y1, x2, y2, mPaint);
		} else {
			// Stacked: the numerator is centred at the top, the line runs 2 units below it across
			// the full width, and the denominator is centred 4 units below the numerator.
			numerator.setLocation(x + (width - numerator.getWidth()) / 2, y);
			numerator.paint(g);
			
			//绘制分数线
			g.drawLine(x, y + numerator.getHeight() + 2, x + getWidth() - 1, y + numerator.getHeight() + 2, mPaint);
			
			denominator.setLocation(x + ((width - denominator.getWidth())/2), y + numerator.getHeight() + 4);
		}
		
		denominator.paint(g);
	}

	@Override
	public void setSpace() {
		Node n = getTextAttr().getNode();
		String s = "";
		String s1 = "";
		if (n != null) {
			NamedNodeMap map = n.getAttributes();
			int size = map.getLength();
			
			if (size == 0) {
				map = n.getParentNode().getAttributes();
				size = map.getLength();
			}
			
			for(int i = 0; i < size; i++) {
				s = map.item(i).getNodeName();
				s1 = map.item(i).getNodeValue();
				if (s.equals("bevelled")) break;
			}
		}
		
		if (s.equals("bevelled") && s1.equals("true")) {
			float w1 = numerator.getWidth();
			float w2 = denominator.getWidth();
			// Bevelled: both children get the narrower width, plus 2 when the numerator is the
			// narrower one; widths 10 and 20 give 12.
			float w3 = w1 < w2 ? w1 + 2 : w2;
			
			numerator.setHspace(w3);
			denominator.setHspace(w3);
			numerator.setVspace(denominator.getHeight() + 4);
		} else {
			float w1 = numerator.getWidth();
			float w2 = denominator.getWidth();
			// Stacked: each child's hspace pads it to the wider width; with widths 10 and 20 the
			// numerator gets 10 and the denominator 0. Each vspace is the other child's height
			// plus the 4-unit gap used in paint.
			float w3 = w1 > w2 ? w1 : w2;
			
			numerator.setHspace(w3 - numerator.getWidth());
			numerator.setVspace(denominator.getHeight() + 4);
			
			denominator.setHspace(w3 - denominator.getWidth());
			denominator.setVspace(numerator.getHeight() + 4);
			
		}
		
		// The split above matches the fraction line, which paint draws the numerator height plus 2
		// below the top.
		setOverh(numerator.getHeight() + 2);
		setUnderh(denominator.getHeight() + 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The IDs must match those set in addBox.
		return new MathMLParseTemplet[] {
			new MathMLParseTemplet("#001#", new String[] {"mrow"}),
			new MathMLParseTemplet("#002#", new String[] {"mrow"})
		};
	}

}
