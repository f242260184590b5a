package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Base box with paired lists of further boxes
 * 
 * The listed boxes are laid out with a copy of the inherited
 * style, sized from the base's size.
 */
public final class MultiscriptsBox extends Box {

	public MultiscriptsBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	//---------------------------------
	//  Display properties
	//---------------------------------
	
	public List postSuperscripts = new ArrayList();
	public List postSubscripts = new ArrayList();
	public List preSuperscripts = new ArrayList();
	public List preSubscripts = new ArrayList();
	
	public Box base;
	
	@Override
	public final void layout(MathStyle first_style){
		
		double base_scale = LayoutConstants.baseScale;
		super.layout(first_style);
		
		//--------------------------------
		// Process to set display attributes
		//--------------------------------
		
		base.layout(outputStyle);
		
		// This copies the inherited style, not outputStyle, so this box's own attributes reach the
		// lists only through scale.
		MathStyle childStyle = first_style.copy();
		// For a base scale of 20 and a ratio of 0.5, the result is 10, or 8.5 when the base is
		// blank.
		childStyle.scale =  base.outputStyle.scale * base_scale;
		if(base.isBlank()){
			childStyle.scale = childStyle.scale * 0.85;
		}
		
		for(int i = 0; i < postSuperscripts.size() ; i++){
			Box postscript = (Box) postSuperscripts.get(i);
			postscript.layout(childStyle);
			
			// postSubscripts needs at least as many entries as postSuperscripts, or get throws
			// IndexOutOfBoundsException.
			postscript = (Box) postSubscripts.get(i);
			postscript.layout(childStyle);
		}
		
		for(int i = 0; i < preSuperscripts.size() ; i++){
			Box prescript = (Box) preSuperscripts.get(i);
			prescript.layout(childStyle);
			
			// preSubscripts needs at least as many entries as preSuperscripts.
			prescript = (Box) preSubscripts.get(i);
			prescript.layout(childStyle);
		}
	}
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		// Box walks only children, so the base and the lists are reached here.
		base.applyVariantText(lang);
		for(int i = 0; i < postSuperscripts.size() ; i++){
			Box postscript = (Box) postSuperscripts.get(i);
			postscript.applyVariantText(lang);
			
			postscript = (Box) postSubscripts.get(i);
			postscript.applyVariantText(lang);
		}
		
		for(int i = 0; i < preSuperscripts.size() ; i++){
			Box prescript = (Box) preSuperscripts.get(i);
			prescript.applyVariantText(lang);
			
			prescript = (Box) preSubscripts.get(i);
			prescript.applyVariantText(lang);
		}
	}
}
