/*
 * Draws the left parenthesis as two arcs of slightly different ellipses, which thickens the
 * stroke. The ellipse width is derived from a base width w, and both the start angle and the sweep
 * depend on the scale.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.HandleMathML;

public class LeftSmallBracket extends Bracket {
	
	private CommonPaint mPaint = null;
	
	public LeftSmallBracket( HandleMathML phandle ) {
		
		super( phandle ) ;
		
		setMathTag( "<mo>(</mo>" ) ;
		
		mPaint = new CommonPaint() ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		// w is 14 unless the scale is 1, where it is 5. With w = 14, the oval spans x+2.6 to
		// x+30.6, so only its left side falls near the glyph.
		float w = 14f;
		float h = height ;
		int n = handle.getScale() ;
		if( n == 1 ){
			w = 5f;
		}
		CommonRectF oval = new CommonRectF();
		oval.left = x + 2 * w / 5 - 3 ;
		oval.top = y + 3 ;
		oval.right = x + 12 * w / 5 - 3 ;
		oval.bottom = y + h - 4 ;
		mPaint.setStyle( CommonPaint.CommonStyle.STROKE ); 
		mPaint.setAntiAlias( true );
		// The sweep is always centred on 180 degrees. For example, scale 2 starts at 135 and
		// sweeps 90, ending at 225, while scale 3 covers 130 to 230.
		g.drawArc( oval, 145 - n * 5, n * 10 + 70, false, mPaint );
		
		// This second oval is 1 pixel narrower on each side, so its arc lies just inside the first
		// one.
		oval.left = x + 2 * w / 5 + 1 - 3 ;
		oval.top = y + 3;
		oval.right = x + 12 * w / 5 - 1 - 3 ;
		oval.bottom = y + h - 4 ;
		g.drawArc( oval, 145 - n * 5, n * 10 + 70, false, mPaint );
	}

}
