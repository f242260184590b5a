package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Row of arguments between an opening and a closing delimiter, with separators between them.
 */
public final class DelimiterElement extends Row {

	public String open = "(";
	public String close = ")";
	/** Separator characters, or null for the default comma. */
	public String separator;

	public DelimiterElement(Box parent, TreeNode context) {
		super(parent, context);
	}
}
