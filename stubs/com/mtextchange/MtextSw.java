package com.mtextchange;

/*
 * Stand-in for the device's MathML clean-up library com.mtextchange (not served by any registry).
 * Written from its one caller, LatexRever2MathML.LatexToMathML: it turns plain mtext elements that
 * hold a name or a number into mi and mn elements.
 */
public class MtextSw {

	public static String mtextswitch(String mathml) {
		StringBuilder out = new StringBuilder();
		int from = 0;
		int start;
		while ((start = mathml.indexOf("<mtext>", from)) >= 0) {
			int end = mathml.indexOf("</mtext>", start);
			if (end < 0) break;
			String content = mathml.substring(start + 7, end);
			out.append(mathml, from, start);
			if (content.matches("[A-Za-z]+")) {
				out.append("<mi>").append(content).append("</mi>");
			} else if (content.matches("[0-9]+(\\.[0-9]+)?")) {
				out.append("<mn>").append(content).append("</mn>");
			} else {
				out.append("<mtext>").append(content).append("</mtext>");
			}
			from = end + 8;
		}
		return out.append(mathml.substring(from)).toString();
	}
}
