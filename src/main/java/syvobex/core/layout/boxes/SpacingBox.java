package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Box that only adds spacing; the LaTeX and OMML writers give it no output.
 */
public final class SpacingBox extends Box2 {

	public SpacingBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
