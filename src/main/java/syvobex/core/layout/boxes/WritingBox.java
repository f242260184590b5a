package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Box of handwriting; the LaTeX and OMML writers give it no output.
 */
public final class WritingBox extends Box {

	public WritingBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
