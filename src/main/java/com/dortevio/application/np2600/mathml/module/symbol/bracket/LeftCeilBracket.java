/*
 * Draws the left ceiling bracket as a short top bar plus a vertical line down the left side.
 * Scales 2 and 3 use identical coordinates, with the spine at x+3 and the bar reaching x+8. Any
 * other scale uses half-pixel coordinates at about half size. The stroke color comes from the text
 * attributes, with black as the fallback.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftCeilBracket extends Bracket {

	private CommonPaint mPaint = null;
	
    public LeftCeilBracket( HandleMathML phandle ) {
		super( phandle ) ;
		setMathTag( "<mo>&lceil;</mo>" ) ;
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		
		if( handle.getScale() == 2 ){
			g.drawLine( x + 3, y + 1, x + 8, y + 1, mPaint ) ;
			g.drawLine( x + 3, y + 1, x + 3, y + height - 1, mPaint ) ;
		}else if( handle.getScale() == 3 ){
			g.drawLine( x + 3, y + 1, x + 8, y + 1, mPaint ) ;
			g.drawLine( x + 3, y + 1, x + 3, y + height - 1, mPaint ) ;
		}else {
			g.drawLine( (float) (x + 1.5), (float) (y+.5), x + 4, (float) (y+.5), mPaint ) ;
			g.drawLine( (float)(x + 1.5), (float) (y+.5), (float) (x + 1.5), (float) (y+height-.5), mPaint ) ;
		}
	}

}
