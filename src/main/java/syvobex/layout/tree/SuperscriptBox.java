package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Scripting container for a base with a superscript
 * 
 * The superscript is laid out with a size scaled from the base's size.
 */

public final class SuperscriptBox extends Box {

	public Box superscript;
	
	public SuperscriptBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	public Box base;
	
	@Override
	public final void layout(MathStyle first_style){
		
		boolean display = false;
		double base_scale = LayoutConstants.baseScale;
		// When the superscript is a FractionElement the ratio is the base scale.
		if(superscript instanceof FractionElement) display = true;
		
		double ratio = base_scale;
		if(display) ratio = base_scale;
		
		super.layout(first_style);

		//-----------------------------------------------
		//  Select base and superscript
		//-----------------------------------------------

		base.layout(outputStyle);
		
		MathStyle nest_style = outputStyle.copy();
		// For a ratio of 0.5 and a base scale of 16, the superscript gets 8, or 6.8 when the base is
		// blank.
		nest_style.scale = base.outputStyle.scale * ratio;
		if ( base.isBlank() ) {
			nest_style.scale *= 0.85;	// Shrink
		}
		superscript.layout(nest_style);
	}
	
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		base.applyVariantText(lang);
		superscript.applyVariantText(lang);
	}

}
