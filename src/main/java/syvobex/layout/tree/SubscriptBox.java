package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Scripting container for a base with a subscript
 * 
 * The subscript is laid out with a size scaled from the
 * base's size.
 */
public final class SubscriptBox extends Box {
	
	public SubscriptBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}
	
	//-----------------------------------
	// Base and subscript
	//-----------------------------------
	public Box base;
	public Box subscript;
	
	@Override
	public final void layout(MathStyle first_style){
		
		boolean display = false;
		double base_scale = LayoutConstants.baseScale;
		// When the subscript is a FractionElement the ratio is the base scale, as for any other
		// subscript.
		if(subscript instanceof FractionElement) display = true;
		
		double ratio = base_scale;
		if(display) ratio = base_scale;
		
		// This must run before the base is laid out, because it fills outputStyle.
		super.layout(first_style);
		
		//-----------------------------------------------
		//  Select child (base) and (subscript)
		//-----------------------------------------------

		base.layout(outputStyle);
		
		MathStyle sub_style = outputStyle.copy();
		// For a ratio of 0.5 and a base scale of 20, the result is 10, or 8.5 when the
		// base is blank.
		sub_style.scale = base.outputStyle.scale * ratio;
		if ( base.isBlank() ) {
			sub_style.scale *= 0.85;	// Shrink
		}
		subscript.layout(sub_style);
	}
	
	@Override
	public final void applyVariantText(String lang){
		// Box walks only the children list; base and subscript are reached by the calls
		// below.
		super.applyVariantText(lang);
		base.applyVariantText(lang);
		subscript.applyVariantText(lang);
	}

}
