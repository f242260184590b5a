/*
 * Draws the left square bracket "[" as a top bar, a vertical spine and a bottom bar. At scale 2
 * the bottom bar sits 4 pixels above the box bottom, and at scale 3 it sits 1 pixel above. Any
 * other scale uses half-pixel coordinates, with the spine at x+1.5 and the bars ending at x+3.5.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftMiddleBracket extends Bracket {
	
	private CommonPaint mPaint = null;

    public LeftMiddleBracket( HandleMathML phandle ) {
		super( phandle ) ;
		setMathTag( "<mo>[</mo>" ) ;
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( handle.getScale() == 2 ){
			g.drawLine( x + 3, y + 1, x + 7, y + 1, mPaint ) ;
			g.drawLine( x + 3, y + 1, x + 3, y + height - 4, mPaint ) ;
			g.drawLine( x + 3, y + height - 4, x + 7, y + height - 4, mPaint ) ;
		}else if( handle.getScale() == 3 ){
			g.drawLine( x + 3, y + 1, x + 7, y + 1, mPaint ) ;
			g.drawLine( x + 3, y + 1, x + 3, y + height - 1, mPaint ) ;
			g.drawLine( x + 3, y + height - 1, x + 7, y + height - 1, mPaint ) ;
		}else {
			// The three small-scale strokes share endpoints, so the bracket is drawn as one
			// continuous outline.
			g.drawLine((float) (x+1.5), (float) (y+.5), (float) (x+3.5), (float) (y+.5), mPaint ) ;
			g.drawLine((float) (x+1.5), (float) (y+.5), (float) (x+1.5), (float) (y+height-.5), mPaint ) ;
			g.drawLine((float) (x+1.5), (float) (y+height-.5), (float)(x+3.5), (float) (y+height-.5), mPaint ) ;
		}
	}

}
