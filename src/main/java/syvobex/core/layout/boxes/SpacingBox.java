package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Box that only adds spacing; the LaTeX and OMML writers give it no output.
 */
public final class SpacingBox extends Box {

	public SpacingBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
