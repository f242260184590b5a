package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Box of handwriting; the LaTeX and OMML writers give it no output.
 */
public final class WritingBox extends Box2 {

	public WritingBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
