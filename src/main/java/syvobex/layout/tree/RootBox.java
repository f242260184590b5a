package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A root: a base with an index
 */
public final class RootBox extends Box {
    
    public Box base;
    public Box index;

    public RootBox(Box parent, TreeNode node) { super(parent, node); }

    @Override
    public final void layout(MathStyle style) {
        super.layout(style);
        // The base keeps the row's output style.
        base.layout(outputStyle);

        // Scale down the style for the index.
        MathStyle substyle = style.copy();
        // The index is 0.6 of the incoming style's scale, not of the base's output scale.
        substyle.scale = substyle.scale * 0.6;
        index.layout(substyle);
    }

    @Override
    public final void applyVariantText(String input) {
        super.applyVariantText(input);
        base.applyVariantText(input);
        index.applyVariantText(input);
    }
}
