package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Alignment group marker of a table row (maligngroup); it has no output of its own.
 */
public final class AlignGroupBox extends Box {

	public AlignGroupBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
