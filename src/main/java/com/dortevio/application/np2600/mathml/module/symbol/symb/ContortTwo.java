/*
 * Draws two identical pixel marks side by side just right of one child box, and paints the child
 * at the symbol's origin. Each mark is a five-point column with a three-point column beside it, so
 * it is thicker at the top. setSpace reserves horizontal spacing for the marks instead of a
 * vertical gap.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class ContortTwo extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public ContortTwo(HandleMathML handle) {
		super(handle);		
		int scale = handle.getScale();
		float w = 5*scale;
		float h = 14*scale;
		this.setSize(w,h);
		this.setminiSize(w, h); 
				
		this.addBox();
		this.resize();
		
		mainChild = childBox;
		
		mPaint = new CommonPaint();
	}

	public void addBox(){
		childBox = BoxBasic.createStandardBox(handle);
		childBox.setID("#001#");
		childBox.setParent(this);
		children.put(childBox.getID(),childBox);
	}
	
	public void paint(Canvas g){
		super.paint(g);

		// The first mark uses child width +1 and +2 and the second uses +4 and +5, which leaves a
		// one-pixel gap at +3. With a child 20 wide and x=0 the columns are at 21, 22, 24 and 25.
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+3,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+4,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+1,this.y+5,mPaint);
		
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+2,this.y+3,mPaint);

		g.drawPoint(this.x+this.childBox.getWidth()+4,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+4,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+4,this.y+3,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+4,this.y+4,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+4,this.y+5,mPaint);
		
		g.drawPoint(this.x+this.childBox.getWidth()+5,this.y+1,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+5,this.y+2,mPaint);
		g.drawPoint(this.x+this.childBox.getWidth()+5,this.y+3,mPaint);
		
		childBox.setLocation(this.x,this.y);
		childBox.paint(g);
	}

	public void setSpace() {
		// Horizontal spacing is 7 here, against 4 where only one mark is drawn; this pair reaches
		// five pixels past the child's edge rather than two.
		childBox.setHspace(7);
		childBox.setVspace(0);
		
		this.setOverh(childBox.getHeight()/2);
		this.setUnderh(childBox.getHeight()/2);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] templet = new MathMLParseTemplet[2];
		
		templet[0] = new MathMLParseTemplet("#001#",new String[]{"mrow"});
		templet[1] = new MathMLParseTemplet();
		
		return templet;
	}
}
