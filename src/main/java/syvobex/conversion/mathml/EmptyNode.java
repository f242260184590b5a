package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

/**
 * Stands in for a missing script and renders as MathML none.
 */
public final class EmptyNode extends MathNode {

	@Override
	public String toMathML(int pos, MathStyle pa) {
		StringBuffer sb = new StringBuffer("");
		sb.append(indent(pos) + "<none></none>\n");
		return sb.toString();
	}

}
