package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * Leaf box holding text
 * 
 * Empty text is replaced by a single space, which also
 * clears the stretchable flag.
 */
public final class MTextBox extends LeafNode{
	
	public MTextBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}

	public boolean stretchable = true;
	public String text = "";
	
	@Override
	public final void layout(MathStyle first_style){
		// Null or empty text becomes one space, and the box then stops being stretchable. This
		// happens before the inherited layout runs.
		if(text == null || text.isEmpty()) {
			text = " ";
			stretchable = false;
		}
		super.layout(first_style);
	}
	
	@Override
	public final boolean isBlank(){
		return StringUtils.isBlank(text); 
	}
	
}
