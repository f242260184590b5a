package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * Generic container box; the LaTeX and OMML writers give it no output.
 */
public final class ContainerBox extends Box {

	public ContainerBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
