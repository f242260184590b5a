package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Leaf box holding a base with subscript and superscript boxes
 */
public final class ScriptBox extends LeafNode {

	public ScriptBox(Box2 parent_box, TreeNode context){
		super(parent_box, context);
	}

	/**
	 * The default kind is "subSup". This box defines fields only and lays out no scripts itself.
	 */
	public String scriptKind = "subSup";
	
	public Box2 base;
	public Box2 subscriptBox;
	public Box2 superscriptBox;
	public String scriptText = "";
	
	public boolean stretchy = false;
	public boolean movable = false;
	
}
