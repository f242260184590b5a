package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * Leaf box for space; empty text is replaced by a single space
 */
public final class SpaceBox extends LeafNode{
	
	public SpaceBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}

	public String spaceText = " ";
	
	@Override
	public final void layout(MathStyle first_style){
		
		if(spaceText == null || spaceText == "") spaceText = " ";
		// Passing a copy keeps the upper-casing in Box.layout off the caller's style.
		super.layout(first_style.copy());
	}
	
	@Override
	public final boolean isBlank(){
		return StringUtils.isBlank(spaceText); 
	}
	
}
