package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Container for a base with an underscript
 * 
 * The underscript is laid out with a size scaled from the base's size.
 */
public final class UnderscriptBox extends Box {

	public UnderscriptBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}

	public Box underscript;
	public Box base;
	
	private boolean largeBase = false;
	
	@Override
	public final void layout(MathStyle first_style){
		Box base_box = base;
		// largeBase is only ever set from an OperatorBox base. It is recomputed on every
		// layout.
		largeBase = false;
		if(base_box instanceof OperatorBox){
			largeBase = ( (OperatorBox) base_box).largeOp; 
		}
		
		//-------------------------------------------
		// Larger script scale under a large operator
		//-------------------------------------------
		double underscript_scale = LayoutConstants.scriptScale;
		if ( largeBase ) {
			// A script scale of 0.7 becomes 0.84 under a large operator.
			underscript_scale *= 1.2;
		}
		
		super.layout(first_style);
		
		//------------------------------------------
		//  select base and underscript
		//------------------------------------------
		
		base.layout(outputStyle);

		MathStyle nest_style = outputStyle.copy();
		
		// For a base scale of 20 and a script scale of 0.7, the result is 14, or 11.9 when the
		// base is blank.
		nest_style.scale = base.outputStyle.scale * underscript_scale;
		if ( base.isBlank() ) {
			nest_style.scale *= 0.85;	// Shrink
		}
		
		underscript.layout(nest_style);
	}
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		base.applyVariantText(lang);
		underscript.applyVariantText(lang);
	}
}
