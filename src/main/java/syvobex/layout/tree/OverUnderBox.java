package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Container for a base with an overscript and an underscript
 * 
 * Both scripts are laid out with a size scaled from the base's size.
 */
public final class OverUnderBox extends Box {

	public OverUnderBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	public Box under;
	public Box base;
	public Box over;
	
	private boolean largeBase = false;
	
	@Override
	public final void layout(MathStyle first_style){
		
		Box base_box = base;
		if(base_box instanceof OperatorBox){
			// Only an OperatorBox base can set largeBase, and it is never reset to false.
			largeBase = ( (OperatorBox) base_box).largeOp; 
		}
		//-------------------------------------------
		// Larger script scale around a large operator
		//-------------------------------------------
		double overunder_scale = LayoutConstants.scriptScale;
		if ( largeBase ) {
			// A script scale of 0.7 becomes 0.84 around a large operator.
			overunder_scale *= 1.2;
		}
		
		super.layout(first_style);

		//------------------------------------------
		//  select base and scripts
		//------------------------------------------
		
		base.layout(outputStyle);

		MathStyle nest_style = outputStyle.copy();
		
		// For a base scale of 20 and a script scale of 0.84, the result is 16.8, or 14.28 when the
		// base is blank.
		nest_style.scale = base.outputStyle.scale * overunder_scale;
		if ( base.isBlank() ) {
			nest_style.scale *= 0.85;	// Shrink
		}
		
		// Over and under share the same style copy, and over is laid out first.
		over.layout(nest_style);
		under.layout(nest_style);
	}
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		base.applyVariantText(lang);
		over.applyVariantText(lang);
		under.applyVariantText(lang);
	}
}
