package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Layout wrapper for numerator and denominator
 * 
 * The denominator is laid out with a size scaled from the
 * numerator's size.
 */
public final class SubscriptBox extends Box2 {
	
	public SubscriptBox(Box2 parent_box, TreeNode context){
		super(parent_box, context);
	}
	
	//-----------------------------------
	// Numerator and denominator
	//-----------------------------------
	public Box2 numerator;
	public Box2 denominator;
	
	@Override
	public final void layout(MathStyle first_style){
		
		boolean display = false;
		double base_scale = LayoutConstants.baseScale;
		// When the denominator is a FractionElement the ratio is the base scale, as for any other
		// denominator.
		if(denominator instanceof FractionElement) display = true;
		
		double ratio = base_scale;
		if(display) ratio = base_scale;
		
		// This must run before the numerator is laid out, because it fills outputStyle.
		super.layout(first_style);
		
		//-----------------------------------------------
		//  Select child (numerator) and (denominator)
		//-----------------------------------------------

		numerator.layout(outputStyle);
		
		MathStyle denom_style = outputStyle.copy();
		// For a ratio of 0.5 and a numerator scale of 20, the result is 10, or 8.5 when the
		// numerator is blank.
		denom_style.scale = numerator.outputStyle.scale * ratio;
		if ( numerator.isBlank() ) {
			denom_style.scale *= 0.85;	// Shrink
		}
		denominator.layout(denom_style);
	}
	
	@Override
	public final void applyVariantText(String lang){
		// Box2 walks only the children list; numerator and denominator are reached by the calls
		// below.
		super.applyVariantText(lang);
		numerator.applyVariantText(lang);
		denominator.applyVariantText(lang);
	}

}
