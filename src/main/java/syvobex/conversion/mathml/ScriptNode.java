/*
 * Renders a base with paired superscript and subscript lists. One pair gives msub, msup or
 * msubsup, or the under/over forms for a large-operator base shown with limits; more pairs give
 * mmultiscripts. balanceScripts pads the lists to equal length, which toMathML,
 * propagateAttributes and getChildren rely on, since they index both lists by the subscript count.
 */
package syvobex.conversion.mathml;

import syvobex.entities.HtmlEntities;
import syvobex.entities.OperatorDictionary;
import syvobex.mathvariant.MathStyle;

import java.util.ArrayList;
import java.util.List;

public final class ScriptNode extends SortedNode {

	private MathNode base = null;

	private boolean explicitLimits = false;

	private boolean limitsAbove = true;

	private List superscripts = new ArrayList();

	private List subscripts = new ArrayList();

	/**
	 * se picks script tags over under/over tags; an EmptyNode subscript leaves only the
	 * superscript, and an EmptyNode superscript leaves only the subscript. Otherwise the subscript
	 * goes before the superscript, as MathML orders them. The base is styled against pa and the
	 * scripts against the base.
	 */
	private String renderScripts(StringBuffer sb, int pos, boolean se, MathStyle pa) {
		String horiz = "";
		String vert = "";
		if (subscripts.get(0) instanceof EmptyNode) {
			horiz = se ? "<msup" : "<mover";
			vert = se ? "</msup>\n" : "</mover>\n";
			sb.append(indent(pos) + horiz + diffAttributes(attributes, pa) + ">\n");
			sb.append(base.toMathML(pos + 1, pa));
			sb.append(((MathNode) superscripts.get(0)).toMathML(pos + 1, base.attributes));
			sb.append(indent(pos) + vert);
		} else if (superscripts.get(0) instanceof EmptyNode) {
			horiz = se ? "<msub" : "<munder";
			vert = se ? "</msub>\n" : "</munder>\n";
			sb.append(indent(pos) + horiz + diffAttributes(attributes, pa) + ">\n");
			sb.append(base.toMathML(pos + 1, pa));
			sb.append(((MathNode) subscripts.get(0)).toMathML(pos + 1, base.attributes));
			sb.append(indent(pos) + vert);
		} else {
			horiz = se ? "<msubsup" : "<munderover";
			vert = se ? "</msubsup>\n" : "</munderover>\n";
			sb.append(indent(pos) + horiz + diffAttributes(attributes, pa) + ">\n");
			sb.append(base.toMathML(pos + 1, pa));
			sb.append(((MathNode) subscripts.get(0)).toMathML(pos + 1, base.attributes));
			sb.append(((MathNode) superscripts.get(0)).toMathML(pos + 1, base.attributes));
			sb.append(indent(pos) + vert);
		}
		return sb.toString();
	}

	/**
	 * Every node must be a SortedNode; e.g. subscripts "a" and "b" become one TextLeaf "ab",
	 * replacing the list's contents.
	 */
	private static void mergeIntoText(List l) {
		String out = "";
		for (int i = 0; i < l.size(); i++) {
			SortedNode node = (SortedNode) l.get(i);
			out += node.getRemainder();
		}
		l.clear();
		TextLeaf leaf = new TextLeaf();
		leaf.parseRemainder(out);
		l.add(leaf);
	}

	private static boolean allEmpty(List l) {
		for (int i = 0; i < l.size(); i++) {
			MathNode n = (MathNode) l.get(i);
			if (!(n instanceof EmptyNode)) {
				return false;
			}
		}
		return true;
	}

	public final void setBase(MathNode base) {
		this.base = base;
	}

	// children are laid out as base, sup1, sub1, sup2, sub2, ...
	@Override
	public void setChildren(List children) {
		// With n children, (n - 1) / 2 pairs are taken, so in an even-length list the last child
		// is ignored; an empty list keeps the old base. The inherited children list is not
		// touched.
		if (children.size() > 0) {
			this.base = (MathNode) children.get(0);
		}
		int size = (children.size() - 1) / 2;
		this.superscripts = new ArrayList();
		this.subscripts = new ArrayList();
		for (int i = 0; i < size; i++) {
			int pos = (i * 2) + 1;
			superscripts.add(children.get(pos));
			subscripts.add(children.get(pos + 1));
		}
	}

	@Override
	public void propagateAttributes(MathStyle parent) {
		super.propagateAttributes(parent);
		// A base must be set here, and there must be at least as many superscripts as subscripts.
		this.base.propagateAttributes(attributes);
		for (int i = 0; i < subscripts.size(); i++) {
			MathNode sub = (MathNode) subscripts.get(i);
			sub.propagateAttributes(attributes);
			MathNode sup = (MathNode) superscripts.get(i);
			sup.propagateAttributes(attributes);
		}
	}

	public final void setExplicitLimits(boolean explicitLimits) {
		this.explicitLimits = explicitLimits;
	}

	public final void addSubscript(MathNode child) {
		subscripts.add(child);
	}

	public final void setLimitsAbove(boolean limitsAbove) {
		this.limitsAbove = limitsAbove;
	}

	public final void addSuperscript(MathNode child) {
		superscripts.add(child);
	}

	@Override
	public String toMathML(int pos, MathStyle pa) {
		StringBuffer sb = new StringBuffer("");
		String out = "";
		if (superscripts != null && subscripts != null && superscripts.size() == 1 && subscripts.size() == 1) {
			if (base instanceof TextLeaf) {
				// Entity references are decoded first so the operator lookup sees the character.
				String symbol = HtmlEntities.decodeReference(((TextLeaf) base).getRemainder());
				if (symbol.length() > 0 && OperatorDictionary.isLargeOperator(symbol)) {
					// Explicit limits decide directly: limitsAbove gives under/over, otherwise
					// script form; without them, large infix operators take script form and other
					// large operators take under/over.
					if (explicitLimits) {
						return renderScripts(sb, pos, !limitsAbove, pa);
					} else {
						return renderScripts(sb, pos, OperatorDictionary.isLargeInfixOperator(symbol), pa);
					}
				} else {
					return renderScripts(sb, pos, true, pa);
				}
			} else {
				return renderScripts(sb, pos, true, pa);
			}
		} else {
			// Entries go base, then each subscript/superscript pair, all styled against pa, with
			// no attributes on the element.
			out += indent(pos) + "<mmultiscripts>\n";
			out += base.toMathML(pos + 1, pa);
			for (int i = 0; i < subscripts.size(); i++) {
				out += ((MathNode) subscripts.get(i)).toMathML(pos + 1, pa);
				out += ((MathNode) superscripts.get(i)).toMathML(pos + 1, pa);
			}
			out += indent(pos) + "</mmultiscripts>\n";
		}
		sb.append(out);
		return sb.toString();
	}

	@Override
	public final List getChildren() {
		// Builds a fresh list in the setChildren layout (base, sup, sub, ...), so changes to it do
		// not reach the node.
		List out = new ArrayList();
		if (base != null) {
			out.add(base);
		}
		for (int i = 0; i < subscripts.size(); i++) {
			out.add(superscripts.get(i));
			out.add(subscripts.get(i));
		}
		return out;
	}

	public final MathNode getBase() {
		return base;
	}

	public final List getSuperscripts() {
		return superscripts;
	}

	public final List getSubscripts() {
		return subscripts;
	}

	// pads the shorter script list with empty nodes
	public final void balanceScripts() {
		// The shorter list is padded with EmptyNodes; with equal sizes nothing is added, e.g.
		// three superscripts and one subscript gives two padding subscripts.
		int maxScripts = Math.max(superscripts.size(), subscripts.size());
		List selected = superscripts;
		if (maxScripts == selected.size()) {
			selected = subscripts;
		}
		int numEmpty = maxScripts - selected.size();
		for (int i = 0; i < numEmpty; i++) {
			selected.add(new EmptyNode());
		}
		// If one side is all EmptyNodes, the other side's scripts are merged into a single text
		// leaf and the empty side is cut to one entry; e.g. subscripts "a","b" with no
		// superscripts become one pair, sub "ab" and an empty sup.
		if (allEmpty(superscripts) && subscripts.size() > 1) {
			mergeIntoText(subscripts);
			superscripts = superscripts.subList(0, 1);
		}
		if (allEmpty(subscripts) && superscripts.size() > 1) {
			mergeIntoText(superscripts);
			subscripts = subscripts.subList(0, 1);
		}
	}

}
