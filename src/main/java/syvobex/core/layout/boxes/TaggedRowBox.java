package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Table row carrying a tag; the LaTeX and OMML writers give it no output.
 */
public final class TaggedRowBox extends Box {

	public TaggedRowBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
