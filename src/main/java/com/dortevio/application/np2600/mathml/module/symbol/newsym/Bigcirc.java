/*
 * Symbol box that draws a stroked circle filling its width and centred vertically in its height.
 * The box is 20 by 23 at scale 2 and 12 by 14 otherwise.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 大圆
 *
 */
public class Bigcirc extends SymbolBox {

	private CommonPaint  mPaint = null;
	public Bigcirc(HandleMathML pHandle) {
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
		// Width is split into 11 units, so 11 units span the full width.
		double lSize_x = this.width / lDynamic_x;
		double lSize_y = this.height / lDynamic_y;
		
		CommonRectF lOval = new CommonRectF();
		lOval.left = x;
		// The circle's diameter equals the width, and the leftover height is split above and
		// below. At scale 2, width 20 and height 23 give top y+1.5 and bottom y+21.5.
		lOval.top = (float) (y + (this.height - 11 * lSize_x) / 2);
		lOval.right = (float) (x + 11 * lSize_x);
		lOval.bottom = (float) ((y + this.height) - (this.height - 11 * lSize_x) / 2);
		
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		mPaint.setAntiAlias(true);
		g.drawOval(lOval, mPaint);
    }
}
