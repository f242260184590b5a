package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * Generic container box; the LaTeX and OMML writers give it no output.
 */
public final class ContainerBox extends Box2 {

	public ContainerBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
