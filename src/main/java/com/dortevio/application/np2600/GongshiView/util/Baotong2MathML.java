package com.dortevio.application.np2600.GongshiView.util;

/**
 * Turns the GongshiView editor's own chemistry tags into the MathML that the mathml editor writes
 * for the same symbols (its Arrow, UpArrow, Balance... boxes): a reaction arrow or balance line
 * with conditions above and below becomes munderover over the operator, one with a condition
 * only above becomes munder, only below mover. Everything else passes unchanged.
 */
public class Baotong2MathML {

	/** tag name, operator entity, standard element */
	private static final String[][] TAGS = {
		{ "marrow", "&rarr;", "munderover" },
		{ "muarrow", "&rarr;", "munder" },
		{ "mdarrow", "&rarr;", "mover" },
		{ "mbalance", "&equals;", "munderover" },
		{ "mubalance", "&equals;", "munder" },
		{ "mdbalance", "&equals;", "mover" },
		{ "mbalanceharu", "&lrhar;", "munderover" },
		{ "mubalanceharu", "&lrhar;", "munder" },
		{ "mdbalanceharu", "&lrhar;", "mover" },
	};

	public static String convert(String mathml) {
		if (mathml == null) {
			return null;
		}
		for (String[] tag : TAGS) {
			String operator = "<mo>" + tag[1] + "</mo>";
			if (tag[2].equals("munderover")) {
				// the operator is the base; the two rows stay under and over it in their order
				mathml = mathml.replace("<" + tag[0] + ">", "<munderover>" + operator)
						.replace("</" + tag[0] + ">", "</munderover>");
			} else {
				// the row is the base and the operator goes under (munder) or over (mover) it
				mathml = mathml.replace("<" + tag[0] + ">", "<" + tag[2] + ">")
						.replace("</" + tag[0] + ">", operator + "</" + tag[2] + ">");
			}
		}
		return mathml;
	}
}
