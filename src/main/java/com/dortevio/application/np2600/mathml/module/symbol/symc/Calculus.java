/*
 * Lays out an indefinite integral from left to right: an integral sign, an integrand box, the
 * letter d and a variable box. The constructor uses a fixed 61 by 30 size, or 25 by 12 when the
 * handle scale is 1. It then creates both standard boxes in addBox, resizes, makes the integrand
 * the main child and links the boxes as east and west neighbours. paint draws the glyphs at the
 * symbol font size and centres each box vertically. setSpace sizes the layout from whichever box
 * is taller.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 不带积分上限和积分下限的积分
 * 
 */
public class Calculus extends SymbolBox {

	private BoxBasic integrand;
	private BoxBasic variable;
	
	private CommonPaint mPaint = null;

	public Calculus(HandleMathML handle) {
		super(handle);

		float w = 61;
		float h = 30;
		if (handle.getScale() == 1) {
			w = 1 * 25;
			h = 1 * 12;
		}
		setSize(w, h);
		setminiSize(w, h);

		addBox();
		resize();

		mainChild = integrand;
		
		integrand.setEast(variable);
		variable.setWest(integrand);
		
		mPaint = new CommonPaint();

	}

	@Override
	public void addBox() {
		integrand = BoxBasic.createStandardBox(handle);
		integrand.setID("#001#");
		integrand.setParent(this);
		children.put(integrand.getID(), integrand);

		variable = BoxBasic.createStandardBox(handle);
		variable.setID("#002#");
		variable.setParent(this);
		children.put(variable.getID(), variable);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));

		// tx is the running pen position, and each glyph or box advances it. The branches differ
		// only in baselines and gaps. Scales 2 and 3 move 8 after the sign and 13 after d, while
		// any other scale moves 8 after both.
		float tx = x + 2;
		int scale = handle.getScale();
		if (scale == 2) {
			// This baseline sits 5 units below the vertical middle, for example y+20 for a height
			// of 30.
			g.drawText("∫", tx, y + (getHeight() + 10) / 2, mPaint);
			
			tx += (10 - 2);
			
			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 14) / 2, mPaint);
			
			tx += (15 - 2);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);

		} else if (scale == 3) {
			g.drawText("∫", tx, y + (getHeight() + 14) / 2, mPaint);
			
			tx += (10 - 2);
			
			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 14) / 2, mPaint);
			
			tx += (15 - 2);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);

		} else {
			g.drawText("∫", tx, y + (getHeight() + 6) / 2, mPaint);
			
			tx += (8 - 2+2);
			integrand.setLocation(tx, y + (getHeight() - integrand.getHeight()) / 2);
			integrand.paint(g);
			
			tx += integrand.getWidth();
			g.drawText("d", tx, y + (getHeight() + 10) / 2, mPaint);
			
			tx += (10 - 2);
			variable.setLocation(tx, y + (getHeight() - variable.getHeight()) / 2);
			variable.paint(g);
		}

	}

	@Override
	public void setSpace() {

		setOverh(integrand.getHeight() / 2);
		
		// The taller box takes horizontal space equal to the other box's width plus padding, 20 at
		// scale 2 or more and 15 otherwise. The under height follows that taller box. For example,
		// an integrand 20 tall beside a variable 30 tall gives 30 - 10 = 20.
		if (handle.getScale() >= 2) {
			if (integrand.getHeight() > variable.getHeight()) {
				integrand.setHspace(variable.getWidth() + 20);
				setUnderh(integrand.getHeight() / 2);
			} else {
				variable.setHspace(integrand.getWidth() + 20);
				setUnderh(variable.getHeight() - integrand.getHeight()
						/ 2);
			}
		} else {
			if (integrand.getHeight() > variable.getHeight()) {
				integrand.setHspace(variable.getWidth() + 15);
				setUnderh(integrand.getHeight() / 2);
			} else {
				variable.setHspace(integrand.getWidth() + 15);
				setUnderh(variable.getHeight() - integrand.getHeight() / 2);
			}
		}

		integrand.setVspace(0);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// Empty templates alternate with the two boxes, so #001# is the second entry and #002# the
		// fourth.
		MathMLParseTemplet[] node = new MathMLParseTemplet[] {
				new MathMLParseTemplet(),
				new MathMLParseTemplet("#001#", new String[] { "mrow" }),
				new MathMLParseTemplet(),
				new MathMLParseTemplet("#002#", new String[] { "mrow" }), };
		return node;
	}

}
