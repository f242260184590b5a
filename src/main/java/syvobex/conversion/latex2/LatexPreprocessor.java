/*
 * Rewrites LaTeX source text with plain string scans: it cuts a document down to its body, drops
 * comment lines, swaps commands for characters and back, and turns command names into
 * brace-wrapped markers. createMarker chains several replacement passes, each driven by paired
 * comma-separated lists from LatexSymbols. Each pass goes through replaceTokens, which leaves a
 * token alone when it sits inside or at a text-font group. The methods share no state and each
 * returns a new string, so the caller chooses their order.
 */
package syvobex.conversion.latex2;

import app.tree.StringUtils;
import syvobex.entities.LatexSymbols;

import java.util.Scanner;

public final class LatexPreprocessor extends MarkerScanner {

	/**
	 * Each pass rewrites the output of the one before, so later lists are matched against text
	 * that already holds earlier targets; the format-command pass uses one list for both sides, so
	 * a found command is only wrapped in braces.
	 */
	public static String createMarker(String data) throws Exception {
		String str = data;
		str = replaceSymbols(str, LatexSymbols.texCommandNames.split(","), LatexSymbols.mytagNames.split(","));
		str = replaceWithBraces(str, LatexSymbols.formatCommands.split(","), LatexSymbols.formatCommands.split(","));
		str = replaceWithBraces(str, LatexSymbols.mathOperators.split(","), LatexSymbols.htmlOperatorEntities.split(","));
		str = replaceWithBraces(str, LatexSymbols.functionCommands.split(","), LatexSymbols.functionNames.split(","));
		str = replaceWithBraces(str, LatexSymbols.dotsCommands.split(","), LatexSymbols.dotsEntities.split(","));
		return str;
	}

	// rewrites \cmd\limits as {fmathlimitscmd}
	private static String wrapCommands(String str, String tex) {
		// The nearest backslash before "\limits" marks the command, and all text between the two
		// backslashes becomes the name part, e.g. "\sum\limits_x" gives start 0, pos 4, part "sum"
		// and "{fmathlimitssum}_x".
		int pos = -1;
		String out = str;
		while (true) {
			pos = out.indexOf("\\" + tex, pos);
			if (pos < 0) {
				break;
			}
			// An occurrence with no earlier backslash, including one at position 0, is left
			// unchanged.
			if (out.lastIndexOf("\\", pos - 1) >= 0) {
				int start = out.lastIndexOf("\\", pos - 1);
				String part = out.substring(start + 1, pos);
				out = out.substring(0, start) + "{fmath" + tex + part + "}" + out.substring(pos + tex.length() + 1);
			}
			pos += tex.length();
		}
		return out;
	}

	// replaces the token unless it is an argument of a font command or already follows one
	public static String replaceTokens(String out, String token, String target) {
		int pos = -1;
		while (true) {
			pos = out.indexOf(token, pos);
			if (pos < 0) {
				break;
			}
			boolean control = false;
			// The token counts as an argument when the nearest "{" comes after the nearest "}" and
			// is directly preceded by "}", as in "{F}{sin}": pos 4, start 3, end 2, so the block
			// is "F", which is checked against textFontCommands.
			int start = out.lastIndexOf("{", pos);
			int end = out.lastIndexOf("}", pos);
			if (end <= start && start > 0 && out.charAt(start - 1) == '}') {
				int safeStart = out.lastIndexOf("{", start - 1);
				if (safeStart >= 0) {
					String block = out.substring(safeStart + 1, start - 1);
					String[] ctrl = LatexSymbols.textFontCommands.split(",");
					for (int i = 0; i < ctrl.length; i++) {
						if (ctrl[i].equals(block)) {
							control = true;
							break;
						}
					}
				}
			}
			if (!control) {
				boolean math = false;
				// This keeps a token when a "{F}" group for a text-font name F begins one
				// character before it, so the token is that group's name; a group equal to the
				// target does not count.
				if (pos != 0) {
					int safeStart = pos - 1;
					String[] safeBlocks = LatexSymbols.textFontCommands.split(",");
					for (int i = 0; i < safeBlocks.length; i++) {
						String block = "{" + safeBlocks[i] + "}";
						if (!block.equals(target) && out.indexOf(block, safeStart) == safeStart) {
							math = true;
							break;
						}
					}
				}
				if (!math) {
					// Skipping past the inserted target stops it from being scanned again, so
					// token "x" with target "{x}" cannot loop.
					out = out.substring(0, pos) + target + out.substring(pos + token.length());
					pos += target.length();
				} else {
					pos += token.length();
				}
			} else {
				pos += token.length();
			}
		}
		return out;
	}

	// replaces unescaped occurrences alternately with the first and the second target
	public static String replaceAlternating(String out, String token, String evenTarget, String oddTarget) {
		int pos = -1;
		boolean flag = true;
		while (true) {
			pos = out.indexOf(token, pos);
			if (pos < 0) {
				break;
			}
			// A token escaped by a backslash is skipped and does not flip the alternation.
			if (pos > 0 && out.charAt(pos - 1) == '\\') {
				pos += token.length();
				continue;
			}
			// The first unescaped token gets evenTarget, the next oddTarget, and so on; for token
			// "$" in "$a$", the result is evenTarget + "a" + oddTarget.
			out = out.substring(0, pos) + (flag ? evenTarget : oddTarget) + out.substring(pos + token.length());
			if (flag) {
				flag = false;
				continue;
			}
			flag = true;
		}
		return out;
	}

	/**
	 * Mismatched list lengths throw before any change; entries blank after trimming are skipped,
	 * so their target is unused, and targets are inserted as given.
	 */
	public static String replaceSymbols(String data, String[] chars, String[] blocks) throws Exception {
		if (chars.length != blocks.length) {
			throw new Exception("the char list must be the same size");
		}
		String out = data;
		for (int i = 0; i < chars.length; i++) {
			String token = StringUtils.trim(chars[i]);
			if (!token.equals("")) {
				out = replaceTokens(out, token, blocks[i]);
			}
		}
		return out;
	}

	public static String stripComments(String data) {
		StringBuffer sb = new StringBuffer("");
		Scanner sc = new Scanner(data);
		try {
			while (sc.hasNextLine()) {
				String line = sc.nextLine();
				// Only lines that start with '%' are dropped; a '%' after leading spaces or later
				// in a line is kept.
				if (line.length() > 0 && line.charAt(0) == '%') {
					continue;
				}
				// Every kept line gets "\n", so non-empty output always ends with a newline.
				sb.append(line + "\n");
			}
		} finally {
			sc.close();
		}
		return sb.toString();
	}

	/**
	 * Same pairing and blank-entry rules as replaceSymbols, but each target is wrapped as "{" +
	 * target + "}".
	 */
	private static String replaceWithBraces(String data, String[] input, String[] replace) throws Exception {
		if (input.length != replace.length) {
			throw new Exception("the char list must be the same size");
		}
		String str = data;
		for (int i = 0; i < input.length; i++) {
			String part = StringUtils.trim(input[i]);
			if (!part.equals("")) {
				str = replaceTokens(str, part, "{" + replace[i] + "}");
			}
		}
		return str;
	}

	public static String extractBody(String data) {
		String out = data;
		// The added 23 and 16 are the lengths of the matched markers, so the text resumes right
		// after each one; a class line with other text is cut only by the \begin{document} step.
		if (out.indexOf("\\documentclass{article}") >= 0) {
			out = out.substring(out.indexOf("\\documentclass{article}") + 23);
		}
		if (out.indexOf("\\begin{document}") >= 0) {
			out = out.substring(out.indexOf("\\begin{document}") + 16);
		}
		if (out.indexOf("\\end{document}") >= 0) {
			out = out.substring(0, out.indexOf("\\end{document}"));
		}
		return StringUtils.trim(out);
	}

	public static String removeLimits(String data) {
		String out = data;
		out = wrapCommands(out, "limits");
		out = wrapCommands(out, "nolimits");
		return out;
	}

	public static String expandCommands(String data) {
		String out = data;
		int pos = -1;
		while (true) {
			pos = out.indexOf("\\", pos);
			// A backslash that is the last character ends the scan, since no command can follow
			// it.
			if (pos < 0 || pos >= out.length() - 1) {
				break;
			}
			// A doubled backslash is skipped as a pair, so its second backslash never starts a
			// command.
			if (pos + 1 < out.length() && out.charAt(pos + 1) == '\\') {
				pos += 2;
				continue;
			}
			String longest = null;
			int epos = pos + 1;
			// The candidate grows one character at a time up to a space while countUnicodeEntries
			// reports entries for it; if "\ab" has entries and "\abc" has none, "\ab" is kept.
			while (epos < out.length() && out.charAt(epos) != ' ') {
				String regLack = out.substring(pos, ++epos);
				if (LatexSymbols.countUnicodeEntries(regLack) == 0) {
					break;
				}
				longest = regLack;
			}
			if (longest != null) {
				// Math operators are left as commands; other prefixes are replaced only when
				// commandToChar returns a symbol.
				if (LatexSymbols.isMathOperator(longest)) {
					pos += 1;
					continue;
				}
				String symbol = LatexSymbols.commandToChar(longest);
				if (symbol != null) {
					out = out.substring(0, pos) + symbol + out.substring(pos + longest.length(), out.length());
				}
			}
			pos += 1;
		}
		return out;
	}

	public static String replaceNonAscii(String data) {
		String out = "";
		for (int i = 0; i < data.length(); ++i) {
			char ch = data.charAt(i);
			// Each char is looked up alone, so a character outside the Basic Multilingual Plane is
			// looked up as two surrogate halves.
			if (data.charAt(i) > 160) {
				String sym = "" + ch;
				String str = LatexSymbols.charToCommand(sym);
				if (str != null) {
					out += str;
				} else {
					out += sym;
				}
			} else {
				out += ch;
			}
		}
		return out;
	}

}
