package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Alignment point marker (malignmark); it has no output of its own.
 */
public final class MarkBox extends Box2 {

	public MarkBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
