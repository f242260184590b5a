package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Alignment point marker (malignmark); it has no output of its own.
 */
public final class MarkBox extends Box {

	public MarkBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
