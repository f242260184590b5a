/*
 * Symbol box that draws a closed four-sided outline on a grid of 11 units across its width and 18
 * units down its height. The box is 20 by 23 at scale 2 and 12 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 平面
 *
 */
public class Flatness extends SymbolBox {

	private CommonPaint mPaint = null;
	public Flatness(HandleMathML pHandle) {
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
    	// The top edge runs along row 7 from column 4 to column 10. At scale 2 this is about x+7.3
    	// to x+18.2 at y+8.9.
    	g.drawLine((float)(this.x + 4 * lSize_x * mScale), (float)(this.y + 7 * lSize_y * mScale), (float)(this.x + 10 * lSize_x * mScale), (float)(this.y + 7 * lSize_y * mScale), mPaint);
    	// The two slanted sides both shift 2 columns left going down. They join the top edge's
    	// ends to the bottom edge, which spans columns 2 to 8 on row 11, so the shape is a
    	// parallelogram.
    	g.drawLine((float)(this.x + 4 * lSize_x * mScale), (float)(this.y + 7 * lSize_y * mScale), (float)(this.x + 2 * lSize_x * mScale), (float)(this.y + 11 * lSize_y * mScale), mPaint);
    	g.drawLine((float)(this.x + 10 * lSize_x * mScale), (float)(this.y + 7 * lSize_y * mScale), (float)(this.x + 8 * lSize_x * mScale), (float)(this.y + 11 * lSize_y * mScale), mPaint);
    	g.drawLine((float)(this.x + 2 * lSize_x * mScale), (float)(this.y + 11 * lSize_y * mScale), (float)(this.x + 8 * lSize_x * mScale), (float)(this.y + 11 * lSize_y * mScale), mPaint);
    }
}
