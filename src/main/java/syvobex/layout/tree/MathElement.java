package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Root row of a formula.
 */
public final class MathElement extends Row {

	public MathElement(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
