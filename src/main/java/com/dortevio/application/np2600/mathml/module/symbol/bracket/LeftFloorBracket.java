/*
 * Draws the left floor bracket as a vertical line down the left side plus a short bar along the
 * bottom. At scale 2 the bar sits 3 pixels above the box bottom, and at scale 3 it sits 1 pixel
 * above. Any other scale uses half-pixel coordinates. The stroke color comes from the text
 * attributes, with black as the fallback.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftFloorBracket extends Bracket {
	
	private CommonPaint mPaint = null;

    public LeftFloorBracket( HandleMathML phandle ) {
		
		super( phandle ) ;
		
		setMathTag( "<mo>&lfloor;</mo>" ) ;
		
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		if( handle.getScale() == 2 ){
			g.drawLine( x + 3, y + 1, x + 3, y + height - 3, mPaint ) ;
			g.drawLine( x + 3, y + height - 3, x + 8, y + height - 3, mPaint ) ;
		}else if( handle.getScale() == 3 ){
			g.drawLine( x + 3, y + 1, x + 3, y + height - 1, mPaint ) ;
			g.drawLine( x + 3, y + height - 1, x + 8, y + height - 1, mPaint ) ;
		}else {
			g.drawLine( (float)(x + 1.5), (float) (y+.5), (float)(x+1.5), (float)(y+height-.5), mPaint ) ;
			g.drawLine((float)(x + 1.5), (float)(y+height-.5), x+4, (float)(y+height-.5), mPaint ) ;
		}
	}

}
