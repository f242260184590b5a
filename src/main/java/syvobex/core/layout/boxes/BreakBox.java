package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box;

/**
 * A possible line break (mspace linebreak); lineBreak is set when the line must break here.
 */
public final class BreakBox extends Box {

	public boolean lineBreak = false;

	public BreakBox(Box parent, TreeNode context) {
		super(parent, context);
	}
}
