package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Row with a variable number of items; the LaTeX and OMML writers give it no output.
 */
public final class VariableRowBox extends Box2 {

	public VariableRowBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
