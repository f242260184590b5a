/*
 * Stacks a small box centred above a standard box, stretching the top box across the bottom box's
 * text when the top holds one particular character.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class OverOneSmall extends SymbolBox{

	private BoxBasic bottomBox;
	private BoxBasic topBox;

	public OverOneSmall(HandleMathML handle) {
		super(handle);
		int scale=handle.getScale();
		
		 float w=scale*5;
		 float h=scale*17;
		 
		 setSize(w, h);
		 setminiSize(w, h);
			
		addBox();
		resize();
				
		// The bottom box is the main child, linked north to the top box.
		mainChild = bottomBox;
		topBox.setSouth(bottomBox);
		bottomBox.setNorth(topBox);
		
	}

	public void addBox() {

		topBox = BoxBasic.createSmallBox(handle);
		topBox.setID("#001#");
		topBox.setParent(this);
		this.children.put(topBox.getID(), topBox);

		bottomBox = BoxBasic.createStandardBox(handle);
		bottomBox.setID("#002#");
		bottomBox.setParent(this);
		this.children.put(bottomBox.getID(), bottomBox);
	}
	
	public void paint(Canvas g) {
		super.paint(g);
		
		// Markers made of three digits between @ signs are stripped before the text is measured,
		// so only the remaining characters count.
		String etext = new String(topBox.getText());
		String e1text = new String(bottomBox.getText());
		int l = 0;
		etext = etext.replaceAll("@[0-9][0-9][0-9]@", "")
				;
		
		// When the top text is exactly the character with code 65079, l becomes the bottom text
		// length and drives both the horizontal scale and a left shift of 6 per character, e.g.
		// bottom text "abc" gives l 3 and an 18-pixel shift; otherwise l stays 0 and the top box
		// is simply centred.
		if (etext.length() == 1 && etext.charAt(0) == 65079) {
		
			l = e1text.replaceAll("@[0-9][0-9][0-9]@", "")
					.length();
			topBox.setTextScale(l);
			topBox.setTextNeedScalesH(true);
		}
		
		topBox.setLocation(x+(getWidth()-topBox.getWidth())/2-l*6, y);
		topBox.paint(g);
		bottomBox.setLocation(x+(getWidth()-bottomBox.getWidth())/2, y+topBox.getHeight());
		bottomBox.paint(g);

	}

	public void setSpace() {
	
		topBox.setHspace(0); 
		
		topBox.setVspace(bottomBox.getHeight());
		bottomBox.setVspace(topBox.getHeight());
		
		// The axis sits at the middle of the bottom box: the top box plus half the bottom counts
		// as over-height, the other half as under-height.
		setOverh(topBox.getHeight() + bottomBox.getHeight() / 2f);
		setUnderh(bottomBox.getHeight() / 2f);
	}

	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] parseTemplets = { new MathMLParseTemplet(
				"#002#", new String[] { "mrow" }), new MathMLParseTemplet(
				"#001#", new String[] { "mrow" }), };
		return parseTemplets;
	}

}
