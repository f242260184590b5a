package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Knot of a drawing; the LaTeX and OMML writers give it no output.
 */
public final class KnotBox extends Box2 {

	public KnotBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
