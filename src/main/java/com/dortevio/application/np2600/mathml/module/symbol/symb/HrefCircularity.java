/*
 * Draws an inverted V, a caret-like hat, over one child box, with its apex centred and its legs
 * reaching the child's edges. The child is placed 8 px below the top, and setSpace adds those 8 px
 * to the height above the child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symb;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class HrefCircularity extends SymbolBox{
	private BoxBasic childBox; 
	private CommonPaint mPaint = null;

	public HrefCircularity(HandleMathML handle) {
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
		
		double tempW = this.childBox.getWidth();
		double center = tempW/2;
		
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		mPaint.setAntiAlias(true);
		// Each leg is drawn twice, the second line one pixel inward at the apex and at the foot,
		// which thickens the stroke. With a child 20 wide at x=0, y=0 the outer legs run from
		// (10,1) to (0,7) and (20,7), and the inner ones from (9,1) to (1,7) and from (11,1) to
		// (19,7).
		g.drawLine((float)(this.x+center),this.y+1,this.x,this.y+7,mPaint);
		g.drawLine((float)(this.x+center-1),this.y+1,this.x+1,this.y+7,mPaint);
		g.drawLine((float)(this.x+center),this.y+1,(float)(this.x+tempW),this.y+7,mPaint);
		g.drawLine((float)(this.x+center+1),this.y+1,(float)(this.x+tempW-1),this.y+7,mPaint);	

		childBox.setLocation(this.x,this.y+8);
		childBox.paint(g);
	}

	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(8);
		
		this.setOverh(childBox.getHeight()/2+8);
		this.setUnderh(childBox.getHeight()/2);
	}
	
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] templet = new MathMLParseTemplet[2];
		
		templet[0] = new MathMLParseTemplet("#001#",new String[]{"mrow"});
		templet[1] = new MathMLParseTemplet();
		
		return templet;
	}
}
