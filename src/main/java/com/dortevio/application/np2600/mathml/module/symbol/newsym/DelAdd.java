/*
 * Symbol box that draws three strokes on a grid of 11 units across its width and 18 units down its
 * height. The box is 20 by 23 at scale 2 and 12 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 加上减号
 *
 */
public class DelAdd extends SymbolBox {
    
	
	private CommonPaint mPaint = null;
	
	public DelAdd(HandleMathML pHandle) {
		super(pHandle);
		if(pHandle.getScale() == 2){
    		setSize(20, 23);
    		setminiSize(20, 23);
    	}else{
    		setSize(12, 14);
    		setminiSize(12, 14);
    	}
		mPaint = new CommonPaint();
	}
	
	@Override
    public void paint(Canvas g) {
    	super.paint(g);
    	double lDynamic_x = 11;
    	double lDynamic_y = 18;
    	double lSize_x = this.width / lDynamic_x;
    	double lSize_y = this.height / lDynamic_y;
    	
    	int mScale = 1;
    	// The two horizontal strokes both run from unit 1 to unit 9 across. The first sits at row
    	// 3 and the second at row 10.
    	g.drawLine((float)(this.x + 1 * lSize_x * mScale), (float)(this.y + 3 * lSize_y * mScale), (float)(this.x + 9 * lSize_x * mScale), (float)(this.y + 3 * lSize_y * mScale), mPaint);
    	g.drawLine((float)(this.x + 1 * lSize_x * mScale), (float)(this.y + 10 * lSize_y * mScale), (float)(this.x + 9 * lSize_x * mScale), (float)(this.y + 10 * lSize_y * mScale), mPaint);
    	// The vertical stroke at column 5 runs from row 6 to row 16. It crosses the lower
    	// horizontal stroke, and at scale 2 it spans about y+7.7 to y+20.4.
    	g.drawLine((float)(this.x + 5 * lSize_x * mScale), (float)(this.y + 6 * lSize_y * mScale), (float)(this.x + 5 * lSize_x * mScale), (float)(this.y + 16 * lSize_y * mScale), mPaint);
    }
}
