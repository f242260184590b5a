/*
 * Routes a MathML DOM node to the selector for its element name and returns that selector's code
 * as it is, null included. Names are compared exactly and case-sensitively, with one branch per
 * name or pair of names. Anything unmatched, including text nodes such as "#text", falls through
 * to Simple.select.
 */
package com.dortevio.application.np2600.mathml.graphics;

import com.dortevio.application.np2600.GongshiView.mathOut.subselect.Mtable;
import com.dortevio.application.np2600.mathml.graphics.subselect.ElectronExpressions;
import com.dortevio.application.np2600.mathml.graphics.subselect.Menclose;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mfenced;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mmultiscripts;
import com.dortevio.application.np2600.mathml.graphics.subselect.MoMi;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mover;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mpadded;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mrow;
import com.dortevio.application.np2600.mathml.graphics.subselect.Mstyle;
import com.dortevio.application.np2600.mathml.graphics.subselect.Msub;
import com.dortevio.application.np2600.mathml.graphics.subselect.Msubsup;
import com.dortevio.application.np2600.mathml.graphics.subselect.Msup;
import com.dortevio.application.np2600.mathml.graphics.subselect.Munder;
import com.dortevio.application.np2600.mathml.graphics.subselect.Munderover;
import com.dortevio.application.np2600.mathml.graphics.subselect.Simple;

import org.w3c.dom.Node;

/**
 * Picks the symbol code of a MathML element for the mathml editor's Selector, by the element's
 * name; names without a selector of their own go to Simple. Null means plain content.
 */
public class SymbolSelect {

	public static String select(Node node) {
		// For a namespaced element getNodeName includes the prefix, so "m:mrow" matches none of
		// these names and reaches Simple.
		String nodename = node.getNodeName();
		if (nodename.equals("mrow")) {
			return Mrow.select(node);
		} else if (nodename.equals("mi") || nodename.equals("mo")) {
			// mi and mo go to the same selector, with the node passed on unchanged.
			return MoMi.select(node);
		} else if (nodename.equals("mover")) {
			return Mover.select(node);
		} else if (nodename.equals("mstyle")) {
			return Mstyle.select(node);
		} else if (nodename.equals("msup")) {
			return Msup.select(node);
		} else if (nodename.equals("msub")) {
			return Msub.select(node);
		} else if (nodename.equals("msubsup")) {
			return Msubsup.select(node);
		} else if (nodename.equals("munder")) {
			return Munder.select(node);
		} else if (nodename.equals("munderover")) {
			return Munderover.select(node);
		} else if (nodename.equals("menclose")) {
			return Menclose.select(node);
		} else if (nodename.equals("mfenced")) {
			return Mfenced.select(node);
		} else if (nodename.equals("mmultiscripts")) {
			return Mmultiscripts.select(node);
		} else if (nodename.equals("mpadded")) {
			return Mpadded.select(node);
		} else if (nodename.equals("mtable")) {
			// The mtable selector is GongshiView's; a table with 10 rows returns null here, and
			// the node then counts as plain content.
			return Mtable.select(node);
		} else if (nodename.equals("electronExpressions")) {
			// This name is mixed-case and must match exactly; "electronexpressions" goes to
			// Simple.
			return ElectronExpressions.select(node);
		}
		// The default for every name not listed above.
		return Simple.select(node);
	}
}
