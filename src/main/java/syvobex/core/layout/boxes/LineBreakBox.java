package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Forced break between lines of a stack; the LaTeX and OMML writers give it no output.
 */
public final class LineBreakBox extends Box {

	public LineBreakBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
