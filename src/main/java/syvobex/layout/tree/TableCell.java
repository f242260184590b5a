package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * One cell of a TableRowBox. columnAlign is the column alignment ("left", "center", "right").
 */
public final class TableCell extends Box {

	public String rowAlign = "";
	public String columnAlign = "";

	public TableCell(Box parent, TreeNode context) {
		super(parent, context);
	}

	@Override
	public final void layout(MathStyle first_style) {
		super.layout(first_style);
		for (int i = 0; i < children.size(); i++) {
			((Box) children.get(i)).layout(outputStyle);
		}
	}
}
