package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Row with a variable number of items; the LaTeX and OMML writers give it no output.
 */
public final class VariableRowBox extends Box {

	public VariableRowBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
