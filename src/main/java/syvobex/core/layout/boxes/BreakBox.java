package syvobex.core.layout.boxes;

import app.tree.TreeNode;
import syvobex.layout.tree.Box2;

/**
 * A possible line break (mspace linebreak); lineBreak is set when the line must break here.
 */
public final class BreakBox extends Box2 {

	public boolean lineBreak = false;

	public BreakBox(Box2 parent, TreeNode context) {
		super(parent, context);
	}
}
