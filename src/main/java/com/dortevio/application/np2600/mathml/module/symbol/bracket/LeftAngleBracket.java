/*
 * Draws the left angle bracket as two strokes that start at a point on the left at mid-height and
 * run up and down to the right edge. Scales 2 and 3 use the same whole-pixel offsets, and every
 * other scale uses half-size offsets. The stroke color comes from the text attributes, with black
 * as the fallback.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftAngleBracket extends Bracket {
	
	private CommonPaint mPaint = null;
	
	public LeftAngleBracket( HandleMathML phandle ) {
		super( phandle ) ;
		setMathTag( "<mo>&langle;</mo>" ) ;
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		if( handle.getScale() == 2 ){
			g.drawLine( x + 2, y + height / 2, x + 8, y + 1, mPaint ) ;
			g.drawLine( x + 2, y + height / 2, x + 8, y + height - 1, mPaint ) ;
		}else if( handle.getScale() == 3 ){
			g.drawLine( x + 2, y + height / 2, x + 8, y + 1, mPaint ) ;
			g.drawLine( x + 2, y + height / 2, x + 8, y + height - 1, mPaint ) ;
		}else {
			// At small scale the apex sits at x+1 and the arms reach x+4, half a pixel inside the
			// top and bottom edges.
			g.drawLine( x + 1, y + height / 2f, x + 4, (float) (y+.5), mPaint ) ;
			g.drawLine( x + 1, y + height / 2f, x + 4, (float) (y+height-.5), mPaint ) ;
		}
	}   

}
