package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Table row carrying a tag; the LaTeX and OMML writers give it no output.
 */
public final class TaggedRowBox extends Box2 {

	public TaggedRowBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
