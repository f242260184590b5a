/*
 * Draws a left square bracket with a horizontal line through its middle, using the same
 * coordinates at every scale. The bracket spans x+3 to x+7, and its bottom bar sits 3 pixels above
 * the box bottom.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftLineSquareBracket extends Bracket {
	
	private CommonPaint mPaint = null;

    public LeftLineSquareBracket( HandleMathML phandle ) {
		super( phandle ) ;
		setMathTag( "<mo>&leftLineMiddleBracket;</mo>" ) ;
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		g.drawLine( x + 3, y + 1, x + 7, y + 1, mPaint ) ;
		g.drawLine( x + 3, y + 1, x + 3, y + height - 3, mPaint ) ;
		g.drawLine( x + 3, y + height - 3, x + 7, y + height - 3, mPaint ) ;
		// The middle line runs from the box's left edge to 4 pixels short of its width. With the
		// default width of 10, it ends at x+6.
		g.drawLine( x , y + height / 2f, x + width - 4 , y + height / 2f, mPaint ) ;
	}

}
