package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A horizontal row of boxes.
 */
public class Row extends Box2 {

    public Row(Box2 parent, TreeNode id) { super(parent, id); }

    @Override
    public final void layout(MathStyle style) {
        super.layout(style);

        // Every child gets the row's output style, in child order.
        for (int i=0; i < children.size(); i++) {
            Box2 c = (Box2)children.get(i);
            c.layout(outputStyle);
        }
    }

    @Override
    public boolean isBlank() {
        // The row is blank only when every child is blank, so an empty row counts as blank.
        boolean answer = true;
        for (int i=0; i<children.size(); i++) {
            Box2 b = (Box2)children.get(i);
            if (!b.isBlank()) {
                answer = false;
                break;
            }
        }
        return answer;
    }
}
