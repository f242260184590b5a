/*
 * A row box whose children are laid out with its output style shrunk by scale, and which ignores
 * any index offset given to it by setting its x offset to zero.
 */
package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * An element in a horizontal row.
 */
public final class Spacer extends RowBox {

    public Double scale = 0.6;
    
    public Spacer(Box parent, TreeNode id) {
        super(parent, id);
    }

    @Override
    public final void layout(MathStyle style) {
        super.layout(style);
        // Shrinking after super.layout means the children get the reduced style; by default it is
        // 0.6 of it.
        outputStyle.scale *= scale;
        for (int i=0; i < children.size(); i++) {
            Box c = (Box)children.get(i);
            c.layout(outputStyle);
        }
    }

    @Override
    public final void setIndexOffset(int offset) {
        metrics.offsetX = 0;
    }

    @Override
    public final int countChildren() {
        // Reporting zero children keeps spacers out of Table.measureWidth.
        return 0;
    }
}
