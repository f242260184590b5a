package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;

/**
 * Leaf box holding blank text
 */
public final class BlankBox extends LeafNode {

	public BlankBox(Box2 parent, TreeNode context){
		super(parent, context);
	}
	
	/**
	 * The default text is a single space. This box has no layout override.
	 */
	public String blankText= " ";

	@Override
	public final boolean isBlank(){
		return StringUtils.isBlank(blankText); 
	}
	
}
