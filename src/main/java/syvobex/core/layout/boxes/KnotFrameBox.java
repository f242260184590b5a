package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Frame around knots of a drawing; the LaTeX and OMML writers give it no output.
 */
public final class KnotFrameBox extends Box {

	public KnotFrameBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
