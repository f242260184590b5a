/*
 * Lays every child out in order with the row's own output style, and treats the row as blank only
 * when all its children are.
 */
package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A horizontal row of boxes.
 */
public class Row extends Box {

    public Row(Box parent, TreeNode id) { super(parent, id); }

    @Override
    public final void layout(MathStyle style) {
        super.layout(style);

        for (int i=0; i < children.size(); i++) {
            Box c = (Box)children.get(i);
            c.layout(outputStyle);
        }
    }

    @Override
    public boolean isBlank() {
        // An empty row stays blank; the loop stops at the first child that is not.
        boolean answer = true;
        for (int i=0; i<children.size(); i++) {
            Box b = (Box)children.get(i);
            if (!b.isBlank()) {
                answer = false;
                break;
            }
        }
        return answer;
    }
}
