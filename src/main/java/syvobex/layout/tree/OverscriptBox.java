/*
 * Lays out an overscript: the base gets this box's output style, and the script gets a copy scaled
 * from the base's final scale, so the base must be laid out first.
 */
package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * An overscript
 */
public final class OverscriptBox extends Box {
    
    public Box base;
    public Box script;
    private boolean compact = false;

    public OverscriptBox(Box parent, TreeNode node) { super(parent, node); }

    @Override
    public final void layout(MathStyle style) {
        
        // A large-operator base sets compact, which raises the script factor by 1.2.
        if (base instanceof OperatorBox) {
            compact = ((OperatorBox) base).largeOp;
        }
        
        double factor = LayoutConstants.scriptScale;

        if (compact) {
            factor *= 1.2;
        }

        super.layout(style);
        base.layout(outputStyle);

        MathStyle substyle = outputStyle.copy();
        substyle.scale = base.outputStyle.scale * factor;
        // A blank base shrinks the script further; compact and blank together give scriptScale ×
        // 1.2 × 0.85 = 1.02 × scriptScale.
        if (base.isBlank()) {
            substyle.scale *= 0.85;
        }
        script.layout(substyle);
    }

    @Override
    public final void applyVariantText(String input) {
        super.applyVariantText(input);
        base.applyVariantText(input);
        script.applyVariantText(input);
    }
}
