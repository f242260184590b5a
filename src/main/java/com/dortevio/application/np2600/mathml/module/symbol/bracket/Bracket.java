/*
 * Provides the shared base for bracket glyph boxes and a factory that surrounds an empty box with
 * a matching left and right pair. The constructor gives each glyph a small fixed size by scale,
 * and resize then stretches it to its parent's height, split evenly above and below.
 * createBrackets maps a style code to a left/right pair of glyph classes and passes them to the
 * private overload. That overload builds an mrow box holding the left glyph, an empty child and
 * the right glyph, with the root's select-all flag turned off during the inserts.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Bracket extends SymbolBox {
	
	/**
	 * Style codes 1 through 9. The switch in createBrackets matches the same literal values, not
	 * these fields.
	 */
	public static int smallBracket = 1 ;
	
	public static int middleBracket = 2 ;
	
	public static int bigBracket = 3 ;
	
	public static int angleBrackets = 4 ;
	
	public static int verticalBrackets = 5 ;
	
	public static int verbarBrackets = 6 ;
	
	public static int ceilBrackets = 7 ;
	
	public static int floorBrackets = 8 ;
	
	public static int linesquarebracket = 9;
	
	/**
	 * The default size is 10 wide by 20 tall, scale 1 halves it to 5 by 10, and scale 3 keeps the
	 * default. Size and minimum size are set before addBox and resize, so the glyph keeps this
	 * height whenever it has no parent.
	 */
	public Bracket( HandleMathML phandle ) {
		super( phandle ) ;
		
		float fsw = 10f;
		float fsh = 20f;
		
		if( phandle.getScale() == 1 ) {
			fsw = 5f;
			fsh = 10f;
		} else if( phandle.getScale() == 3 ) {
			fsw = 10f;
			fsh = 20f;
		}
		
		setSize( fsw, fsh ) ;
		setminiSize( fsw, fsh ) ;
		
		addBox() ;
		
		resize() ;
	}
	
	@Override
	public void resize() {
		
		// For example, a parent 30 tall gives this glyph height 30, with 15 above and 15 below the
		// baseline.
		if( parent != null ) {
			
			setHeight( parent.getHeight() ) ;
			
			setOverh( parent.getHeight() / 2 ) ;
			
			setUnderh( parent.getHeight() / 2 ) ;
		
		}
		
	}
	
	/**
	 * Codes 5 and 6 use the same class on both sides, because those glyphs are symmetric.
	 */
	public static BoxBasic createBrackets( int stylebrackets, HandleMathML phandle ) {
		
		Bracket lBBracket = null ;
		
		Bracket rBBracket = null ;
		
		switch( stylebrackets ) {
		
		case 1 :
			
			lBBracket = new LeftSmallBracket( phandle ) ;
			
			rBBracket = new RightSmallBracket( phandle ) ;
			
			break ;
		
		case 2 :
			
			lBBracket = new LeftMiddleBracket( phandle ) ;
			
			rBBracket = new RightMiddleBracket( phandle ) ;
			
			break ;
			
		case 3 :
			
			lBBracket = new LeftBigBracket( phandle ) ;
			
			rBBracket = new RightBigBracket( phandle ) ;
			
			break ;
			
		case 4 :
			
			lBBracket = new LeftAngleBracket( phandle ) ;
			
			rBBracket = new RightAngleBracket( phandle ) ;
			
		    break ;
		    
		case 5 :
			
			lBBracket = new VerticalBracket( phandle ) ;
			
			rBBracket = new VerticalBracket( phandle ) ;
			
		    break ;
		    
		case 6 :
			
			lBBracket = new VerbarBracket( phandle ) ;
			
			rBBracket = new VerbarBracket( phandle ) ;
			
		    break ;
		    
		case 7 :
			
			lBBracket = new LeftCeilBracket( phandle ) ;
			
			rBBracket = new RightCeilBracket( phandle ) ;
			
		    break ;
		    
		case 8 :
			
			lBBracket = new LeftFloorBracket( phandle ) ;
			
			rBBracket = new RightFloorBracket( phandle ) ;
			
		    break ;
		    
		case 9 :
			
			lBBracket = new LeftLineSquareBracket(phandle) ;
			
			rBBracket = new RightLineSquareBracket(phandle) ;
		
		    break ;
		default:
			break;
		}
		
		return createBrackets( phandle, lBBracket, rBBracket ) ;
		
	}
	
	/**
	 * Returns a plain standard box with no brackets around it.
	 */
	public static BoxBasic createTrigonometricFunction1( HandleMathML phandle ) {
		
		BoxBasic rbox = BoxBasic.createStandardBox( phandle ) ;
		
		
		return rbox ;
	}
	
	private static BoxBasic createBrackets( HandleMathML phandle, Bracket alBBracket, Bracket argBBracket ) {
		
		BoxBasic rbox = BoxBasic.createStandardBox( phandle ) ;
		
		BoxBasic fchild = BoxBasic.createStandardBox( phandle ) ;
			
		// The wrapper is tagged as an mrow, so the two glyphs and the child form one row.
		rbox.setMathTag( "<mrow></mrow>" ) ;
		
		BoxBasic rootBox = phandle.getRootBox() ;
		
		boolean b = false ;
		
		// Temporarily clear "select all" so the inserts don't replace the selection
		if( rootBox.isSelectionAll() ) {

			rootBox.setSelectionAll( false ) ;

			b = true ;
		}
		
		// The boxes are inserted in the order left glyph, empty child, right glyph.
		rbox.insertBox( alBBracket ) ;
		
		rbox.insertBox( fchild ) ;
		
	    rbox.insertBox( argBBracket ) ;
	    
	    // The flag is restored only when it was set before, so a root without select-all stays
	    // unchanged.
	    if( b ) {
	    	
	    	rootBox.setSelectionAll( true ) ;
	    }
		
		return rbox ;
	}

}
