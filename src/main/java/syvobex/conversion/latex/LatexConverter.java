package syvobex.conversion.latex;

import app.tree.StringUtils;
import syvobex.entities.HtmlEntities;
import syvobex.entities.LatexSymbols;
import syvobex.core.layout.boxes.AlignGroupBox;
import syvobex.layout.tree.AttributeBox;
import syvobex.core.layout.boxes.BorderBox;
import syvobex.layout.tree.Box;
import syvobex.core.layout.boxes.BreakBox;
import syvobex.core.layout.boxes.ContainerBox;
import syvobex.layout.tree.OverscriptBox;
import syvobex.layout.tree.LatexWriter;
import syvobex.layout.tree.DelimiterElement;
import syvobex.layout.tree.TableCell;
import syvobex.layout.tree.TableRowBox;
import syvobex.layout.tree.FractionElement;
import syvobex.layout.tree.Row;
import syvobex.core.layout.boxes.KnotBox;
import syvobex.core.layout.boxes.KnotFrameBox;
import syvobex.layout.tree.LeafNode;
import syvobex.core.layout.boxes.LineBreakBox;
import syvobex.core.layout.boxes.MarkBox;
import syvobex.layout.tree.MathElement;
import syvobex.layout.tree.OverUnderBox;
import syvobex.layout.tree.OperatorBox;
import syvobex.layout.tree.PhantomRow;
import syvobex.layout.tree.MultiscriptsBox;
import syvobex.layout.tree.RootBox;
import syvobex.layout.tree.NaryBox;
import syvobex.layout.tree.SpaceBox;
import syvobex.core.layout.boxes.SpacingBox;
import syvobex.core.layout.boxes.SquareRootBox;
import syvobex.layout.tree.StackBox;
import syvobex.layout.tree.PositionedNode;
import syvobex.layout.tree.StringBox;
import syvobex.layout.tree.SubSupBox;
import syvobex.layout.tree.SubscriptBox;
import syvobex.layout.tree.SuperscriptBox;
import syvobex.core.layout.boxes.TaggedRowBox;
import syvobex.layout.tree.MTextBox;
import syvobex.layout.tree.UnderscriptBox;
import syvobex.core.layout.boxes.VariableRowBox;
import syvobex.core.layout.boxes.WritingBox;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.omml.ArrayWriter;
import syvobex.conversion.omml.ExpressionWriter;
import syvobex.conversion.omml.OmmlConverter;
import syvobex.conversion.omml.RowWriter;
import syvobex.conversion.omml.ScriptWriter;
import syvobex.conversion.omml.UnderscriptWriter;

import java.util.List;

/** Converts a box tree to a LaTeX string. */

public final class LatexConverter {

	// Names that are replaced as a whole by the LaTeX at the same index in convertNode(Box).
	private static String[] exactNames = LatexSymbols.functionNames.split(",");
	/**
	 * Paired by index with exactNames. The two split lists must have the same order, and at least
	 * as many entries, or a match returns the wrong command or fails with an index error.
	 */
	private static String[] exactLatex = LatexSymbols.functionCommands.split(",");
	// Entities replaced inside the text in convertNode(Box), after the prefix table.
	private static String[] ampersandNames = LatexSymbols.dotsEntities.split(",");
	/**
	 * Paired by index with ampersandNames.
	 */
	private static String[] ampersandLatex = LatexSymbols.dotsCommands.split(",");
	// Entities replaced inside the text in convertNode(Box), before the table above.
	private static String[] prefixNames = LatexSymbols.htmlOperatorEntities.split(",");
	/**
	 * Paired by index with prefixNames.
	 */
	private static String[] prefixLatex = LatexSymbols.mathOperators.split(",");
	// Strings replaced by replaceSpacing(String).
	private static String[] replacementValues = LatexSymbols.escapedCommands.split(",");
	/**
	 * Paired by index with replacementKeys; replaceSpacing reads a value for every key.
	 */
	private static String[] replacementKeys = LatexSymbols.escapedChars.split(",");

	/**
	 * Converts the text of a node.
	 * <p>
	 * Non-ASCII characters become the first known HTML entity, whole names and entities are mapped
	 * to LaTeX commands, and the remaining entities become commands of the same name.
	 */

	public static String convertNode(Box node) {
		String nodeValue = node.context.toString();
		if(nodeValue == null) return "";
		String result = "";
		// Replace non-ASCII characters (character codes above 0x7F) with HTML entities.
		for(int i = 0;i < nodeValue.length();i++) {
			char character = nodeValue.charAt(i);
			// Works on single UTF-16 chars, so each half of a surrogate pair is looked up
			// separately.
			if(character > 0x7F) {
				// Only entities found in the symbol tables are kept; the first one is used.
				List htmlNames = HtmlEntities.namesForCodePoint(character);
				if(htmlNames != null) {
					for(int j = 0;j < htmlNames.size();j++) {
						// The j-- keeps the index on the element that moved into the removed slot,
						// so no name is skipped.
						if(!isKnownSymbol("&" + htmlNames.get(j) + ";")) htmlNames.remove(j--);
					}
				}
				// If no known name is left, the character is copied unchanged.
				if(htmlNames != null && htmlNames.size() > 0) {
					result += "&" + htmlNames.get(0) + ";";
					continue;
				}
			}
			result += nodeValue.charAt(i);
		}
		// Check if the text is an exact match.
		if(result.equals("lim")) return "\\lim";
		// An exact match returns at once and skips all entity replacement. It compares the text
		// after the entity step, so table names for non-ASCII text must be in entity form.
		for(int i = 0;i < exactNames.length;i++) {
			if(result.equals(exactNames[i])) {
				return exactLatex[i];
			}
		}
		// Replace entities in place. Only table entries that begin with an ampersand are used.
		for(int i = 0;i < prefixNames.length;i++) {
			// The prefix table runs before the ampersand table, so text produced here can still be
			// matched by the next loop. Entries not starting with an ampersand are ignored.
			if(prefixNames[i].indexOf("&") == 0) {
				result = StringUtils.replace(result, prefixNames[i], prefixLatex[i]);
			}
		}
		for(int i = 0;i < ampersandNames.length;i++) {
			if(ampersandNames[i].indexOf("&") == 0) {
				result = StringUtils.replace(result, ampersandNames[i], ampersandLatex[i]);
			}
		}
		// Convert entities that are left over.
		return convertEntitiesToCommands(result);
	}

	/**
	 * Converts a node tree to a LaTeX string. In display mode symmetric operators get
	 * {@code \limits}; in inline mode large operators get {@code \nolimits}.
	 */

	public static String toLatex(Box node, boolean displayMode) {

		// Font variants are reset to "normal" and turned into a font command around the output.
		while(!node.outputStyle.getFamily().equals("normal")) {
			// The variant is set to normal before recursing, which stops the nested call from
			// re-entering this branch. The node's styles are consumed as they are written, so
			// converting the same tree again gives different output. The nesting is font command
			// outermost, then \mathbi, then \textcolor.
			String variant = node.outputStyle.getFamily();
			node.outputStyle.applyVariant("normal");
			node.applyVariantText(variant);
			if(variant.equals("script")) {
				return styledCommand("\\mathcal", StringUtils.escapeLatex(toLatex(node, displayMode)), (Box)node);
			} else if(variant.equals("double-struck")) {
				return " \\mathbb{" + StringUtils.escapeLatex(toLatex(node, displayMode)) + "}";
			} else if(variant.equals("fraktur")) {
				return styledCommand("\\mathfrak", StringUtils.escapeLatex(toLatex(node, displayMode)), (Box)node);
			} else if(variant.equals("sans-serif")) {
				return styledCommand("\\mathsf", StringUtils.escapeLatex(toLatex(node, displayMode)), (Box)node);
			} else if(variant.equals("monospace")) {
				node.inputStyle.variant = null;
				node.outputStyle.variant = null;
				return styledCommand("\\mathtt", StringUtils.escapeLatex(toLatex(node, displayMode)), (Box)node);
			} else {
				return toLatex(node, displayMode);
			}
		}
		// Combination of bold and italic.
		if(node.outputStyle.isBold() && node.outputStyle.isItalic()) {
			node.inputStyle.variant = null;
			node.outputStyle.variant = null;
			return styledCommand("\\mathbi", StringUtils.escapeLatex(toLatex(node, displayMode)), (Box)node);
		}
		// Colors are written with \textcolor.
		if(node.inputStyle.color != null) {
			String color = LatexSymbols.hexToColorName(node.inputStyle.color);
			// The color is cleared before recursing; otherwise this branch would call itself
			// again.
			node.inputStyle.color = null;
			return " \\textcolor{" + color + "}{" + StringUtils.escapeLatex(toLatex(node, displayMode)) + "}";
		}
		// The first matching type wins, as in the chain of the plain converter.
		if(node instanceof MathElement) return OmmlConverter.toOMathLatex((MathElement)node, displayMode);

		if(node instanceof PhantomRow) return MathNode.wrapPhantom((PhantomRow)node, displayMode);

		if(node instanceof AttributeBox) return ArrayWriter.arrayLatex((AttributeBox)node, displayMode);
		if(node instanceof DelimiterElement) return OmmlConverter.toDelimiterLatex((DelimiterElement)node, displayMode);
		if(node instanceof SquareRootBox) return "\\sqrt{" + OmmlConverter.toGroupLatex((SquareRootBox)node, displayMode) + "}";
		if(node instanceof Row) return OmmlConverter.toGroupLatex((Row)node, displayMode);
		if(node instanceof MTextBox) return OmmlConverter.toElementLatex((MTextBox)node, displayMode);
		// Operators are surrounded by blanks.
		if(node instanceof OperatorBox) return " " + convertNode((OperatorBox)node) + " ";
		if(node instanceof StringBox) return convertNode((StringBox)node);
		if(node instanceof SuperscriptBox) return OmmlConverter.toSuperscriptLatex((SuperscriptBox)node, displayMode);
		if(node instanceof BorderBox) return "";
		if(node instanceof NaryBox) return "";
		if(node instanceof FractionElement) return OmmlConverter.toFractionLatex((FractionElement)node, displayMode);
		if(node instanceof SpaceBox) return convertNode((SpaceBox)node);
		if(node instanceof PositionedNode) return "";
		if(node instanceof StackBox) return "";
		if(node instanceof MultiscriptsBox) return OmmlConverter.toPreScriptLatex((MultiscriptsBox)node, displayMode);
		if(node instanceof ContainerBox) return "";
		if(node instanceof OverscriptBox) return LatexWriter.toLatex((OverscriptBox)node, displayMode);
		if(node instanceof SpacingBox) return "";
		// already handled above
		if(node instanceof PhantomRow) return MathNode.wrapPhantom((PhantomRow)node, displayMode);
		if(node instanceof RootBox) return OmmlConverter.toRadicalLatex((RootBox)node, displayMode);
		if(node instanceof TableRowBox) return RowWriter.rowLatex((TableRowBox)node, displayMode);
		if(node instanceof KnotBox) return "";
		if(node instanceof KnotFrameBox) return "";
		if(node instanceof AlignGroupBox) return "";
		if(node instanceof WritingBox) return "";
		// The blank-backslash-blank written here is turned into a LaTeX line break (two
		// backslashes) by fixSpacing.
		if(node instanceof BreakBox) return ((BreakBox)node).lineBreak ? " \\ " : "";
		if(node instanceof MarkBox) return "";
		if(node instanceof VariableRowBox) return "";
		if(node instanceof TaggedRowBox) return "";
		if(node instanceof LeafNode) return "";
		if(node instanceof SubscriptBox) return OmmlConverter.toSubscriptLatex((SubscriptBox)node, displayMode);

		if(node instanceof TableCell) return ExpressionWriter.expressionLatex((TableCell)node, displayMode);
		if(node instanceof LineBreakBox) return "";
		if(node instanceof TableRowBox) return RowWriter.rowLatex((TableRowBox)node, displayMode);
		if(node instanceof UnderscriptBox) return UnderscriptWriter.underscriptLatex((UnderscriptBox)node, displayMode);
		if(node instanceof OverUnderBox) return ScriptWriter.scriptLatex((OverUnderBox)node, displayMode);
		if(node instanceof SubSupBox) return OmmlConverter.toSubSupLatex((SubSupBox)node, displayMode);

		return "";
	}

	public static String boxToLatex(Box node, boolean displayMode) {
		return toLatex(node, displayMode);
	}

	/** Adds braces unless the string already starts with one. */

	public static String wrapBraces(String content) {
		// Only the first character is checked. An empty string gets braces.
		if(content.indexOf("{") == 0) return content;
		return "{" + StringUtils.escapeLatex(content) + "}";
	}

	/**
	 * Adds braces unless the content is a single character or a command of a node without
	 * children. Fractions always get braces.
	 */

	public static String wrapGroup(String content, Box node) {
		// The length check comes first, so a single character, or an empty string, stays bare even
		// for a fraction. Example: "x" stays "x", and "xy" becomes braced.
		if(content.length() < 2) return content;
		if(node instanceof FractionElement) {
			return "{" + StringUtils.escapeLatex(content) + "}";
		} else if(node.children.size() == 0 && content.indexOf("\\") == 0) {
			return content;
		} else {
			return "{" + StringUtils.escapeLatex(content) + "}";
		}
	}

	/**
	 * Appends {@code \limits} in display mode to symmetric operators and {@code \nolimits} in
	 * inline mode to large operators.
	 */

	public static String applyLimits(String operatorLatex, Box parentNode, boolean displayMode) {
		if(parentNode instanceof OperatorBox) {
			OperatorBox operatorParent = (OperatorBox)parentNode;
			boolean hasLimits = operatorParent.largeOp;
			// Symmetric takes precedence over largeOp. Example: a symmetric \sum in display mode
			// becomes \sum\limits. A parent that is not an OperatorBox leaves the text unchanged.
			if(operatorParent.symmetric) {
				return displayMode ? operatorLatex + "\\limits" : operatorLatex;
			} else if(hasLimits) {
				return !displayMode ? operatorLatex + "\\nolimits" : operatorLatex;
			}
		}
		return operatorLatex;
	}

	/** Removes a blank after and before each occurrence of the command. */

	private static String spaceAroundCommand(String content, String command) {
		// Removes one blank on each side. Example: with "/" the text "a / b" becomes "a/b".
		return StringUtils.replace(StringUtils.replace(content, command + " ", command), " " + command, command);
	}

	/**
	 * Wraps the LaTeX of a node in a font command.
	 * <p>
	 * For nodes without children, text commands inside are merged into a combined font command
	 * where possible.
	 */

	private static String styledCommand(String command, String contentLatex, Box node) {
		// Each substring assumes the content ends with the closing brace of the matched command,
		// and drops only the last character. Example: "\text{ab}" gives "ab". Content produced by
		// a nested styled command starts with a blank, so it never matches these prefixes.
		if(node.children.size() == 0) {
			if(command.equals("\\mathtt") && contentLatex.indexOf("\\text{") == 0) {
				return " \\texttt{" + contentLatex.substring("\\text{".length(), contentLatex.length() - 1) + "}";
			} else if(command.equals("\\mathsf") && contentLatex.indexOf("\\textit{") == 0) {
				String innerLatex = contentLatex.substring("\\textit{".length(), contentLatex.length() - 1);
				if(OmmlConverter.isPlainTextBlock(innerLatex, node)){
					return " \\mathsf{" + contentLatex + "}";	
				}else{
					return " \\mathsfit{" + innerLatex + "}";
				}
			} else if(command.equals("\\mathsf") && contentLatex.indexOf("\\textbf{") == 0) {
				String innerLatex = contentLatex.substring("\\textbf{".length(), contentLatex.length() - 1);
				if(OmmlConverter.isPlainTextBlock(innerLatex, node)){
					return " \\mathsf{" + contentLatex + "}";	
				}else{
					return " \\mathbfsf{" + innerLatex + "}";
				}
			} else if(command.equals("\\mathsf") && contentLatex.indexOf("\\mathbi{") == 0) {
				String innerLatex = contentLatex.substring("\\mathbi{".length(), contentLatex.length() - 1);
				if(OmmlConverter.isPlainTextBlock(innerLatex, node)){
					return " \\mathsf{" + contentLatex + "}";	
				}else{
					return " \\mathbfsfit{" + innerLatex + "}";
				}
			} else if(command.equals("\\mathcal") && contentLatex.indexOf("\\textbf{") == 0) {
				String innerLatex = contentLatex.substring("\\textbf{".length(), contentLatex.length() - 1);
				if(OmmlConverter.isPlainTextBlock(innerLatex, node)){
					return " \\mathcal{" + contentLatex + "}";	
				}else{				
					return " \\mathbfcal{" + innerLatex + "}";
				}
			} else if(command.equals("\\mathfrak") && contentLatex.indexOf("\\textbf{") == 0) {
				String innerLatex = contentLatex.substring("\\textbf{".length(), contentLatex.length() - 1);
				if(OmmlConverter.isPlainTextBlock(innerLatex, node)){
					return " \\mathfrak{" + contentLatex + "}";	
				}else{				
					return " \\mathbffrak{" + innerLatex + "}";
				}
			}
		}
		return " " + command + "{" + contentLatex + "}";
	}

	/** Replaces the strings of the replacement table with their LaTeX counterparts. */

	public static String replaceSpacing(String latexContent) {
		// Replacements run in table order, each on the result of the previous one, so a later key
		// can match text produced by an earlier value.
		for(int i = 0;i < replacementKeys.length;i++)
			latexContent = StringUtils.replace(latexContent, replacementKeys[i], replacementValues[i]);
		return latexContent;
	}

	/**
	 * Normalizes the blanks of a LaTeX string.
	 * <p>
	 * A blank is inserted before a command that directly follows other text; afterwards superfluous
	 * blanks around limits, braces, parentheses and some symbols are removed.
	 */

	public static String fixSpacing(String latexContent) {
		latexContent = StringUtils.replace(latexContent, "  ", " ");
		// Example: "a\alpha" becomes "a \alpha". "\left\{" is unchanged, and the second backslash
		// of a pair gets no blank.
		int pos = latexContent.indexOf("\\");
		while(pos >= 0) {
			if(pos > 0) {
				char beforeChar = latexContent.charAt(pos - 1);
				if(beforeChar != '\\' && beforeChar != '{' && beforeChar != ' ' && beforeChar != ',' && beforeChar != '('
						&& beforeChar != '_' && beforeChar != '^' &&
						!(pos >= "\\left".length() && "\\left".equals(latexContent.substring(pos - "\\left".length(), pos)))
						&&
						!(pos >= "\\right".length() && "\\right".equals(latexContent.substring(pos - "\\right".length(), pos)))) {
					latexContent = latexContent.substring(0, pos) + " " + latexContent.substring(pos, latexContent.length());
					// Steps onto the moved backslash so the next search starts after it.
					pos++;
				}
			}
			pos = latexContent.indexOf("\\", pos + 1);
		}
		// Applied from the innermost call outward. The loop above puts a blank between "}" and a
		// following command, and the "} " rule removes it again. Example: "x} \ y" becomes "x}\
		// y", which only the later "}\ " rule turns into a line break.
		return StringUtils.replace(
				StringUtils.replace(
						StringUtils.replace(
								StringUtils.replace(
										StringUtils.replace(
												spaceAroundCommand(
														spaceAroundCommand(
																StringUtils.replace(
																		StringUtils.replace(
																				StringUtils.replace(
																						StringUtils.replace(
																								StringUtils.replace(
																										StringUtils.replace(latexContent, " \\limits", "\\limits"),
																										" \\nolimits", "\\nolimits"),
																								"} ", "}"),
																						" )", ")"),
																				"( ", "("),
																		" (", "("),
																"|"),
														"/"),
												" \u02ba", "\u02ba"),
										" \u02b9", "\u02b9"),
								" \\ ", " \\\\ "),
						"}\\ ", "}\\\\ "),
				" ,", ",");
	}

	/**
	 * Doubles every backslash after the first character that is not followed by a backslash, '#'
	 * or '$'.
	 */

	public static String escapeBackslashes(String latexContent) {
		int pos = latexContent.indexOf("\\");
		while(pos >= 0) {
			// A backslash at index 0 is never doubled. Example: "a\b" becomes "a\\b".
			if(pos > 0 && (pos + 1 >= latexContent.length() || latexContent.charAt(pos + 1) != '\\' && latexContent.charAt(pos + 1) != '#'
					&& latexContent.charAt(pos + 1) != '$')) {
				latexContent = latexContent.substring(0, pos) + "\\" + latexContent.substring(pos, latexContent.length());
				// Steps past the inserted backslash.
				pos++;
			}
			pos = latexContent.indexOf("\\", pos + 1);
		}
		return latexContent;
	}

	/** Checks if the specified string is one of the names of the symbol tables. */

	private static boolean isKnownSymbol(String inputSymbol) {
		// Compares only against the name tables, by exact equality.
		for(int i = 0;i < exactNames.length;i++) {
			if(inputSymbol.equals(exactNames[i])) {
				return true;
			}
		}
		for(int i = 0;i < ampersandNames.length;i++) {
			if(inputSymbol.equals(ampersandNames[i])) {
				return true;
			}
		}
		for(int i = 0;i < prefixNames.length;i++) {
			if(inputSymbol.equals(prefixNames[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts entities that are left over: each "&amp;name;" becomes "\name ". Stops at an
	 * ampersand without a following semicolon.
	 */

	private static String convertEntitiesToCommands(String sparseLatex) {
		int pos = 0;
		do {
			// The replaced ampersand becomes a backslash, so searching again from pos finds the
			// next ampersand. Example: "&alpha;+&beta;" becomes "\alpha +\beta ". The name is
			// everything up to the next semicolon.
			pos = sparseLatex.indexOf("&", pos);
			if(pos >= 0) {
				int end = sparseLatex.indexOf(";", pos);
				// From the first ampersand without a later semicolon, the rest is kept as is.
				if(end == -1) break;
				String exactName = sparseLatex.substring(pos + 1, end);
				sparseLatex = sparseLatex.substring(0, pos) + "\\" + exactName + " " + sparseLatex.substring(end + 1);
			}
		} while(pos >= 0);
		return sparseLatex;
	}
}
