/*
 * Uses the same layout as the left-side sub/superscript box: the base sits flush right and is
 * centred vertically, with superscript #002# stacked 5 pixels above subscript #003# in a left
 * column. A fourth small child, #004#, is created and registered in children and in the parse
 * template. It gets no neighbour links, location or spacing. setSpace reserves the wider script's
 * width plus 2 beside the base. Each script's vertical space is the other's height plus the gap.
 * The template order is #001#, #004#, #003#, #002#.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Mmsu1_0 extends SymbolBox {
	
	private BoxBasic base;
	private BoxBasic superscript;
	private BoxBasic subscript;
	private BoxBasic underscript;
	
	public Mmsu1_0( HandleMathML handle ){
		super( handle );

		/**此处可以改成根据handle.getScale()进行cache加速，
		 * length[handle.getScale()]获得 此倍率尺寸下的length值；
		 * */
		setSize( handle.getScale() * 9, handle.getScale() * 14.5f );
		// At scale 2 this comes to 18 by 29.
		setminiSize( handle.getScale() * 9, handle.getScale() * 14.5f );
		addBox();
		resize();

		mainChild = base;
		
		// Only the superscript is linked as the base's west neighbour, while both scripts point
		// east to the base; #004# has no links.
		base.setWest(superscript);
		superscript.setEast(base);
		
		superscript.setSouth(subscript);
		subscript.setNorth(superscript);
		
		subscript.setEast(base);
		//mmsu1.0中的情况
		
	}
	
	@Override
	public void addBox() {
		base = BoxBasic.createStandardBox( handle );
		base.setID( "#001#" );
		base.setParent( this );
		children.put( base.getID(), base );

		superscript = BoxBasic.createSmallBox( handle );
		superscript.setID( "#002#" );
		superscript.setParent( this );
		children.put( superscript.getID(), superscript );
		
		subscript = BoxBasic.createSmallBox( handle );
		subscript.setID( "#003#" );
		subscript.setParent( this );
		children.put( subscript.getID(), subscript );
		
		// This fourth child gets the same setup as the scripts, but setSpace and paint never touch
		// it.
		underscript = BoxBasic.createSmallBox( handle );
		underscript.setID( "#004#" );
		underscript.setParent( this );
		children.put( underscript.getID(), underscript );
	}
	
	@Override
	public void paint( Canvas g ){
		super.paint( g );
		
		// The base's right edge meets this box's right edge, and the base is centred vertically.
		base.setLocation( x + width - base.getWidth(), y + (getHeight() - base.getHeight())/2 );
		base.paint( g );		
		
		// A height of 40 with script heights of 10 and 12 gives a stack of 27, so the superscript
		// goes at y+6.5.
		superscript.setLocation( x , y +(getHeight()-superscript.getHeight() - 5 -subscript.getHeight())/2);
		superscript.paint( g );
		
		
		// This depends on the superscript's Y set just above.
		subscript.setLocation( x , superscript.getY() + superscript.getHeight() + 5 );
		subscript.paint( g );
		// #004# only holds the mprescripts element (see getMathMLParseTemplet), so it is not drawn.
	}

	@Override
	public void setSpace(){
		float width;
		// When the widths are equal, the subscript branch is taken, with the same result.
		if(superscript.getWidth()>subscript.getWidth()){
			width=superscript.getWidth();
		}else{
			width=subscript.getWidth();
		}
		base.setHspace( width + 2 );
		base.setVspace( 0 );
		
		// Each script reserves the other's height plus the 5 pixel gap from paint.
		superscript.setVspace( subscript.getHeight() + 5);
		subscript.setVspace(superscript.getHeight() + 5);
		
		// Script heights of 10 and 12 give an overh of 13 and an underh of 14.
		setOverh(superscript.getHeight()+3 );
		setUnderh(subscript.getHeight()+2 );
	}
	
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// #004# is listed second, between the base and the subscript.
		MathMLParseTemplet []ret = { new MathMLParseTemplet( "#001#", new String[]{"mrow"} ),
				new MathMLParseTemplet( "#004#", new String[]{"mrow"} ),
				new MathMLParseTemplet( "#003#", new String[]{"mrow"} ),
				new MathMLParseTemplet( "#002#", new String[]{"mrow"} ) };
		return ret;
	}

}
