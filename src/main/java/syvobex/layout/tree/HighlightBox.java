package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * Grouping box that can apply highlight colors to its children
 */
public final class HighlightBox extends Box {

	public HighlightBox(Box parent, TreeNode context){
		super(parent, context);
	}

	public String kind = "";
	public boolean enabled = false;
	public String altColor;
	public String color;
	
	@Override
	public final void layout(MathStyle first_style){
		
		super.layout(first_style);
		
		// kind is compared by value with the literal.
		if("highlight".equals(kind)){
			if(enabled) {
				// The "blue" default is stored in the field, so later layouts reuse it.
				if(color == null) color = "blue";
				// This overrides the inherited color after resolution. Each child's layout then
				// upper-cases this style in place.
				outputStyle.color = color;
				if(altColor != null) outputStyle.altText = altColor;
			}
		}
		
		for(int i = 0; i < children.size(); i++ ){
			Box childbox = (Box) children.get(i);
			childbox.layout(outputStyle);
		}
	}
	
}
