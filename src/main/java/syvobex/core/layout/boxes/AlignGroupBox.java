package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Alignment group marker of a table row (maligngroup); it has no output of its own.
 */
public final class AlignGroupBox extends Box2 {

	public AlignGroupBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
