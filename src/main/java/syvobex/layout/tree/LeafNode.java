package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Base of the leaf boxes, which hold text and no child boxes.
 */
public class LeafNode extends Box {

	public LeafNode(Box parent, TreeNode context) {
		super(parent, context);
	}
}
