package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * A node that can be placed on a line.
 */
public class PositionedNode extends Box {

    public int offset = 0;
    public LatexWriter metrics = new LatexWriter();

    public PositionedNode(Box parent, TreeNode id) { super(parent, id); }

    public int getY() {
        // getY and moveBy both act on metrics.offsetX.
        return metrics.offsetX;
    }

    public void moveBy(int y) {
        metrics.offsetX += y;
    }
}
