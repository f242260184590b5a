/*
 * Lays out a definite integral from left to right: the integral sign, upper and lower limits
 * stacked beside it, the integrand, the letter d and the variable. The constructor scales a 29.5
 * by 15.5 base size by the handle scale and creates two small limit boxes and two standard boxes
 * in addBox. After resize it links all four as neighbours, with the integrand as main child.
 * allotMathML_to_children routes parts of a MathML node to the four boxes by ID. paint places them
 * along a running pen, and setSpace reserves room using the wider limit.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 带积分上限和积分下限的积分
 * 
 */
public class Calculus2 extends SymbolBox {

	private BoxBasic upperLimit;
	private BoxBasic lowerLimit;
	private BoxBasic integrand;
	private BoxBasic variable;
	
	private CommonPaint mPaint = null;

	public Calculus2(HandleMathML handle) {
		super(handle);

		int scale = handle.getScale();
		float w = 29.5f * scale;
		float h = 15.5f * scale;
		setSize(w, h);
		setminiSize(w, h);

		addBox();
		resize();

		mainChild = integrand;
		
		upperLimit.setSouth(lowerLimit);
		upperLimit.setEast(integrand);
		lowerLimit.setNorth(upperLimit);
		lowerLimit.setEast(integrand);
		integrand.setWest(upperLimit);
		integrand.setEast(variable);
		variable.setWest(integrand);
		
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		upperLimit = BoxBasic.createSmallBox(handle);
		upperLimit.setID("#001#");
		upperLimit.setParent(this);
		children.put(upperLimit.getID(), upperLimit);

		lowerLimit = BoxBasic.createSmallBox(handle);
		lowerLimit.setID("#002#");
		lowerLimit.setParent(this);
		children.put(lowerLimit.getID(), lowerLimit);
		
		integrand = BoxBasic.createStandardBox(handle);
		integrand.setID("#003#");
		integrand.setParent(this);
		children.put(integrand.getID(), integrand);
		
		variable = BoxBasic.createStandardBox(handle);
		variable.setID("#004#");
		variable.setParent(this);
		children.put(variable.getID(), variable);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));

		// The scale 2 and scale 3 branches are identical. Other scales use lower sign and d
		// baselines (+10 instead of +13 over the height), and gaps of 8 instead of 10 after the
		// sign and 8 instead of 15 after d.
		float tx = x + 2;
		if (handle.getScale() == 2) {
			g.drawText("∫", tx, y + (getHeight() + 13) / 2, mPaint);
			
			tx += (13 - 3);
			// The two limits and a 3-unit gap are centred as one group. For example, a height of
			// 31 with limits 10 and 8 tall puts the upper limit at y+5 and the lower at y+18.
			upperLimit.setLocation(tx, y
					+ (getHeight() - upperLimit.getHeight()
							- lowerLimit.getHeight() - 3) / 2);
			upperLimit.paint(g);
			
			lowerLimit.setLocation(tx, upperLimit.getY()
					+ upperLimit.getHeight() + 3);
			lowerLimit.paint(g);
			
			// The pen moves past the wider limit plus 2, so the integrand clears both limits.
			if (upperLimit.getWidth() > lowerLimit.getWidth())
				tx += (upperLimit.getWidth() + 2);
			else
				tx += (lowerLimit.getWidth() + 2);
			
			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 13) / 2, mPaint);
			
			tx += (18 - 3);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);
		} else if (handle.getScale() == 3) {
			g.drawText("∫", tx, y + (getHeight() + 13) / 2, mPaint);
			
			tx += (13 - 3);
			upperLimit.setLocation(tx, y
					+ (getHeight() - upperLimit.getHeight()
							- lowerLimit.getHeight() - 3) / 2);
			upperLimit.paint(g);
			
			lowerLimit.setLocation(tx, upperLimit.getY()
					+ upperLimit.getHeight() + 3);
			lowerLimit.paint(g);
			
			if (upperLimit.getWidth() > lowerLimit.getWidth())
				tx += (upperLimit.getWidth() + 2);
			else
				tx += (lowerLimit.getWidth() + 2);

			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 13) / 2, mPaint);
			
			tx += (18 - 3);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);
		} else {
			g.drawText("∫", tx, y + (getHeight() + 10) / 2, mPaint);
			
			tx += (11 - 3);
			upperLimit.setLocation(tx, y
					+ (getHeight() - upperLimit.getHeight()
							- lowerLimit.getHeight() - 3) / 2);
			upperLimit.paint(g);
			
			lowerLimit.setLocation(tx, upperLimit.getY()
					+ upperLimit.getHeight() + 3);
			lowerLimit.paint(g);
			
			if (upperLimit.getWidth() > lowerLimit.getWidth())
				tx += (upperLimit.getWidth() + 2);
			else
				tx += (lowerLimit.getWidth() + 2);

			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 10) / 2, mPaint);
			
			tx += (11 - 3);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);
		}

	}

	@Override
	public void setSpace() {
		// Each limit reserves width for the integrand and variable plus padding. The integrand and
		// variable each reserve the other's width, the wider limit hs and more padding. Padding is
		// 20 and 25 at scale 2 or more, and 18 and 18 otherwise.
		if (handle.getScale() >= 2) {
			upperLimit.setHspace(integrand.getWidth() + variable.getWidth()
					 + 20);
			lowerLimit.setHspace(integrand.getWidth() + variable.getWidth()
					 + 20);
			float hs = 0;
			if (upperLimit.getWidth() > lowerLimit.getWidth())
				hs = upperLimit.getWidth();
			else
				hs = lowerLimit.getWidth();

			integrand.setHspace(variable.getWidth() + hs + 25);
			variable.setHspace(integrand.getWidth() + hs + 25);
			upperLimit.setVspace(lowerLimit.getHeight() + 3);
			lowerLimit.setVspace(upperLimit.getHeight() + 3);
			setOverh(upperLimit.getHeight() + 2);
			setUnderh(lowerLimit.getHeight() + 1);
		} else {
			upperLimit.setHspace(integrand.getWidth() + variable.getWidth()
					 + 18);
			lowerLimit.setHspace(integrand.getWidth() + variable.getWidth()
					 + 18);
			float hs = 0;
			if (upperLimit.getWidth() > lowerLimit.getWidth())
				hs = upperLimit.getWidth();
			else
				hs = lowerLimit.getWidth();

			integrand.setHspace(variable.getWidth() + hs + 18);
			variable.setHspace(integrand.getWidth() + hs + 18);
			upperLimit.setVspace(lowerLimit.getHeight() + 3);
			lowerLimit.setVspace(upperLimit.getHeight() + 3);
			setOverh(upperLimit.getHeight() + 2);
			setUnderh(lowerLimit.getHeight() + 1);
		}
	}

	
	
	@Override
	public void allotMathML_to_children(Node node) {
		// msubsup:第一个子元素为msubsup的基，第二个子元素为被标注的下标，第三个子元素为被标注的上标
		
		NodeList nodeList=node.getChildNodes();

        // The node must have at least four child nodes; item returns null past the end, so the
        // getChildNodes call would then throw. Child 0 carries the sign and its limits, and
        // children 1 and 3 feed the integrand and the variable.
        NodeList node1=nodeList.item(1).getChildNodes();//被积函数
        NodeList node2=nodeList.item(3).getChildNodes();//积分变量
       
        nodeList=nodeList.item(0).getChildNodes();//积分号及其上下限

        // Within child 0, item 1 is read as the lower limit and item 2 as the upper, in msubsup's
        // subscript-then-superscript order. The upper limit therefore goes to #001# and the lower
        // to #002#.
        NodeList node3=nodeList.item(1).getChildNodes();//下限
        NodeList node4=nodeList.item(2).getChildNodes();//上限
        
  
        children.get("#001#").allotMathML_to_children(node4);
        children.get("#002#").allotMathML_to_children(node3);
        children.get("#003#").allotMathML_to_children(node1);
        children.get("#004#").allotMathML_to_children(node2);

	}

}
