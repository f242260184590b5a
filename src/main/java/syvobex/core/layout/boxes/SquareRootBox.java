package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;
import syvobex.layout.tree.Row;

/**
 * Square root of the row of its children (msqrt).
 */
public final class SquareRootBox extends Row {

	public SquareRootBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
