package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * A line in a stack, spanning a number of columns; span 0 spans the whole table.
 */
public final class Fill extends PositionedNode {

	public int span = 0;

	public Fill(Box parent, TreeNode context) {
		super(parent, context);
	}
}
