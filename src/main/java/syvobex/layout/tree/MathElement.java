package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Root row of a formula.
 */
public final class MathElement extends Row {

	public MathElement(Box parent, TreeNode context) {
		super(parent, context);
	}
}
