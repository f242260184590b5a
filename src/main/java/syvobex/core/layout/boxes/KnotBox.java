package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Knot of a drawing; the LaTeX and OMML writers give it no output.
 */
public final class KnotBox extends Box {

	public KnotBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
