/*
 * A group of nodes: several children become an mrow carrying the attributes that differ from the
 * parent, a single child renders in place, and an empty row renders its remainder text as a leaf.
 * The parent link and start offset are set by the caller.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

public final class RowNode extends SortedNode {

	private RowNode parent = null;

	/** Position of the group's opening brace in the term text. */
	private int start = 0;

	@Override
	public String toMathML(int pos, MathStyle pa) {
		StringBuffer sb = new StringBuffer("");
		String out = "";
		if (children.size() > 1) {
			out += indent(pos) + "<mrow" + diffAttributes(attributes, pa) + ">\n";
			for (int i = 0; i < children.size(); i++) {
				MathNode node = (MathNode) children.get(i);
				out += node.toMathML(pos + 1, attributes);
			}
			out += indent(pos) + "</mrow>\n";
		} else if (children.size() == 1) {
			// A single child keeps the same indent depth, and the row itself writes no element.
			out += ((MathNode) children.get(0)).toMathML(pos, attributes);
		} else {
			// The row's own style is passed as both the node style and the parent style.
			out += TextLeaf.leafXml(pos, getRemainder(), attributes, attributes);
		}
		sb.append(out);
		return sb.toString();
	}

	public final void setParent(RowNode parent) {
		this.parent = parent;
	}

	public final RowNode getParent() {
		return parent;
	}

	/** The group's text, which a row without children renders as a leaf. */
	public final String getContent() {
		return getRemainder();
	}

	public final void setContent(String content) {
		parseRemainder(content);
	}

	public final int getStart() {
		return start;
	}

	public final void setStart(int start) {
		this.start = start;
	}

}
