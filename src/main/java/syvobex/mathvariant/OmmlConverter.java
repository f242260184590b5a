/*
 * Converts a list of OMML expression strings into one MathML document. toMathML prepares each
 * string in three steps: it removes the text between w:rPr markers, decodes entity references, and
 * re-escapes non-ASCII characters as entity text. It then parses the result into a TreeNode tree
 * and runs StringUtils.stripPrefixes on it, after which appendNode matches bare element names such
 * as omath and r. appendNode dispatches on the lowercased element name and either writes MathML
 * itself or delegates to the append helpers. Every helper writes indented lines into one shared
 * StringBuffer and passes MathStyle copies down, so a child never changes its parent's style. Each
 * expression's own math wrapper is then rewritten to mrow so all expressions sit in one outer math
 * element.
 */
package syvobex.mathvariant;

import app.tree.StringUtils;
import app.tree.TreeNode;
import syvobex.entities.HtmlEntities;
import syvobex.entities.LatexSymbols;
import syvobex.entities.OperatorDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds style defaults and a copy() method as instance state; all conversion work is in static
 * methods that take their style from MathStyle arguments, not from these fields.
 */
public class OmmlConverter {

    /**
     * Read only by copy(), which carries it to the new instance.
     */
    public boolean inheritStyle = false;

    /**
     * Starts as LayoutConstants.DEFAULT_VARIANT, with defaultItalic starting false; copy() carries
     * both over.
     */
    public String defaultVariant;
    public boolean defaultItalic;
    /**
     * mathVariant, fontSize and fontColor start as the literal string "none"; of the three, only
     * mathVariant is carried over by copy().
     */
    public String mathVariant;
    public String fontSize;
    public String fontColor;

    /**
     * prefix and suffix start empty and are not transferred by copy().
     */
    public String prefix;
    public String suffix;
    /**
     * Filled from LayoutConstants by the constructor; of these four defaults, copy() transfers
     * only defaultScript.
     */
    public String defaultFamily;
    public String defaultSize;
    public String defaultColor;
    public String defaultScript;

    /**
     * Gives every field a starting value: the defaults come from LayoutConstants, the three style
     * overrides start as "none", and inheritStyle keeps its declared false.
     */
    public OmmlConverter() {
        prefix = "";
        suffix = "";
        defaultVariant = LayoutConstants.DEFAULT_VARIANT;
        defaultItalic = false;
        defaultFamily = LayoutConstants.DEFAULT_FAMILY;
        defaultSize = LayoutConstants.DEFAULT_SIZE;
        defaultColor = LayoutConstants.DEFAULT_COLOR;
        defaultScript = LayoutConstants.DEFAULT_SCRIPT;
        mathVariant = "none";
        fontSize = "none";
        fontColor = "none";
    }

    /*
     * Public API. Returns one MathML document for the given list of OMML
     * expressions, separated by line breaks.
     */

    public static String toMathML(final List expressions) {

        StringBuffer mathml = new StringBuffer("");
        mathml.append("<math>\n");

        // Must match, character for character, the opening tag appendNode writes for an omath
        // node, because the replace below finds it by plain string matching; if the two differ,
        // each expression keeps its own math element nested inside the outer one.
        String mathtag = "<math mathvariant='italic'>";

        // Expressions are handled in list order; an empty list gives just "<math>\n</math>\n".
        for (int ii = 0; ii < expressions.size(); ii++) {

            // The cast sits before the try, so an element that is not a String ends the whole call
            // with a ClassCastException instead of producing an merror entry.
            String expression = (String) expressions.get(ii);

            try {

                // The stripping and decoding run on the raw text first, so references present in
                // the input and characters typed directly end up in one form once escapeNonAscii
                // turns non-ASCII characters back into entity text before parsing.
                expression = HtmlEntities.decodeAllReferences(StringUtils.removeBetween(expression, "<w:rPr>", "</w:rPr>"));
                expression = escapeNonAscii(expression);
                // A fresh italic, 24.0-scale, black style per expression; it is passed as the
                // root's override argument, and the omath branch hands it on as the parent style
                // of the top-level children, so the first level of runs is compared against it.
                MathStyle defaultStyle = new MathStyle();

                defaultStyle.variant = "italic";
                defaultStyle.scale = 24.0;
                defaultStyle.color = "#000000";
                String wordml = StringUtils.prepareXml(expression);
                TreeNode omathNode = StringUtils.parseXml(wordml);
                StringUtils.stripPrefixes(omathNode);
                StringBuffer temp = new StringBuffer("");
                // A root other than omath gets no math wrapper; branches such as r or f call
                // copy() on the null parent style, and the exception ends up in the catch below.
                appendNode(omathNode, temp, 0, defaultStyle, null);
                String ommlString = temp.toString();

                // Turns this expression's math element into an mrow so it nests in the single
                // outer math; every "</math>" in the fragment is replaced, not only the last one.
                ommlString = StringUtils.replace(ommlString, mathtag, "<mrow>");
                ommlString = StringUtils.replace(ommlString, "</math>", "</mrow>");
                mathml.append(ommlString);

            } catch (Exception e) {
                // temp is local to the iteration, so partial output from a failed expression is
                // dropped and only the merror marker is written.
                mathml.append("<merror>Error</merror>");
            }
            // The separator goes only between expressions: three expressions give two newline
            // mspaces.
            if (ii < expressions.size() - 1) {
                // Insert line separator
                mathml.append("<mspace linebreak='newline'/>\n");
            }

        }

        mathml.append("</math>\n");
        return (mathml.toString());
    }

    /*
     * Private static helpers
     */

    private static String getEntitySegment(int entityCount, TreeNode formulaNode) {

        // Returns the text of one column of an equation-array row. The text comes from the first t
        // under the row's first r, where plain ampersands delimit columns and entity references do
        // not. For "x&=y", column 0 yields "x", column 1 yields "=y" and column 2 yields "". It
        // counts columns by the same odd/even rule appendEqArray uses, so the cells line up with
        // the column count.
        String output = "";

        TreeNode wR = findChild(formulaNode, "r");
        if (wR != null) {

            TreeNode wT = findChild(wR, "t");
            if (wT != null) {

                // Only the first child of t is read, via toString(); a t with no children throws
                // here.
                String wTstring = wT.getChildren()[0].toString();
                int entityStart = 0;
                int inx = 0;
                int finx = 0;
                int ii = 0;
                boolean firstAmpersand = true;

                // After a plain ampersand is removed, the next character moves into position inx,
                // so the search resumes at the same index rather than at inx + 1.
                while ((inx = (wTstring.indexOf("&", inx))) >= 0) {

                    if (isPlainAmpersand(wTstring, inx)) {
                        // Strip out the column-separating ampersand; the
                        // search goes on at the same index.
                        wTstring = wTstring.substring(0, inx) + wTstring.substring(inx + 1, wTstring.length());
                        // finx is where the removed ampersand stood in the shortened string, which
                        // is also where the current column's text ends.
                        finx = inx;
                        // Checked before the toggle below, so both the opening and the closing
                        // ampersand of a pair can end the requested column: in "a&b&c", column 1
                        // is "b".
                        if (ii == entityCount) {
                            output = wTstring.substring(entityStart, finx);
                            return (output);
                        }

                        // Only every other plain ampersand starts a new column; the second of each
                        // pair only resets the toggle.
                        if (firstAmpersand) {
                            entityStart = finx;
                            ii++;
                            firstAmpersand = false;
                        } else {
                            firstAmpersand = true;
                        }
                    } else {
                        // Entity references such as &lt; or &alpha; stay in the text, and the
                        // search steps past their ampersand.
                        inx++;
                    }
                }
                // No later ampersand closed the requested column, so it runs to the end of the
                // text; when fewer columns exist than were asked for, the result is empty.
                if (ii == entityCount) {
                    output = wTstring.substring(entityStart, wTstring.length());
                    return (output);
                } else {
                    return ("");
                }

            }

        }

        // A node without an r, or an r without a t, contributes an empty column.
        return ("");
    }

    /**
     * Only text that Integer.parseInt accepts counts: "42", "-3" and "+7" are numeric, while
     * "3.5", "1e3", "" and values beyond the int range are not.
     */
    private static boolean isNumeric(final String ival) {

        try {
            Integer.parseInt(ival);
        } catch (Exception e) {
            return (false);
        }
        return (true);
    }

    /**
     * Builds the columnalign attribute for a matrix mtable. It is written only when the base
     * alignment or some column alignment is left or right; when everything is center, the result
     * is "". Base null with columns ["Center", "left"] gives " columnalign='center left'", and
     * base "left" with no columns gives " columnalign='left'".
     */
    private static String columnAlignAttr(final String baseAlignment, final List columnAlignments) {

        String output = "";
        String attrval = "";
        boolean doOutput = false;
        String dfltAlignment = "center";

        String ba = baseAlignment;
        // A missing baseJc value falls back to center.
        if (ba == null) {
            ba = dfltAlignment;
        }

        if (ba.equals("left") || ba.equals("right")) {
            doOutput = true;
        }

        StringBuffer tempBuf = new StringBuffer("");
        for (int ii = 0; ii < columnAlignments.size(); ii++) {

            String ca = (String) columnAlignments.get(ii);
            // Column values are lowercased, but the base alignment is compared and written exactly
            // as it came.
            ca = ca.toLowerCase();
            if (ca.equals("left") || ca.equals("right")) {
                doOutput = true;
            }

            tempBuf.append(" " + ca);
        }
        if (doOutput) {

            // The column list wins over the base alignment whenever it yields any text; the base
            // alignment is written only when the list gives nothing.
            attrval = tempBuf.toString().trim();
            if ("".equals(attrval)) {
                output = " columnalign='" + ba + "'";
            } else {
                output = " columnalign='" + attrval + "'";
            }

        }

        return (output);

    }

    /**
     * Returns a mathvariant attribute only when the first style has a variant that differs from
     * the reference style's. Callers pass their override style first, and most pass null there, so
     * in practice the attribute appears for text under an r whose rPr left the run's copy with a
     * different variant.
     */
    private static String mathVariantAttr(final MathStyle currentStyle, final MathStyle defaultStyle) {

        String output = "";
        if (currentStyle != null && currentStyle.variant != null && !currentStyle.variant.equals(defaultStyle.variant)) {
            output = " mathvariant='" + currentStyle.variant + "'";
        }
        return (output);
    }

    private static boolean isPlainAmpersand(final String fullstring, final int index) {
        // Returns true if the character at this index is a plain
        // ampersand. Returns false if the character is part of an
        // entity sequence.
        // The index points to a character containing an ampersand.
        if (fullstring.indexOf("&lt;", index) == index) {
            return (false);
        } else if (fullstring.indexOf("&le;", index) == index) {
            return (false);
        } else if (fullstring.indexOf("&gt;", index) == index) {
            return (false);
        } else if (fullstring.indexOf("&ge;", index) == index) {
            return (false);
        } else if (fullstring.substring(index).matches("(?s)&[A-Za-z][A-Za-z0-9]*;.*")) {
            return (false);
        } else {
            return (true);
        }

    }

    private static String accentAttr(final String mo) {

        // Operators that the operator dictionary lists as accents are
        // marked with accent='true'.
        String mo1 = "";
        // A multi-character operator is taken as entity text and decoded to a character before the
        // dictionary lookup; a single character is looked up as it is.
        if (mo.length() > 1) {
            mo1 = HtmlEntities.decodeReference(mo);
        } else {
            mo1 = mo;
        }
        if (!OperatorDictionary.isAccent(mo1)) {
            return ("");
        } else {
            return (" accent='true'");
        }
    }

    private static String escapeNonAscii(final String inputString) {

        // Replaces each char above 127 that has a named entity with "&amp;name;". The ampersand is
        // itself escaped so that, after XML parsing, the text holds the entity reference as
        // literal text. Characters with no name, or a blank one, are left as they are. The
        // inserted text is ASCII, so the loop moving over it never replaces it again.
        String output = inputString;

        for (int ii = 0; ii < output.length(); ii++) {

            char c = output.charAt(ii);
            // The test is per UTF-16 char, so a character outside the Basic Multilingual Plane is
            // looked up as two separate surrogate values.
            if (c > 127) {
                String entityName = HtmlEntities.firstNameForCodePoint(c);
                if (entityName != null) {
                    entityName = StringUtils.trim(entityName);
                    if (entityName.length() > 0) {
                        String out0 = output.substring(0, ii);
                        String out1 = output.substring(ii + 1, output.length());
                        // After the replacement, ii points at the inserted '&', and the loop then
                        // steps over the ASCII entity text one char at a time.
                        output = out0 + "&amp;" + entityName + ";" + out1;
                    }
                }
            }
        }

        return (output);
    }

    /**
     * Returns the direct children whose name equals nm exactly (case-sensitive), in document
     * order; children with null text are skipped, and no match gives an empty list rather than
     * null.
     */
    private static List findChildrenNamed(TreeNode node, final String nm) {

        List output = new ArrayList();
        for (int ii = 0; ii < node.getChildren().length; ii++) {
            TreeNode tn = node.getChildren()[ii];
            if (tn.getText() != null) {
                if (tn.getText().equals(nm)) {
                    output.add(tn);
                }
            }
        }

        return (output);

    }

    /**
     * Returns the first direct child whose name equals nm exactly, or null. Matching is
     * case-sensitive, unlike appendNode's lowercased dispatch, so callers must use exact element
     * names such as "rPr" or "naryPr".
     */
    private static TreeNode findChild(TreeNode node, final String nm) {

        TreeNode output = null;
        for (int ii = 0; ii < node.getChildren().length; ii++) {
            TreeNode tn = node.getChildren()[ii];
            if (tn.getText() != null) {
                if (tn.getText().equals(nm)) {
                    output = tn;
                    return (output);
                }
            }
        }

        return (output);
    }

    /**
     * Returns the first named child whose name is not nm. The r branch uses it to reach the run's
     * content past rPr, so only one content child of a run is rendered; a run holding only rPr
     * gives null, which appendNode ignores.
     */
    private static TreeNode findOtherChild(TreeNode node, final String nm) {

        TreeNode output = null;
        for (int ii = 0; ii < node.getChildren().length; ii++) {
            TreeNode tn = node.getChildren()[ii];
            if (tn.getText() != null) {
                if (!tn.getText().equals(nm)) {
                    output = tn;
                    return (output);
                }
            }
        }

        return (output);
    }

    /**
     * Picks the script element for an n-ary operator. nary calls it as scriptTag(hasSubSup,
     * subHide, supHide), so the parameters receive those values whatever their names. With subSup
     * limits: nothing hidden gives msubsup, subHide gives msup, only supHide gives msub.
     * Otherwise: nothing hidden gives munderover, subHide gives mover, only supHide gives munder.
     * nary never calls it with both limits hidden.
     */
    private static String scriptTag(boolean hasSuperScript, boolean hasSubScript, boolean hasPreScript) {

        String output = "";

        // See if it's a "sub-super" script
        if (hasSuperScript) {
            if (hasSubScript || hasPreScript) {
                if (hasSubScript) {
                    output = "msup";
                } else if (hasPreScript) {
                    output = "msub";
                }
            } else {
                output = "msubsup";
            }
        } else {
            if (hasSubScript || hasPreScript) {
                if (hasSubScript) {
                    output = "mover";
                } else if (hasPreScript) {
                    output = "munder";
                }
            } else {
                output = "munderover";
            }
        }

        return (output);
    }

    /**
     * Four spaces per level; a count of zero or less gives "".
     */
    private static String indent(final int indentCount) {
        StringBuffer output = new StringBuffer("");
        for (int ii = 0; ii < indentCount; ii++) {
            output.append("    ");
        }

        return (output.toString());
    }

    /**
     * Renders one node and its subtree, chosen by element name. Most structural branches copy
     * parentStyle and hand the copy to their children as the new parent, with null overrides, so a
     * run's styling stays local. Null nodes and nodes with null text produce nothing; the text of
     * a t is read from its child by appendTextElement.
     */
    private static void appendNode(TreeNode node, StringBuffer mathml, final int indentCount,
                                   MathStyle styleOveriderides, MathStyle parentStyle) {

        String nodeName;

        if (node == null) {
            return;
        }
        if (node.getText() == null) {
            return;
        }

        // Lowercasing makes the dispatch case-insensitive, so "sSup" matches "ssup", while child
        // lookups through findChild stay case-sensitive.
        nodeName = node.getText().toLowerCase();
        if (nodeName.equals("omath")) {

            // toMathML's mathtag replaces exactly this tag with mrow.
            mathml.append(indent(indentCount) + "<math mathvariant='italic'>\n");
            // The omath children get the caller's override style as their parent style; toMathML
            // passes its italic default here.
            appendChildren(node, mathml, indentCount + 1, null, styleOveriderides);
            mathml.append(indent(indentCount) + "</math>\n");

        } else if (nodeName.equals("r")) {

            // Model the style of the <r> node
            MathStyle style = parentStyle.copy();
            // Style settings live in rPr; only the run's copy is changed, so siblings never see a
            // run's styling.
            TreeNode wRPr = findChild(node, "rPr");
            if (wRPr != null) {
                TreeNode wSty = findChild(wRPr, "sty");
                TreeNode wScr = findChild(wRPr, "scr");
                if (wScr != null) {
                    // The scr value picks a MathML variant: "roman" maps to "normal", and any
                    // value not listed leaves the inherited variant.
                    String css = wScr.getAttribute("val");
                    if (css.equals("monospace")) {
                        style.applyVariant("monospace");
                    } else if (css.equals("sans-serif")) {
                        style.applyVariant("sans-serif");
                    } else if (css.equals("double-struck")) {
                        style.applyVariant("double-struck");
                    } else if (css.equals("script")) {
                        style.applyVariant("script");
                    } else if (css.equals("fraktur")) {
                        style.applyVariant("fraktur");
                    } else if (css.equals("roman")) {
                        style.applyVariant("normal");
                    }
                }

                if (wSty != null) {
                    String css = wSty.getAttribute("val");
                    // sty sets italic and bold together: p plain, i italic, b bold, bi both; other
                    // values change nothing.
                    if (css.equals("p")) {
                        style.setItalic(false);
                        style.setBold(false);
                    } else if (css.equals("i")) {
                        style.setItalic(true);
                        style.setBold(false);
                    } else if (css.equals("b")) {
                        style.setItalic(false);
                        style.setBold(true);
                    } else if (css.equals("bi")) {
                        style.setItalic(true);
                        style.setBold(true);
                    }
                }
            }
            TreeNode otherNode = findOtherChild(node, "rPr");
            // The run's style goes in as the override and the untouched parentStyle stays the
            // reference, so mathVariantAttr can tell whether this run changed the variant.
            appendNode(otherNode, mathml, indentCount, style, parentStyle);

        } else if (nodeName.equals("t")) {

            appendTextElement(node, mathml, indentCount, styleOveriderides, parentStyle);

        } else if (nodeName.equals("f")) {

            // Model the style of the <f> node
            MathStyle style = parentStyle.copy();

            // A missing fPr or type leaves the default bar; a type without a val gives null, which
            // the null check below treats like bar.
            String fractionType = "bar"; // default;
            TreeNode fPrElement = findChild(node, "fPr");
            if ((fPrElement != null)) {
                TreeNode wTyp = findChild(fPrElement, "type");
                if (wTyp != null) {
                    fractionType = wTyp.getAttribute("val");
                }
            }

            TreeNode wNum = findChild(node, "num");
            TreeNode wDen = findChild(node, "den");
            String typeAttr = "";
            if (fractionType != null) {
                // lin and skw both map to a bevelled fraction and noBar to a zero-thickness line;
                // bar and any other value give a plain mfrac.
                if (fractionType.equals("lin") || fractionType.equals("skw")) {
                    typeAttr = " bevelled='true'";
                } else if (fractionType.equals("noBar")) {
                    typeAttr = " linethickness='0'";
                }
            }

            mathml.append(indent(indentCount) + "<mfrac" + typeAttr + ">\n");
            // The numerator comes first and the denominator second, as mfrac reads its children in
            // that order; the num and den branches wrap content with several children in an mrow
            // so that mfrac sees two arguments.
            appendNode(wNum, mathml, indentCount + 1, null, style);
            appendNode(wDen, mathml, indentCount + 1, null, style);
            mathml.append(indent(indentCount) + "</mfrac>\n");

        } else if (nodeName.equals("rad")) {

            MathStyle style = parentStyle.copy();

            TreeNode wNum = findChild(node, "e");
            TreeNode wDeg = findChild(node, "deg");
            TreeNode wRExp = null;

            // Only an r placed directly in deg counts as a degree; a deg holding anything else
            // renders as msqrt.
            if (wDeg != null) {
                wRExp = findChild(wDeg, "r");
            }

            // If the exponent of the radical is missing, use
            // a simple <sqrt> instead of <mroot>

            if (wRExp == null) {
                mathml.append(indent(indentCount) + "<msqrt>\n");
                // The e children are written straight into msqrt without an mrow; msqrt treats its
                // contents as one inferred row.
                appendChildren(wNum, mathml, indentCount + 1, null, style);
                mathml.append(indent(indentCount) + "</msqrt>\n");
            } else {
                mathml.append(indent(indentCount) + "<mroot>\n");
                appendChildren(wNum, mathml, indentCount + 1, null, style);
                // The degree follows the base, since mroot takes the base first and the index
                // second.
                appendOrEmptyRow(wRExp, mathml, indentCount + 1, style, "<mrow />");
                mathml.append(indent(indentCount) + "</mroot>\n");
            }

        } else if (nodeName.equals("ssup")) {

            // appendOrEmptyRow writes <mrow /> for a missing or empty part, so msup always
            // receives both a base and an exponent.
            MathStyle style = parentStyle.copy();

            TreeNode wNum = findChild(node, "e");
            TreeNode wExp = findChild(node, "sup");

            // If either the base or the exponent is empty, replace them
            // with
            // mrow elements

            mathml.append(indent(indentCount) + "<msup>\n");
            appendOrEmptyRow(wNum, mathml, indentCount + 1, style, "<mrow />");
            appendOrEmptyRow(wExp, mathml, indentCount + 1, style, "<mrow />");
            mathml.append(indent(indentCount) + "</msup>\n");

        } else if (nodeName.equals("ssub")) {

            // Same scheme as ssup, with sub as the second child of msub.
            MathStyle style = parentStyle.copy();

            TreeNode wNum = findChild(node, "e");
            TreeNode wExp = findChild(node, "sub");

            // If either the base or the subscript is empty, replace them
            // with
            // mrow elements

            mathml.append(indent(indentCount) + "<msub>\n");

            appendOrEmptyRow(wNum, mathml, indentCount + 1, style, "<mrow />");
            appendOrEmptyRow(wExp, mathml, indentCount + 1, style, "<mrow />");
            mathml.append(indent(indentCount) + "</msub>\n");

        } else if (nodeName.equals("ssubsup")) {

            // Subscript and superscript
            MathStyle style = parentStyle.copy();

            // msubsup expects base, subscript and superscript in that order, which is why sub is
            // written before sup.
            mathml.append(indent(indentCount) + "<msubsup>\n");
            TreeNode wNum = findChild(node, "e");
            TreeNode wSub = findChild(node, "sub");
            TreeNode wSup = findChild(node, "sup");

            appendOrEmptyRow(wNum, mathml, indentCount + 1, style, "<mrow />");
            appendOrEmptyRow(wSub, mathml, indentCount + 1, style, "<mrow />");
            appendOrEmptyRow(wSup, mathml, indentCount + 1, style, "<mrow />");

            mathml.append(indent(indentCount) + "</msubsup>\n");

        } else if (nodeName.equals("spre")) {

            // pre script
            MathStyle style = parentStyle.copy();

            mathml.append(indent(indentCount) + "<mmultiscripts>\n");
            TreeNode wNum = findChild(node, "e");
            TreeNode wSub = findChild(node, "sub");
            TreeNode wSup = findChild(node, "sup");

            appendOrEmptyRow(wNum, mathml, indentCount + 1, style, "<mrow />");
            // mprescripts marks the sub and sup that follow as scripts placed before the base.
            mathml.append(indent(indentCount + 1) + "<mprescripts/>\n");
            appendOrEmptyRow(wSub, mathml, indentCount + 1, style, "<mrow />");
            appendOrEmptyRow(wSup, mathml, indentCount + 1, style, "<mrow />");

            mathml.append(indent(indentCount) + "</mmultiscripts>\n");

        } else if (nodeName.equals("num") || nodeName.equals("den") || nodeName.equals("e") ||
                nodeName.equals("sup") || nodeName.equals("sub")) {

            MathStyle style = parentStyle.copy();
            // The count includes every child, even ones with null text that appendChildren later
            // skips; several children are wrapped in one mrow so the enclosing element still sees
            // a single argument.
            if (node.getChildren().length > 1) {

                String tag = ("<mrow>");
                mathml.append(indent(indentCount) + tag + "\n");
                appendChildren(node, mathml, indentCount + 1, null, style);
                tag = ("</mrow>");
                mathml.append(indent(indentCount) + tag + "\n");

            } else {
                // A single child is written directly at the same indent, without an extra mrow.
                if (node.getChildren().length == 1) {
                    appendChildren(node, mathml, indentCount, null, style);
                } else {

                    TreeNode parentNode = node.getParent();
                    if (parentNode != null) {
                        // An empty element still yields <mrow /> when its parent is named exactly
                        // sSub or sSup (a case-sensitive comparison); an empty element anywhere
                        // else writes nothing.
                        if ("sSub".equals(parentNode.getText()) || "sSup".equals(parentNode.getText())) {
                            mathml.append(indent(indentCount) + "<mrow />\n");
                        }
                    }
                }
            }

        } else if (nodeName.equals("d")) {

            appendDelimited(node, mathml, indentCount, parentStyle);

        } else if (nodeName.equals("func")) {

            MathStyle style = parentStyle.copy();

            // Writes the function name, an mspace of width 3, then the argument, all in one mrow;
            // without an e, only the name is written and no space is added.
            TreeNode wFname = findChild(node, "fName");
            TreeNode wExp = findChild(node, "e");
            mathml.append(indent(indentCount) + "<mrow>\n");
            appendChildren(wFname, mathml, indentCount + 1, null, style);

            if (wExp != null) {

                // Add in a tiny space between the function name and
                // the arguments

                mathml.append(indent(indentCount + 1) + "<mspace width='3'></mspace>\n");
                appendChildren(wExp, mathml, indentCount + 1, null, style);
            }
            mathml.append(indent(indentCount) + "</mrow>\n");

        } else if (nodeName.equals("nary")) {

            MathStyle style = parentStyle.copy();

            // &int; is the operator when naryPr has no chr.
            String mo = "&int;";

            TreeNode wNaryPr = findChild(node, "naryPr");
            TreeNode wChr = findChild(wNaryPr, "chr");

            if (wChr == null) {
                mo = "&int;";
            } else {
                // chr's val becomes the mo content as it stands.
                mo = wChr.getAttribute("val");
            }
            boolean hasSubSup = false;
            TreeNode wLimLoc = findChild(wNaryPr, "limLoc");
            if (wLimLoc != null) {
                String limLoc = wLimLoc.getAttribute("val");
                // Only "subSup" places the limits as sub- and superscripts; any other value, or no
                // limLoc, gives under/over limits.
                hasSubSup = limLoc.equals("subSup");
            }

            boolean subHide = false;
            boolean supHide = false;

            // The local wSubHide holds the supHide element and sets supHide, while wSupHide below
            // holds subHide; only the value "on" hides a limit.
            TreeNode wSubHide = findChild(wNaryPr, "supHide");
            if (wSubHide != null) {
                String tempSubHide = wSubHide.getAttribute("val");
                if (tempSubHide != null) {
                    supHide = tempSubHide.equals("on");
                }
            }
            TreeNode wSupHide = findChild(wNaryPr, "subHide");
            if (wSupHide != null) {
                String tempSupHide = wSupHide.getAttribute("val");
                if (tempSupHide != null) {
                    subHide = tempSupHide.equals("on");
                }
            }

            TreeNode wExp = findChild(node, "e");
            // wSup holds the sub element and wSub the sup element, so the writes below emit the
            // lower limit before the upper one, as msubsup and munderover require.
            TreeNode wSup = findChild(node, "sub");
            TreeNode wSub = findChild(node, "sup");

            // The body is rendered once into a scratch buffer only to see whether it is empty; it
            // is rendered again into the output further down.
            StringBuffer temp = new StringBuffer("");
            appendNode(wExp, temp, indentCount + 1, null, style);
            String nested = temp.toString();
            nested = StringUtils.trim(nested);
            boolean indentNeeded = !nested.equals("");
            if (indentNeeded) {
                TreeNode parentNode = node.getParent();
                if (parentNode != null) {
                    // Directly under omath the math element already acts as a row, so no extra
                    // mrow is added.
                    if ("omath".equals(parentNode.getText().toLowerCase())) {
                        indentNeeded = false;
                    }
                }
            }

            // When an mrow wrapper is written, every line inside it shifts one indent level.
            int indentModifier = 0;
            if (indentNeeded) {
                mathml.append(indent(indentCount) + "<mrow>\n");
                indentModifier = 1;
            }

            // With both limits hidden only the operator is written

            if (subHide && supHide) {
                mathml.append(indent(indentCount + indentModifier) + "<mo>" + mo + "</mo>\n");
            } else {
                // The same scriptTag call builds the opening and the closing tag, so the two
                // always match.
                mathml.append(indent(indentCount + indentModifier) + "<" + scriptTag(hasSubSup, subHide, supHide) + ">\n");

                mathml.append(indent(indentCount + indentModifier + 1) + "<mo>" + mo + "</mo>\n");

                // wSup is the sub element here, and it is skipped when subHide is on.
                if (!subHide) {
                    appendNode(wSup, mathml, indentCount + 1 + indentModifier, null, style);
                }
                if (!supHide) {
                    appendNode(wSub, mathml, indentCount + 1 + indentModifier, null, style);
                }
                mathml.append(indent(indentCount + indentModifier) + "</" + scriptTag(hasSubSup, subHide, supHide) +
                        ">\n");

            }

            // The body follows the operator and its limits as a sibling, at the operator's indent.
            appendNode(wExp, mathml, indentCount + indentModifier, null, style);

            if (indentNeeded) {
                mathml.append(indent(indentCount) + "</mrow>\n");
            }

        } else if (nodeName.equals("bar")) {

            MathStyle style = parentStyle.copy();
            TreeNode barPr = findChild(node, "barPr");
            TreeNode wBar = findChild(barPr, "pos");
            String barTag = "";
            // With no pos element the bar is drawn over the base.
            boolean overbar = true;
            if (wBar != null) {
                String barpos = wBar.getAttribute("val");
                // No pos means an overbar; any pos other than "top" draws the bar under. Both
                // positions use &macr;.
                overbar = "top".equals(barpos);
            }
            TreeNode wExp = findChild(node, "e");
            if (overbar) {
                barTag = "mover";
                mathml.append(indent(indentCount) + "<" + barTag + ">\n");

            } else {
                barTag = "munder";
                mathml.append(indent(indentCount) + "<" + barTag + ">\n");

            }
            // The base comes first and the bar character second as an accent, matching the child
            // order mover and munder expect.
            appendNode(wExp, mathml, indentCount + 1, null, style);
            mathml.append(indent(indentCount + 1) + "<mo accent='true'>&macr;</mo>\n");
            mathml.append(indent(indentCount) + "</" + barTag + ">\n");

        } else if (nodeName.equals("limlow")) {

            MathStyle style = parentStyle.copy();

            TreeNode wExp = findChild(node, "e");
            TreeNode wLim = findChild(node, "lim");

            // munder places lim below e; the limupp branch uses mover to place lim above instead.
            mathml.append(indent(indentCount) + "<munder>\n");
            appendNode(wExp, mathml, indentCount + 1, null, style);
            appendNode(wLim, mathml, indentCount + 1, null, style);
            mathml.append(indent(indentCount) + "</munder>\n");

        } else if (nodeName.equals("limupp")) {

            MathStyle style = parentStyle.copy();

            TreeNode wExp = findChild(node, "e");
            TreeNode wLim = findChild(node, "lim");

            mathml.append(indent(indentCount) + "<mover>\n");
            appendNode(wExp, mathml, indentCount + 1, null, style);
            appendNode(wLim, mathml, indentCount + 1, null, style);
            mathml.append(indent(indentCount) + "</mover>\n");

        } else if (nodeName.equals("acc")) {

            MathStyle style = parentStyle.copy();

            TreeNode wExp = findChild(node, "e");
            TreeNode wAccPr = findChild(node, "accPr");
            TreeNode wChr = null;
            // &Hat; is used when accPr or its chr is missing.
            String chr = "&Hat;"; // default
            if (wAccPr != null) {
                wChr = findChild(wAccPr, "chr");
                if (wChr != null) {
                    chr = wChr.getAttribute("val");
                }
            }

            mathml.append(indent(indentCount) + "<mover>\n");
            appendNode(wExp, mathml, indentCount + 1, null, style);
            // The accent character follows the base, as mover's second child.
            mathml.append(indent(indentCount + 1) + "<mo accent='true'>" + chr + "</mo>\n");
            mathml.append(indent(indentCount) + "</mover>\n");

        } else if (nodeName.equals("lim")) {

            MathStyle style = parentStyle.copy();

            // An empty lim produces no output

            if (node.getChildren().length > 1) {

                mathml.append(indent(indentCount) + "<mrow>\n");
                appendChildren(node, mathml, indentCount + 1, null, style);
                mathml.append(indent(indentCount) + "</mrow>\n");

            } else if (node.getChildren().length == 1) {
                // A single child is passed straight on with this node's own override and parent
                // style, not the copy made above; a lim with no children writes nothing.
                appendNode(node.getChildren()[0], mathml, indentCount, styleOveriderides, parentStyle);
            }

        } else if (nodeName.equals("m")) {

            appendMatrix(node, mathml, indentCount, parentStyle);

        } else if (nodeName.equals("eqarr")) {

            appendEqArray(node, mathml, indentCount, styleOveriderides, parentStyle);

        } else if (nodeName.equals("mpr")) {

            // Matrix properties produce no output

        } else if (nodeName.equals("mr")) {

            appendMatrixRow(node, mathml, indentCount, styleOveriderides, parentStyle);

        } else if (nodeName.equals("groupchr")) {

            MathStyle style = parentStyle.copy();

            TreeNode wG = findChild(node, "groupChrPr");
            // Defaults: an under-brace placed below the base.
            String chr = "&UnderBrace;"; // default
            String location = "under"; // default
            if (wG != null) {
                TreeNode wChr = findChild(wG, "chr");
                if (wChr != null) {
                    chr = wChr.getAttribute("val");
                }
                TreeNode wPos = findChild(wG, "pos");
                if (wPos != null) {
                    location = wPos.getAttribute("val");
                }
            }

            TreeNode wExp = findChild(node, "e");
            // Any pos other than "top", including a missing one, puts the character below the
            // base.
            if (!location.equals("top")) {
                mathml.append(indent(indentCount) + "<munder>\n");
                appendNode(wExp, mathml, indentCount + 1, null, style);
                mathml.append(indent(indentCount + 1) + "<mo>" + chr + "</mo>\n");
                mathml.append(indent(indentCount) + "</munder>\n");
            } else {
                mathml.append(indent(indentCount) + "<mover>\n");
                appendNode(wExp, mathml, indentCount + 1, null, style);
                mathml.append(indent(indentCount + 1) + "<mo>" + chr + "</mo>\n");
                mathml.append(indent(indentCount) + "</mover>\n");
            }
        } else {
            // Unrecognised element names are printed to standard output and add nothing to the
            // MathML, so their content is dropped.
            System.out.println("name:" + nodeName);
        }

    }

    /**
     * Renders a t element. When its space attribute is "preserve", the whole text goes into one
     * mtext; otherwise the text is split at the known operators, each piece is classified by
     * appendTextRun, and several pieces are wrapped in one mrow.
     */
    private static void appendTextElement(TreeNode node, StringBuffer mathml,
                                          final int indentCount, MathStyle styleOverrides, MathStyle parentStyle) {

        boolean outputSpace = false;

        String preserve = node.getAttribute("space");
        if ((preserve != null) && ("preserve".equals(preserve))) {
            outputSpace = true;
        }
        TreeNode wChild = null;
        String wTstring = "";
        if (node.getChildren().length == 0) {
            return;
        }

        // Only the first child is read, as a string; further children of the t are not rendered.
        wChild = (TreeNode) node.getChildren()[0];
        wTstring = wChild.toString();

        if ((wTstring == null) || (wTstring.length() == 0)) {
            return;
        }

        if (outputSpace) {

            // If we output the attribute xml:space whitespace must
            // be exclusively output with a <mtext> tag.

            wTstring = StringUtils.normalizeText(wTstring);
            mathml.append(indent(indentCount) + "<mtext" +
                    mathVariantAttr(styleOverrides, parentStyle) + ">" + wTstring + "</mtext>\n");

        } else {

            // Otherwise the text is split at the known operators and
            // each part becomes its own mathml element

            List outputs = splitTextRuns(wTstring);

            // A single piece is written without an mrow wrapper.
            if (outputs.size() == 1) {
                String output = (String) outputs.get(0);
                appendTextRun(output, mathml, indentCount, styleOverrides, parentStyle);
            } else {
                mathml.append(indent(indentCount) + "<mrow>\n");
                for (Object output : outputs) {
                    wTstring = (String) output;
                    appendTextRun(wTstring, mathml, indentCount + 1, styleOverrides, parentStyle);
                }
                mathml.append(indent(indentCount) + "</mrow>\n");
            }

        }

    }

    /**
     * Classifies one text piece, trying the cases in order: a thin space is dropped, an integer
     * becomes mn, and entity-looking text or a listed operator becomes mo. A function name becomes
     * mo with stretchy='false', a lone non-ASCII char becomes mo, and anything else becomes mi or
     * mtext. Entity text is tested before identifiers, so "&alpha;" becomes <mo>&alpha;</mo>, "12"
     * becomes <mn>12</mn>, and "x" becomes <mi>x</mi> when no variant attribute applies.
     */
    private static void appendTextRun(String wTstring, StringBuffer mathml,
                                      final int indentCount, MathStyle styleOverrides, MathStyle parentStyle) {
        String tag = "";

        wTstring = StringUtils.normalizeText(wTstring);
        // A piece made only of whitespace produces nothing.
        String outtext = wTstring.trim();
        if (outtext.length() == 0) {
            return;
        }

        if (outtext.equals("&thinsp;")) {

            // Thin spaces are dropped

        } else if (isNumeric(outtext)) {
            tag = "mn";
            tag = "<" + tag + mathVariantAttr(styleOverrides, parentStyle) + ">";
            tag = tag + outtext;
            tag = tag + "</mn>\n";
            mathml.append(indent(indentCount) + tag);

        } else if ((outtext.length() != 0)
                && ((outtext.substring(0, 1).equals("&")) &&
                (outtext.substring(outtext.length() - 1, outtext.length()).equals(";")) ||
                (outtext.equals(",") ||
                        (outtext.equals("/")) ||
                        (LatexSymbols.htmlOperatorEntities.indexOf("," + outtext + ",") >= 0)))) {

            // Entities need to be enclosed with an <mo> tag

            tag = "<mo" + mathVariantAttr(styleOverrides, parentStyle) + ">";
            // The branch condition groups as: starts with & and ends with ;, or a comma, or a
            // slash, or a piece found between commas in htmlOperatorEntities; its leading length
            // check always holds here, since empty pieces returned earlier.
            tag = tag + outtext;
            tag = tag + "</mo>\n";
            mathml.append(indent(indentCount) + tag);

        } else if (OperatorDictionary.isFunction(outtext) == true) {

            tag = "mo";
            tag =
                    "<" + tag + mathVariantAttr(styleOverrides, parentStyle) + accentAttr(outtext) + " stretchy='false'>";
            tag = tag + outtext;
            tag = tag + "</" + "mo" + ">\n";
            mathml.append(indent(indentCount) + tag);

        } else if ((outtext.length() == 1) && (outtext.charAt(0) > 127)) {

            // A single non-ASCII character is treated as an operator

            tag = "mo";
            tag = "<" + tag + mathVariantAttr(styleOverrides, parentStyle) + accentAttr(outtext) + ">";
            tag = tag + outtext;
            tag = tag + "</" + "mo" + ">\n";
            mathml.append(indent(indentCount) + tag);

        } else {

            // An empty attribute means the piece shares the reference variant and becomes an
            // identifier; a differing variant makes it mtext.
            String mathVariant = mathVariantAttr(styleOverrides, parentStyle);

            // Text in the default variant becomes an identifier, styled
            // text becomes <mtext>

            if ("".equals(mathVariant)) {
                tag = "mi";
                tag = "<" + tag + mathVariantAttr(styleOverrides, parentStyle) + ">";
                tag = tag + outtext;
                tag = tag + "</" + "mi" + ">\n";
                mathml.append(indent(indentCount) + tag);
            } else {
                tag = "mtext";
                tag = "<" + tag + mathVariantAttr(styleOverrides, parentStyle) + ">";
                tag = tag + outtext;
                tag = tag + "</" + "mtext" + ">\n";
                mathml.append(indent(indentCount) + tag);
            }

        }

    }

    /**
     * Splits text into trimmed pieces at every operator in htmlOperatorEntities, one operator at a
     * time in list order. With "=" and "+" in the list, "a+b=c" becomes ["a", "+", "b", "=", "c"].
     * Empty entries, such as one produced by a leading comma, are skipped.
     */
    private static List splitTextRuns(String wTstring) {

        List outputs = new ArrayList();
        outputs.add(wTstring);
        String[] operators = LatexSymbols.htmlOperatorEntities.split(",");
        boolean splitHappened = false;
        for (int ii = 0; ii < operators.length; ii++) {

            String operator = operators[ii];
            if ((operator != null) && (!operator.equals(""))) {
                // splitAtToken splits one occurrence per call, so it is repeated until no piece
                // other than the operator itself contains it.
                do {
                    splitHappened = splitAtToken(outputs, operator);
                } while (splitHappened);
            }
        }

        return (outputs);
    }

    /**
     * Finds the first piece that contains the operator but is not the operator itself. It replaces
     * that piece with the trimmed text before it, the operator, and the trimmed text after it,
     * dropping empty sides, and returns true; it returns false when no piece qualifies. ["x=y=z"]
     * with "=" becomes ["x", "=", "y=z"], then ["x", "=", "y", "=", "z"], then the call returns
     * false.
     */
    private static boolean splitAtToken(List outputs, final String operator) {
        boolean splitHappened = false;
        outer:
        for (int jj = 0; jj < outputs.size(); jj++) {
            String output = (String) outputs.get(jj);
            // Skipping pieces equal to the operator is what lets the caller's loop stop.
            if (!output.equals(operator)) {
                if (output.indexOf(operator) >= 0) {
                    splitHappened = true;
                    int midpoint = output.indexOf(operator);
                    String before = output.substring(0, midpoint);
                    String after = output.substring(midpoint + operator.length(), output.length());
                    before = StringUtils.trim(before);
                    after = StringUtils.trim(after);
                    outputs.remove(jj);
                    if (!before.equals("")) {
                        outputs.add(jj, before);
                        // The index moves past each inserted piece so the next insert lands after
                        // it.
                        jj++;
                    }
                    outputs.add(jj, operator);
                    jj++;
                    if (!after.equals("")) {
                        outputs.add(jj, after);
                    }
                    // Only one split is made per call; the list has changed size, so the scan
                    // stops here.
                    break outer;
                }
            }
        }
        return splitHappened;
    }

    /**
     * The column count is taken from the widest row and applied to every row, so shorter rows get
     * empty mtd cells.
     */
    private static void appendEqArray(TreeNode node, StringBuffer mathml,
                                      final int indentCount, MathStyle styleOverrides, MathStyle parentStyle) {

        // An eqArr (equation array) is written as a table with one row
        // per <e> child. When plain ampersands occur in the text of an
        // <e>'s <r><t>, the row is split into columns at them.

        MathStyle style = parentStyle.copy();

        TreeNode wR = null;
        TreeNode wT = null;
        String wTstring = null;

        // Count the columns: every other plain ampersand starts a new one

        int maxCols = 1;
        // For each e, only the text of its first r's first t is inspected; rows without one leave
        // the count at 1.
        for (Object o : node.getChildren()) {
            TreeNode tn = (TreeNode) o;
            if (tn.getText() != null) {
                String text = tn.getText();
                if (text.equals("e")) {

                    wR = findChild(tn, "r");
                    if (wR != null) {
                        wT = findChild(wR, "t");
                        if (wT != null) {
                            wTstring = wT.getChildren()[0].toString();
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    // Starting at -1 works because String.indexOf treats a negative start as 0.
                    // For "a&b&c&d" the count reaches 3: the first and third plain ampersands each
                    // add one, and the second only resets the toggle.
                    int inx = -1;
                    int totalEntities = 1;
                    boolean firstAmpersand = true;

                    while ((inx = (wTstring.indexOf("&", inx))) >= 0) {

                        // Ampersands that start an entity, such as &lt; or
                        // &alpha;, are not column separators.

                        if (isPlainAmpersand(wTstring, inx)) {
                            if (firstAmpersand) {
                                totalEntities++;
                                firstAmpersand = false;
                            } else {
                                firstAmpersand = true;
                            }
                        }
                        // Unlike getEntitySegment, nothing is removed here, so the search always
                        // steps forward.
                        inx++;
                    }

                    if (totalEntities > maxCols) {
                        maxCols = totalEntities;
                    }
                } else {
                    continue;
                }

            }

        }

        mathml.append(indent(indentCount) + "<mtable>\n");

        int entityCount = 0;
        String segment = "";
        for (int kk = 0; kk < node.getChildren().length; kk++) {

            TreeNode tn = (TreeNode) node.getChildren()[kk];
            if (tn.getText() != null) {
                String text = tn.getText();
                if (text.equals("e")) {

                    mathml.append(indent(indentCount + 1) + "<mtr>\n");

                    if (maxCols > 1) {
                        for (int ii = 0; ii < maxCols; ii++) {

                            String columnAlign = "";
                            // The first column is right-aligned and every later column
                            // left-aligned, so the cells meet at the column boundary.
                            if (ii == 0) {
                                columnAlign = " columnalign='right'";
                            } else {
                                columnAlign = " columnalign='left'";
                            }
                            mathml.append(indent(indentCount + 2) + "<mtd" + columnAlign + ">\n");

                            entityCount = ii;
                            // Each cell's text is re-extracted from the row's first r/t; other
                            // children of the e are not written in this multi-column path.
                            segment = getEntitySegment(entityCount, tn);
                            // The segment goes through appendTextRun as one piece, without
                            // splitting at operators; an empty segment yields an empty mtd.
                            appendTextRun(segment, mathml, indentCount + 3, styleOverrides, style);
                            mathml.append(indent(indentCount + 2) + "</mtd>\n");

                        }

                    } else {

                        mathml.append(indent(indentCount + 2) + "<mtd>\n");
                        for (int jj = 0; jj < tn.getChildren().length; jj++) {
                            // With a single column, the e's children are rendered in full, and the
                            // caller's overrides are passed through.
                            appendNode(tn.getChildren()[jj], mathml, indentCount + 3, styleOverrides, style);
                        }
                        mathml.append(indent(indentCount + 2) + "</mtd>\n");
                    }

                    mathml.append(indent(indentCount + 1) + "</mtr>\n");

                } else {
                    continue;
                }
            }
        }

        mathml.append(indent(indentCount) + "</mtable>\n");

    }

    /**
     * Writes an mtable whose rows come from the mr children; the mPr child is visited as well, but
     * its branch in appendNode writes nothing.
     */
    private static void appendMatrix(TreeNode node, StringBuffer mathml,
                                     final int indentCount, MathStyle parentStyle) {

        // Alignment comes from <baseJc> and from the <mcJc> of each <mc>
        // inside <mPr><mcs>.

        MathStyle style = parentStyle.copy();

        // This default holds when there is no baseJc; a baseJc without a val passes null, which
        // columnAlignAttr also turns into center.
        String align = "center"; // default
        String colAlign;
        List columnAlignments = new ArrayList();
        TreeNode wMpr = findChild(node, "mPr");
        if (wMpr != null) {

            TreeNode wBaseJc = findChild(wMpr, "baseJc");
            if (wBaseJc != null) {
                align = wBaseJc.getAttribute("val");
            }
            TreeNode wMcs = findChild(wMpr, "mcs");
            if (wMcs != null) {
                List mcs = findChildrenNamed(wMcs, "mc");
                for (int kk = 0; kk < mcs.size(); kk++) {
                    TreeNode mc = (TreeNode) mcs.get(kk);
                    TreeNode mcPr = findChild(mc, "mcPr");
                    if (mcPr != null) {
                        TreeNode mcJc = findChild(mcPr, "mcJc");
                        // Alignments are collected in mc order; an mc without mcPr adds no entry
                        // to the list.
                        colAlign = mcJc.getAttribute("val");
                        columnAlignments.add(colAlign);
                    }
                }
            }
        }

        mathml.append(indent(indentCount) + "<mtable" + columnAlignAttr(align, columnAlignments) + ">\n");
        appendChildren(node, mathml, indentCount + 1, null, style);
        mathml.append(indent(indentCount) + "</mtable>\n");

    }

    /**
     * Writes one mtr. Every named child of the row becomes an mtd whatever its name, and that
     * child's own children are rendered one by one without an mrow.
     */
    private static void appendMatrixRow(TreeNode wMr, StringBuffer mathml,
                                        final int indentCount, MathStyle styleOverrides, MathStyle parentStyle) {

        MathStyle style = parentStyle.copy();

        TreeNode wE = null;

        mathml.append(indent(indentCount) + "<mtr>\n");
        for (int kk = 0; kk < wMr.getChildren().length; kk++) {

            wE = (TreeNode) wMr.getChildren()[kk];
            if (wE.getText() != null) {
                mathml.append(indent(indentCount + 1) + "<mtd>\n");
                for (int ll = 0; ll < wE.getChildren().length; ll++) {
                    appendNode(wE.getChildren()[ll], mathml, indentCount + 2, styleOverrides, style);
                }
                mathml.append(indent(indentCount + 1) + "</mtd>\n");
            }
        }
        mathml.append(indent(indentCount) + "</mtr>\n");

    }

    /**
     * Writes an mfenced around the e children. The defaults are "(", ")" and "|"; dPr's begChr,
     * endChr and sepChr replace them and are inserted into single-quoted attributes as they stand.
     */
    private static void appendDelimited(TreeNode dCurr, StringBuffer mathml,
                                        final int indentCount, MathStyle parentStyle) {

        MathStyle style = parentStyle.copy();

        String beginChar = "(";
        String endChar = ")";
        String separator = "|";
        TreeNode wDelimPr = findChild(dCurr, "dPr");
        if (wDelimPr != null) {

            TreeNode wBegChr = findChild(wDelimPr, "begChr");
            TreeNode wEndChr = findChild(wDelimPr, "endChr");
            TreeNode wSepChr = findChild(wDelimPr, "sepChr");

            if (wBegChr != null) {
                beginChar = wBegChr.getAttribute("val");
            }
            if (wEndChr != null) {
                endChar = wEndChr.getAttribute("val");
            }
            if (wSepChr != null) {
                separator = wSepChr.getAttribute("val");
            }
        }

        List elements = findChildrenNamed(dCurr, "e");

        // With no e children nothing is written, not even the delimiters.
        if ((elements == null) || (elements.size() <= 0)) {
            return;
        }

        String sepText = "";

        // A single element gets no separators attribute; with two or more, the separator character
        // is given.
        if (elements.size() > 1) {
            sepText = " separators='" + separator + "'";
        }

        mathml.append(
                indent(indentCount) + "<mfenced open='" + beginChar + "' close='" + endChar + "'" + sepText + ">\n");
        for (int ii = 0; ii < elements.size(); ii++) {
            TreeNode wCurr = (TreeNode) elements.get(ii);
            // Each e goes through appendNode, whose e branch wraps content with several children
            // in an mrow, so each fenced argument is one element.
            appendNode(wCurr, mathml, indentCount + 1, null, style);
        }
        mathml.append(indent(indentCount) + "</mfenced>\n");

    }

    /**
     * Renders a node into a scratch buffer and copies the result out, or writes emptyTag at the
     * same indent when nothing came out. Script elements therefore keep their required number of
     * children even when a part is missing or empty. The scratch render is needed because
     * appendNode does not report whether it wrote anything.
     */
    private static void appendOrEmptyRow(TreeNode wNode, StringBuffer mathml,
                                         final int indentCount,
                                         MathStyle parentStyle,
                                         String emptyTag
    ) {

        StringBuffer temp = new StringBuffer("");
        appendNode(wNode, temp, indentCount, null, parentStyle);
        String nested = temp.toString();
        if (nested.length() == 0) {
            mathml.append(indent(indentCount) + emptyTag + "\n");
        } else {
            mathml.append(nested);
        }

    }

    /**
     * Renders each named child in order at the same indent, always with null overrides and the
     * given parentStyle; children whose text is null are skipped.
     */
    private static void appendChildren(TreeNode wParent, StringBuffer mathml, final int indentCount,
                                       MathStyle styleOverliders, MathStyle parentStyle) {
        for (int kk = 0; kk < wParent.getChildren().length; kk++) {
            if (wParent.getChildren()[kk].getText() != null) {
                appendNode(wParent.getChildren()[kk], mathml, indentCount, null, parentStyle);
            }
        }
    }

    /**
     * Returns a new instance with inheritStyle, defaultVariant, defaultItalic, mathVariant and
     * defaultScript copied; every other field keeps the constructor's starting value.
     */
    public final OmmlConverter copy() {
        OmmlConverter omml = new OmmlConverter();
        omml.inheritStyle = this.inheritStyle;
        omml.defaultVariant = this.defaultVariant;
        omml.defaultItalic = this.defaultItalic;
        omml.mathVariant = this.mathVariant;
        omml.defaultScript = this.defaultScript;
        return omml;
    }

}
