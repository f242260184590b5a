package com.dortevio.application.np2600.GongshiView.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a box's text into MathML tokens, as mathml.util.TextParser does for the mathml editor, but
 * over GongshiView's child placeholders "#n#" (any number of digits): "x12+#3#" gives
 * "<mi>x</mi><mn>12</mn><mo>+</mo>#3#", the placeholder left for its child's MathML.
 */
public class TextParser {

	private static final Pattern SEGMENT = Pattern.compile("#\\d+#|\\d+|[a-zA-Z]+|.", Pattern.DOTALL);

	public static String parseText(String text) {
		if (text == null || text.equals("")) {
			return "<template></template>";
		}
		StringBuilder math = new StringBuilder();
		Matcher matcher = SEGMENT.matcher(text);
		while (matcher.find()) {
			String segment = matcher.group();
			char first = segment.charAt(0);
			if (segment.length() > 2 && first == '#') {
				math.append(segment);
			} else if (first >= '0' && first <= '9') {
				math.append("<mn>").append(segment).append("</mn>");
			} else if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
				math.append("<mi>").append(segment).append("</mi>");
			} else {
				math.append("<mo>").append(segment).append("</mo>");
			}
		}
		return math.toString();
	}
}
