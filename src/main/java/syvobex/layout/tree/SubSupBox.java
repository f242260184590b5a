package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Scripting container for a base with subscript and superscript
 * 
 * Both scripts are laid out with a size scaled from the base's size.
 */

public final class SubSupBox extends Box {

	public Box superscript;
	public Box subscript;
	
	public SubSupBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	public Box base;
	
	@Override
	public final void layout(MathStyle first_style){
		
		boolean display = false;
		double base_scale = LayoutConstants.baseScale;
		// Only the superscript's type decides the ratio, and both scripts share one copied style.
		if(superscript instanceof FractionElement) display = true;
		
		double ratio = base_scale;
		if(display) ratio = base_scale;
		
		super.layout(first_style);

		//-----------------------------------------------
		//  Select base, superscript and subscript
		//-----------------------------------------------

		base.layout(outputStyle);
		
		MathStyle nest_style = outputStyle.copy();
		// For a ratio of 0.5 and a base scale of 24, the result is 12, or 10.2 when the base is
		// blank.
		nest_style.scale = base.outputStyle.scale * ratio;
		if ( base.isBlank() ) {
			nest_style.scale *= 0.85;	// Shrink
		}
		superscript.layout(nest_style);
		subscript.layout(nest_style);
	}
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		base.applyVariantText(lang);
		superscript.applyVariantText(lang);
		subscript.applyVariantText(lang);
	}

}
