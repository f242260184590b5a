/*
 * Static, stateless text helpers, plus two readers that share one pipeline. parseMarkup trims the
 * MathML and parseXml turns it into a TreeNode tree through toTreeNode and addText. stripPrefixes
 * then reduces names to local names. buildBox walks that tree recursively, using argument and
 * addChildren for child boxes and applyStyle for each box's own attributes, and the root box is
 * laid out once at the end. parseXml must run before stripPrefixes, and stripPrefixes before
 * buildBox, because buildBox compares bare element names such as "math" or "mfrac".
 */
package app.tree;

import java.io.StringReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import syvobex.core.layout.boxes.AlignGroupBox;
import syvobex.core.layout.boxes.BreakBox;
import syvobex.core.layout.boxes.MarkBox;
import syvobex.core.layout.boxes.SquareRootBox;
import syvobex.entities.HtmlEntities;
import syvobex.entities.OperatorDictionary;
import syvobex.layout.tree.AttributeBox;
import syvobex.layout.tree.StringBox;
import syvobex.layout.tree.Box;
import syvobex.layout.tree.DelimiterElement;
import syvobex.layout.tree.SubscriptBox;
import syvobex.layout.tree.FractionElement;
import syvobex.layout.tree.MTextBox;
import syvobex.layout.tree.MathElement;
import syvobex.layout.tree.MultiscriptsBox;
import syvobex.layout.tree.OperatorBox;
import syvobex.layout.tree.UnderscriptBox;
import syvobex.layout.tree.OverUnderBox;
import syvobex.layout.tree.Row;
import syvobex.layout.tree.SpaceBox;
import syvobex.layout.tree.PhantomRow;
import syvobex.layout.tree.SuperscriptBox;
import syvobex.layout.tree.SubSupBox;
import syvobex.layout.tree.RootBox;
import syvobex.layout.tree.OverscriptBox;
import syvobex.layout.tree.TableRowBox;
import syvobex.layout.tree.TableCell;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * String helpers of the converters, the XML reader that builds TreeNode trees, and the MathML
 * reader that builds the layout box tree (parseMarkup).
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** Replaces every occurrence of target, left to right; the replacement is not searched again. */
	public static String replace(String text, String target, String replacement) {
		// Null text, a null target or an empty target returns text unchanged; with an empty target
		// the search position would never advance.
		if (text == null || target == null || target.length() == 0) return text;
		StringBuilder sb = new StringBuilder();
		int from = 0;
		int pos;
		while ((pos = text.indexOf(target, from)) >= 0) {
			sb.append(text, from, pos).append(replacement);
			// Matches do not overlap: replace("aaa", "aa", "b") finds "aa" at 0, resumes at 2, and
			// gives "ba".
			from = pos + target.length();
		}
		// Copies the tail after the last match, or the whole text when nothing matched.
		return sb.append(text.substring(from)).toString();
	}

	/** Drops leading and trailing whitespace; null gives "". */
	public static String trim(String text) {
		return text == null ? "" : text.trim();
	}

	/** Drops leading and trailing blanks (spaces only). */
	public static String trimSpaces(String text) {
		if (text == null) return "";
		// Only ' ' is dropped, so " \tx " becomes "\tx": the tab stops the left scan.
		int start = 0;
		int end = text.length();
		while (start < end && text.charAt(start) == ' ') start++;
		while (end > start && text.charAt(end - 1) == ' ') end--;
		return text.substring(start, end);
	}

	/** Composes combining characters (Unicode NFC) and trims. */
	public static String normalize(String text) {
		// A null text becomes "" through the inner trim, so Normalizer is never given null.
		return trim(Normalizer.normalize(trim(text), Normalizer.Form.NFC));
	}

	/** Turns tabs, line breaks and no-break spaces of a text run into plain spaces. */
	public static String normalizeText(String text) {
		if (text == null) return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each character maps to exactly one character, so the length is kept and positions
			// stay aligned with the input.
			sb.append(c == '\t' || c == '\n' || c == '\r' || c == '\u00A0' ? ' ' : c);
		}
		return sb.toString();
	}

	/**
	 * For markup whose ampersands are all escaped: "&amp;lt;", "&amp;gt;", "&amp;amp;",
	 * "&amp;quot;" and "&amp;apos;" become XML references again, and every other known character
	 * reference ("&amp;alpha;", "&amp;#x3B1;", "&amp;#945;") becomes its character. Unknown names
	 * are left as they are.
	 */
	public static String normalizeEntities(String markup) {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		int pos;
		// Scans for each escaped ampersand; text between matches is copied unchanged.
		while ((pos = markup.indexOf("&amp;", from)) >= 0) {
			// The name runs from just after "&amp;" (five characters) to the next ';'.
			int end = markup.indexOf(';', pos + 5);
			sb.append(markup, from, pos);
			// With no ';' left, nothing further can be a reference, so the rest is copied verbatim
			// by the final append.
			if (end < 0) {
				from = pos;
				break;
			}
			String name = markup.substring(pos + 5, end);
			String decoded = null;
			// These five names must stay references, since turning "&amp;lt;" into a bare '<'
			// would make the markup malformed; "&amp;lt;" becomes "&lt;".
			if (name.equals("lt") || name.equals("gt") || name.equals("amp") || name.equals("quot") || name.equals("apos")) {
				decoded = "&" + name + ";";
			} else if (name.matches("#[0-9]+")) {
				// Integer.parseInt overflows with NumberFormatException and Character.toChars
				// rejects values above the Unicode range; both are IllegalArgumentExceptions, so
				// "&amp;#99999999999;" stays as it is.
				try {
					decoded = escapeXml(new String(Character.toChars(Integer.parseInt(name.substring(1)))));
				} catch (IllegalArgumentException e) {
					// Not a valid code point: the reference is left as it is.
				}
			} else if (name.matches("#x[0-9a-fA-F]+") || name.matches("[A-Za-z][A-Za-z0-9.]*")) {
				// Hex and named references go through HtmlEntities; an empty result is taken as an
				// unknown name.
				String chars = HtmlEntities.decodeReference("&" + name + ";");
				if (chars.length() > 0) decoded = escapeXml(chars);
			}
			// An undecoded reference keeps its "&amp;" and scanning resumes right after it, so the
			// name and its ';' are copied as plain text by the next append.
			if (decoded == null) {
				sb.append("&amp;");
				from = pos + 5;
			} else {
				sb.append(decoded);
				from = end + 1;
			}
		}
		return sb.append(markup.substring(from)).toString();
	}

	/** Null, empty and whitespace-only text is blank. */
	public static boolean isBlank(String text) {
		// String.trim removes every character up to U+0020, so text made only of control
		// characters also counts as blank.
		return text == null || text.trim().length() == 0;
	}

	/** Escapes every '%' that is not escaped yet, so it is not read as the start of a comment. */
	public static String escapeLatex(String latex) {
		if (latex == null) return "";
		StringBuilder sb = new StringBuilder(latex.length());
		for (int i = 0; i < latex.length(); i++) {
			char c = latex.charAt(i);
			// A '%' right after a backslash is taken as already escaped: "50%" becomes "50\%",
			// while "\%" is left alone.
			if (c == '%' && (i == 0 || latex.charAt(i - 1) != '\\')) sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/** Escapes the characters that XML text and attribute values can not hold as they are. */
	public static String escapeXml(String text) {
		if (text == null) return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Works one character at a time, so an "&amp;" already in the text becomes
			// "&amp;amp;".
			if (c == '&') sb.append("&amp;");
			else if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '"') sb.append("&quot;");
			else sb.append(c);
		}
		return sb.toString();
	}

	/** Removes every span that starts with open and ends with the next close, both included. */
	public static String removeBetween(String text, String open, String close) {
		String out = text;
		int start;
		// Each pass searches from the start of the shortened text:
		// removeBetween("a<!--x-->b<!--y-->c", "<!--", "-->") gives "abc".
		while ((start = out.indexOf(open)) >= 0) {
			int end = out.indexOf(close, start + open.length());
			// An open with no close after it ends the loop, and it stays in the text with
			// everything after it.
			if (end < 0) break;
			out = out.substring(0, start) + out.substring(end + close.length());
		}
		return out;
	}

	/** Drops the lines that hold only whitespace. */
	public static String stripBlankLines(String text) {
		StringBuilder sb = new StringBuilder();
		// Any of the three line ends splits, and kept lines are joined with '\n' only, so the
		// result has no trailing line break.
		for (String line : text.split("\r\n|\r|\n")) {
			if (isBlank(line)) continue;
			if (sb.length() > 0) sb.append('\n');
			sb.append(line);
		}
		return sb.toString();
	}

	/** Trims every line. */
	public static String trimLines(String text) {
		StringBuilder sb = new StringBuilder();
		// The limit -1 keeps trailing empty strings, so the number of lines is kept: "a \n b\n"
		// gives "a\nb\n".
		String[] lines = text.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) sb.append('\n');
			sb.append(lines[i].trim());
		}
		return sb.toString();
	}

	/**
	 * Prepares an OMML fragment for parseXml: "&lt;" and "&gt;" are escaped once more, so that the
	 * parsed text keeps them as the references that MathML text needs.
	 */
	public static String prepareXml(String xml) {
		// The parser decodes "&amp;lt;" back to the text "&lt;", whereas a plain "&lt;" would
		// become '<'. Trimming first matters because XML allows no whitespace before an XML
		// declaration.
		return replace(replace(trim(xml), "&lt;", "&amp;lt;"), "&gt;", "&amp;gt;");
	}

	/**
	 * Parses an XML document or fragment with one root element. Names keep their prefixes;
	 * references are decoded; whitespace between elements is dropped. Malformed XML throws
	 * IllegalArgumentException.
	 */
	public static TreeNode parseXml(String xml) {
		try {
			// A new factory and builder on each call, so nothing is shared between calls or
			// threads.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e) {
				// Android's parser knows none of these features and loads no external entities.
			}
			// Without namespace awareness, getTagName and getName return qualified names with
			// their prefixes, such as "m:oMath"; stripPrefixes removes them later where needed.
			factory.setNamespaceAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Warnings are ignored; recoverable and fatal errors are both thrown, so either ends
			// up as the IllegalArgumentException below.
			builder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) throws SAXException {
					throw e;
				}

				public void fatalError(SAXParseException e) throws SAXException {
					throw e;
				}
			});
			Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			return toTreeNode(root);
		} catch (Exception e) {
			throw new IllegalArgumentException("Malformed XML: " + e.getMessage(), e);
		}
	}

	/**
	 * Copies one DOM element into a TreeNode: its attributes first, then its children in document
	 * order.
	 */
	private static TreeNode toTreeNode(Element element) {
		TreeNode node = new TreeNode(element.getTagName(), null);
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			node.setAttribute(attr.getName(), attr.getValue());
		}
		NodeList children = element.getChildNodes();
		// First pass: whether any element child exists decides below whether whitespace-only text
		// is kept.
		boolean hasElements = false;
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) hasElements = true;
		}
		StringBuilder text = null;
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			short type = child.getNodeType();
			// Adjacent text and CDATA nodes are merged into one text child, so "a<![CDATA[b]]>"
			// gives a single text "ab".
			if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
				if (text == null) text = new StringBuilder();
				text.append(child.getNodeValue());
				continue;
			}
			// Any other node (element, comment, processing instruction) ends the current text run,
			// so text on both sides of a comment becomes two text children.
			addText(node, text, hasElements);
			text = null;
			if (type == Node.ELEMENT_NODE) node.addChild(toTreeNode((Element) child));
		}
		// Flushes the text run that ends the element.
		addText(node, text, hasElements);
		return node;
	}

	private static void addText(TreeNode node, StringBuilder text, boolean besideElements) {
		// Whitespace-only text is dropped only beside element children: "<mi> </mi>" keeps its
		// space, while the indentation between the children of "<mrow>" goes.
		if (text == null || (besideElements && isBlank(text.toString()))) return;
		node.addChild(new TreeNode(null, text.toString()));
	}

	/** Drops the "prefix:" part of the names of node, its attributes and all its descendants. */
	public static void stripPrefixes(TreeNode node) {
		node.stripPrefix();
	}

	//----------------------------------------------------------
	//  MathML to layout boxes
	//----------------------------------------------------------

	/**
	 * Builds the box tree of a MathML document and lays it out, so that every box has its
	 * resolved style. Malformed markup throws IllegalArgumentException.
	 */
	public static Box parseMarkup(String mathml) {
		TreeNode root = parseXml(trim(mathml));
		stripPrefixes(root);
		Box box = buildBox(null, root);
		// Each box's own attributes are already in its inputStyle from applyStyle; layout starts
		// at the root from this fresh style, whose scale is the numeric value of
		// LayoutConstants.DEFAULT_SIZE.
		MathStyle style = new MathStyle();
		style.scale = Double.parseDouble(LayoutConstants.DEFAULT_SIZE);
		box.layout(style);
		return box;
	}

	/**
	 * Keeps only element children: text nodes have no name, so getText is null for them.
	 */
	private static List<TreeNode> elements(TreeNode node) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		for (TreeNode child : node.getChildren()) {
			if (child.getText() != null) list.add(child);
		}
		return list;
	}

	/** Box for the argument at index, or an empty row where the element lacks it. */
	private static Box argument(Box parent, List<TreeNode> args, int index) {
		// A missing argument becomes an empty Row instead of null, so "<mfrac><mn>1</mn></mfrac>"
		// still gets a denominator.
		if (index < args.size()) return buildBox(parent, args.get(index));
		return new Row(parent, null);
	}

	private static void addChildren(Box box, TreeNode node) {
		// Each child is built with box as its parent before it is added.
		for (TreeNode child : elements(node)) box.addChild(buildBox(box, child));
	}

	private static Box buildBox(Box parent, TreeNode node) {
		String name = node.getText();
		// args holds only element children; the text of token elements is read through
		// node.toString instead.
		List<TreeNode> args = elements(node);
		Box box;
		if (name.equals("math")) {
			box = new MathElement(parent, node);
			addChildren(box, node);
		} else if (name.equals("mi") || name.equals("mn") || name.equals("mtext")) {
			// mi, mn and mtext share one box type; their text is the trimmed concatenation of all
			// text children.
			MTextBox text = new MTextBox(parent, node);
			text.text = trim(node.toString());
			box = text;
		} else if (name.equals("mo")) {
			OperatorBox op = new OperatorBox(parent, node);
			op.operatorText = trim(node.toString());
			// References in the operator text are decoded before the dictionary lookup;
			// largeop="true" alone is also enough to mark a large operator.
			String symbol = op.operatorText.length() > 0 ? HtmlEntities.decodeReference(op.operatorText) : "";
			op.largeOp = "true".equals(node.getAttribute("largeop"))
					|| (symbol.length() > 0 && OperatorDictionary.isLargeOperator(symbol));
			op.symmetric = "true".equals(node.getAttribute("symmetric"));
			op.accent = "true".equals(node.getAttribute("accent"));
			box = op;
		} else if (name.equals("ms")) {
			StringBox literal = new StringBox(parent, node);
			literal.text = node.toString();
			box = literal;
		} else if (name.equals("mspace")) {
			// Only linebreak="newline" gives a break; any other mspace becomes a space box.
			if ("newline".equals(node.getAttribute("linebreak"))) {
				BreakBox lineBreak = new BreakBox(parent, node);
				lineBreak.lineBreak = true;
				box = lineBreak;
			} else {
				box = new SpaceBox(parent, node);
			}
		} else if (name.equals("mfrac")) {
			FractionElement fraction = new FractionElement(parent, node);
			fraction.numerator = argument(fraction, args, 0);
			fraction.denominator = argument(fraction, args, 1);
			String thickness = node.getAttribute("linethickness");
			// Without linethickness, the fraction keeps the lineThickness that FractionElement
			// starts with.
			if (thickness != null) fraction.lineThickness = thickness;
			fraction.skewed = "true".equals(node.getAttribute("bevelled"));
			box = fraction;
		} else if (name.equals("msqrt")) {
			box = new SquareRootBox(parent, node);
			addChildren(box, node);
		} else if (name.equals("mroot")) {
			RootBox root = new RootBox(parent, node);
			root.base = argument(root, args, 0);
			root.index = argument(root, args, 1);
			box = root;
		} else if (name.equals("msub")) {
			SubscriptBox sub = new SubscriptBox(parent, node);
			sub.base = argument(sub, args, 0);
			sub.subscript = argument(sub, args, 1);
			box = sub;
		} else if (name.equals("msup")) {
			SuperscriptBox sup = new SuperscriptBox(parent, node);
			sup.base = argument(sup, args, 0);
			sup.superscript = argument(sup, args, 1);
			box = sup;
		} else if (name.equals("msubsup")) {
			SubSupBox subsup = new SubSupBox(parent, node);
			subsup.base = argument(subsup, args, 0);
			subsup.subscript = argument(subsup, args, 1);
			subsup.superscript = argument(subsup, args, 2);
			box = subsup;
		} else if (name.equals("munder")) {
			UnderscriptBox under = new UnderscriptBox(parent, node);
			under.base = argument(under, args, 0);
			under.underscript = argument(under, args, 1);
			box = under;
		} else if (name.equals("mover")) {
			OverscriptBox over = new OverscriptBox(parent, node);
			over.base = argument(over, args, 0);
			over.script = argument(over, args, 1);
			box = over;
		} else if (name.equals("munderover")) {
			OverUnderBox underover = new OverUnderBox(parent, node);
			underover.base = argument(underover, args, 0);
			underover.under = argument(underover, args, 1);
			underover.over = argument(underover, args, 2);
			box = underover;
		} else if (name.equals("mmultiscripts")) {
			MultiscriptsBox scripts = new MultiscriptsBox(parent, node);
			scripts.base = argument(scripts, args, 0);
			boolean pre = false;
			// After the base, elements are read in pairs (subscript, then superscript), and
			// <mprescripts/> switches the rest to the pre lists. For X a b <mprescripts/> c d, the
			// post lists get a and b, and the pre lists get c and d.
			for (int i = 1; i < args.size(); i++) {
				if ("mprescripts".equals(args.get(i).getText())) {
					pre = true;
					continue;
				}
				Box sub = buildBox(scripts, args.get(i));
				// ++i consumes the superscript of the pair; a lone element left over gets an empty
				// Row as its superscript. "none" elements go through the default branch and become
				// Rows.
				Box sup = argument(scripts, args, ++i);
				if (pre) {
					scripts.preSubscripts.add(sub);
					scripts.preSuperscripts.add(sup);
				} else {
					scripts.postSubscripts.add(sub);
					scripts.postSuperscripts.add(sup);
				}
			}
			box = scripts;
		} else if (name.equals("mtable")) {
			AttributeBox table = new AttributeBox(parent, node);
			String rowAlign = node.getAttribute("rowalign");
			if (rowAlign != null) table.rowAlign = rowAlign;
			String columnAlign = node.getAttribute("columnalign");
			if (columnAlign != null) table.columnAlign = columnAlign;
			addChildren(table, node);
			box = table;
		} else if (name.equals("mtr") || name.equals("mlabeledtr")) {
			TableRowBox row = new TableRowBox(parent, node);
			String columnAlign = node.getAttribute("columnalign");
			if (columnAlign != null) row.columnAlign = columnAlign;
			addChildren(row, node);
			box = row;
		} else if (name.equals("mtd")) {
			TableCell cell = new TableCell(parent, node);
			String columnAlign = node.getAttribute("columnalign");
			if (columnAlign != null) cell.columnAlign = columnAlign;
			addChildren(cell, node);
			box = cell;
		} else if (name.equals("mfenced")) {
			DelimiterElement fenced = new DelimiterElement(parent, node);
			if (node.getAttribute("open") != null) fenced.open = node.getAttribute("open");
			if (node.getAttribute("close") != null) fenced.close = node.getAttribute("close");
			// separator stays null when the attribute is absent, while open and close keep their
			// defaults.
			fenced.separator = node.getAttribute("separators");
			addChildren(fenced, node);
			box = fenced;
		} else if (name.equals("mphantom")) {
			box = new PhantomRow(parent, node);
			addChildren(box, node);
		} else if (name.equals("maligngroup")) {
			box = new AlignGroupBox(parent, node);
		} else if (name.equals("malignmark")) {
			box = new MarkBox(parent, node);
		} else if ((name.equals("semantics") || name.equals("maction")) && args.size() > 0) {
			return buildBox(parent, args.get(0));
		} else {
			// mrow, mstyle, mpadded, merror, menclose and any other element: a row of its children.
			box = new Row(parent, node);
			addChildren(box, node);
		}
		applyStyle(box, node);
		return box;
	}

	private static void applyStyle(Box box, TreeNode node) {
		MathStyle style = box.inputStyle;
		String value = node.getAttribute("mathvariant");
		if (value != null) style.variant = value;
		// mathcolor takes precedence over color, and mathsize over fontsize.
		value = node.getAttribute("mathcolor") != null ? node.getAttribute("mathcolor") : node.getAttribute("color");
		if (value != null) style.color = value;
		value = node.getAttribute("mathsize") != null ? node.getAttribute("mathsize") : node.getAttribute("fontsize");
		if (value != null) style.sizeUnit = value.intern();
		value = node.getAttribute("fontweight");
		if (value != null) style.weight = value.intern();
		value = node.getAttribute("fontstyle");
		if (value != null) style.fontStyle = value.intern();
		value = node.getAttribute("fontfamily");
		if (value != null) style.family = value;
	}
}
