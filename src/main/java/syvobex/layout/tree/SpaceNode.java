package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Phantom row: its children take up room but are not shown.
 */
public final class SpaceNode extends Row {

	public SpaceNode(Box parent, TreeNode context) {
		super(parent, context);
	}
}
