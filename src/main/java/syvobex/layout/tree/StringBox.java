/*
 * Leaf box for literal text, which starts as a single space; the scripting boxes call isBlank to
 * decide whether to shrink their scripts.
 */
package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;

/**
 * Leaf box holding string literal text
 */
public final class StringBox extends LeafNode {

	public StringBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	public String text= " ";

	@Override
	public final boolean isBlank(){
		return StringUtils.isBlank(text); 
	}
	
}
