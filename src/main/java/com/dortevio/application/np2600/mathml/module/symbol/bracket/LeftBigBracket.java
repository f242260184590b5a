/*
 * Draws the left curly brace from five strokes. A quarter arc at the top runs down into a vertical
 * line, a notch points left at mid-height, a second vertical line follows, and a quarter arc
 * closes the bottom. Scales 2 and 3 share one set of offsets, and any other scale uses roughly
 * half of each.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftBigBracket extends Bracket {
	
	private CommonPaint mPaint = null;
	
    public LeftBigBracket( HandleMathML phandle ) {
		
		super( phandle ) ;
		
		setMathTag( "<mo>{</mo>" ) ;
		
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		// One rectangle is reused for the top arc and then for the bottom arc.
		CommonRectF rf = new CommonRectF() ;
		if( handle.getScale() == 2 ){
			rf.set( x + 4, y + 1, x + 9, y + 6 )  ;
			// The arc starts at 180 degrees and sweeps 90, which runs from the rectangle's left
			// point at x+4 up to its top. This joins the vertical stroke, which starts at x+4.
			g.drawArc( rf, 180, 90, false, mPaint ) ;

			g.drawLine( x + 4, y + 3, x + 4, y + height / 2 - 2, mPaint ) ;
			// These two strokes form the notch. They go from x+4 at two above mid-height to x+2 at
			// mid-height, then back to x+4 at two below.
			g.drawLine( x + 4, y + height / 2 - 2, x + 2, y + height / 2, mPaint ) ;
			g.drawLine( x + 2, y + height / 2, x + 4, y + height / 2 + 2, mPaint ) ;
			g.drawLine( x + 4, y + height / 2 + 2, x + 4, y + height - 2, mPaint ) ;
			
			rf.set( x + 4, y + height - 5, x + 9, y + height )  ;
			// The arc starts at 90 degrees and sweeps 90, running from the bottom of the rectangle
			// to its left point at x+4, where the lower vertical stroke ends.
			g.drawArc( rf, 90, 90, false, mPaint ) ;
		}else if( handle.getScale() == 3 ){
			rf.set( x + 4, y + 1, x + 9, y + 6 )  ;
			g.drawArc( rf, 180, 90, false, mPaint ) ;

			g.drawLine( x + 4, y + 3, x + 4, y + height / 2 - 2, mPaint ) ;
			g.drawLine( x + 4, y + height / 2 - 2, x + 2, y + height / 2, mPaint ) ;
			g.drawLine( x + 2, y + height / 2, x + 4, y + height / 2 + 2, mPaint ) ;
			g.drawLine( x + 4, y + height / 2 + 2, x + 4, y + height - 2, mPaint ) ;
			
			rf.set( x + 4, y + height - 5, x + 9, y + height )  ;
			g.drawArc( rf, 90, 90, false, mPaint ) ;
		}else {
			// The small-scale variant puts the spine at x+2 and the notch at x+1, with arcs 2.5
			// pixels across.
			rf.set( x + 2, (float) (y+.5), x + 4.5f, y + 3 )  ;
			g.drawArc( rf, 180, 90, false, mPaint ) ;

			g.drawLine( x + 2, (float) (y+1.5), x + 2, y + height / 2 - 1, mPaint ) ;
			g.drawLine( x + 2, y + height / 2 - 1, x + 1, y + height / 2, mPaint ) ;
			g.drawLine( x + 1, y + height / 2, x + 2, y + height / 2 + 1, mPaint ) ;
			g.drawLine( x + 2, y + height / 2 + 1, x + 2, y + height - 1, mPaint ) ;
			
			rf.set( x + 2, (float) (y+height-2.5), x + 4.5f, y + height )  ;
			g.drawArc( rf, 90, 90, false, mPaint ) ;
		}
	}

}
