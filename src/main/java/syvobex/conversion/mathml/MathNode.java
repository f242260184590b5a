/*
 * Base of the MathML node tree, holding children, the node's own MathStyle and extra attribute
 * strings. propagateAttributes pushes variant and color down to the children. toMathML takes an
 * indent depth and the enclosing style, so subclasses write only what differs through
 * diffAttributes; the base version renders nothing.
 */
package syvobex.conversion.mathml;

import syvobex.conversion.omml.OmmlConverter;
import syvobex.entities.LatexSymbols;
import syvobex.layout.tree.PhantomRow;
import syvobex.mathvariant.MathStyle;

import java.util.ArrayList;
import java.util.List;

public class MathNode {

	/**
	 * setChildren stores the caller's list itself, so later changes to that list show here;
	 * hasChildren also allows null.
	 */
	protected List children = new ArrayList();

	/**
	 * Joined with leading spaces by joinExtraAttributes; getExtraAttributes returns this live
	 * list, so callers add to it directly.
	 */
	private List extraAttributes = new ArrayList();

	public MathStyle attributes = new MathStyle();

	/**
	 * When false, propagateAttributes leaves the variant alone but still inherits color.
	 */
	public boolean mergeVariant = true;

	public static String wrapPhantom(PhantomRow phantom, boolean displayMode) {
		return "\\phantom{" + OmmlConverter.toGroupLatex(phantom, displayMode) + "}";
	}

	/**
	 * An attribute is written whenever the two styles differ, taking the parent's value when the
	 * node has none; e.g. ma.variant "bold" with a null pa.variant gives " mathvariant='bold'",
	 * and equal or both-null values give "". Colors are compared by field but written through
	 * getColor.
	 */
	public static String diffAttributes(MathStyle ma, MathStyle pa) {
		String variant = "";
		String color = "";
		if (ma.variant == null && pa.variant != null) {
			variant = " mathvariant='" + pa.variant + "'";
		} else if (ma.variant != null && pa.variant == null) {
			variant = " mathvariant='" + ma.variant + "'";
		} else if (ma.variant != null && pa.variant != null) {
			if (!ma.variant.equals(pa.variant)) {
				variant = " mathvariant='" + ma.variant + "'";
			}
		}
		if (ma.color == null && pa.color != null) {
			color = " mathcolor='" + pa.getColor() + "'";
		} else if (ma.color != null && pa.color == null) {
			color = " mathcolor='" + ma.getColor() + "'";
		} else if (ma.color != null && pa.color != null) {
			if (!ma.color.equals(pa.color)) {
				color = " mathcolor='" + ma.getColor() + "'";
			}
		}
		return variant + color;
	}

	/**
	 * After one leading backslash is stripped, the name must appear with commas on both sides, so
	 * the first and last list entries match only if the list string itself starts and ends with a
	 * comma.
	 */
	public static boolean isKnownSymbol(String symbol) {
		if (symbol.indexOf("\\") == 0) {
			symbol = symbol.substring(1, symbol.length());
		}
		return LatexSymbols.functionNames.indexOf("," + symbol + ",") >= 0;
	}

	/**
	 * Four spaces per level, e.g. pos 2 gives eight spaces; zero or a negative depth gives "".
	 */
	protected static String indent(int pos) {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < pos; i++) {
			sb.append("    ");
		}
		return sb.toString();
	}

	private static boolean isNormal(MathStyle style) {
		if (style.getFamily().equals("normal")) {
			return true;
		} else {
			return false;
		}
	}

	public String toMathML(int pos, MathStyle pa) {
		return "";
	}

	protected final String joinExtraAttributes() {
		if (extraAttributes.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < extraAttributes.size(); i++) {
			sb.append(" " + (String) extraAttributes.get(i));
		}
		return sb.toString();
	}

	public void propagateAttributes(MathStyle parent) {
		if (mergeVariant) {
			if (attributes.variant == null) {
				attributes.variant = parent.variant;
			} else {
				// A "normal" node under a non-normal parent takes the parent's variant but keeps
				// its own italic and bold flags.
				if (isNormal(attributes) && !isNormal(parent)) {
					boolean italic = attributes.isItalic();
					boolean bold = attributes.isBold();
					attributes.variant = parent.variant;
					attributes.setItalic(italic);
					attributes.setBold(bold);
				}
				// A non-normal node under a normal parent keeps its variant but takes the parent's
				// italic and bold.
				if (!isNormal(attributes) && isNormal(parent)) {
					attributes.setItalic(parent.isItalic());
					attributes.setBold(parent.isBold());
				}
			}
		}
		// color is inherited only when unset.
		if (attributes.color == null) {
			attributes.color = parent.color;
		}
		// Children are visited after this node's style is settled, so they merge against the
		// updated values.
		for (int i = 0; i < children.size(); i++) {
			MathNode c = (MathNode) children.get(i);
			c.propagateAttributes(attributes);
		}
	}

	public final boolean hasChildren() {
		return children != null && children.size() > 0;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public List getChildren() {
		return this.children;
	}

	public final void addChild(MathNode child) {
		children.add(child);
	}

	public final void setVariant(String variant) {
		this.attributes.variant = variant;
	}

	public final void setBold(boolean bold) {
		this.attributes.setBold(bold);
	}

	public final void setItalic(boolean italic) {
		this.attributes.setItalic(italic);
	}

	public final List getExtraAttributes() {
		return extraAttributes;
	}

}
