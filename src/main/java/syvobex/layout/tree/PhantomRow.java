package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Phantom row: its children take up room but are not shown.
 */
public final class PhantomRow extends Row {

	public PhantomRow(Box parent, TreeNode context) {
		super(parent, context);
	}
}
