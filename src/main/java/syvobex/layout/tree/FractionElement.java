package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A fraction: numerator over denominator, drawn with a bar of lineThickness ("0" for none), or
 * side by side when skewed.
 */
public final class FractionElement extends Box {

	public Box numerator;
	public Box denominator;
	public String lineThickness = "medium";
	public boolean skewed = false;

	public FractionElement(Box parent, TreeNode context) {
		super(parent, context);
	}

	@Override
	public final void layout(MathStyle first_style) {
		super.layout(first_style);
		numerator.layout(outputStyle);
		denominator.layout(outputStyle);
	}

	@Override
	public final void applyVariantText(String lang) {
		super.applyVariantText(lang);
		numerator.applyVariantText(lang);
		denominator.applyVariantText(lang);
	}
}
