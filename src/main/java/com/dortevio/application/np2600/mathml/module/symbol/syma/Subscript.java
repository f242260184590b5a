/*
 * Places a small subscript box at the lower right of a standard base box, overlapping the base
 * vertically by ey; paint and setSpace compute ey the same way and must be kept in step.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Subscript extends SymbolBox{
	
	private BoxBasic baseBox;
	private BoxBasic subBox;
	
	public Subscript(HandleMathML handle) {
		super(handle);
		int scale=handle.getScale();
		
		float w=scale*9;
		float h;
		// Scale 3 gets a taller starting height, 36 instead of 27.
		if (scale == 3) {
			h=scale*12;
		} else {
			h=scale*9;
		}
		
		setSize(w, h);
		setminiSize(w, h);
				
		addBox();
		resize();
		
		mainChild=baseBox;
		
		baseBox.setEast(subBox);
		subBox.setWest(baseBox);
	}

	public void addBox() {
		
		baseBox = BoxBasic.createStandardBox(handle);
		baseBox.setID("#001#");
		baseBox.setParent(this);
		this.children.put(baseBox.getID(), baseBox);		
		
		subBox = BoxBasic.createSmallBox(handle);
		subBox.setID("#002#");
		subBox.setParent(this);
		this.children.put(subBox.getID(), subBox);		
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		
		
		// ey is half the subscript height, or a quarter of the base height when the base is no
		// taller than that half, e.g. sub 20 and base 30 give ey 10, while sub 20 and base 8 give
		// ey 2.
		float ey = subBox.getHeight() / 2;
		if(baseBox.getHeight()<=ey){
		  ey = baseBox.getHeight() / 4;
		}
		
		baseBox.setLocation(x, y);
		baseBox.paint(g);
		
		// The subscript overlaps the base's right edge by one pixel and its top sits ey above the
		// base's bottom.
		subBox.setLocation(x+baseBox.getWidth()-1, y+baseBox.getHeight()-ey);
		subBox.paint(g);
		
	}

	@Override
	public void setSpace() {
		float ey = subBox.getHeight()/2;
		if(baseBox.getHeight()<=ey)
			ey = baseBox.getHeight()/4;
		
		baseBox.setHspace(subBox.getWidth());
		baseBox.setVspace(subBox.getHeight()-ey);

		subBox.setHspace(baseBox.getWidth());
		subBox.setVspace(baseBox.getHeight()-ey);
		
		setOverh(baseBox.getHeight()/2);
		// Below the base's middle the symbol extends half the base plus the part of the subscript
		// hanging under it.
		setUnderh(baseBox.getHeight()/2+subBox.getHeight()-ey);
	}
	
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] parseTemplets={
		    	new MathMLParseTemplet("#001#",new String[] { "mrow" }),
		    	new MathMLParseTemplet("#002#",new String[] { "mrow" }),
		    };
		return parseTemplets;
	}

}
