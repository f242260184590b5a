package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Box drawn with a border around its content; the LaTeX and OMML writers give it no output.
 */
public final class BorderBox extends Box {

	public BorderBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
