package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.conversion.latex2.LatexPreprocessor;
import syvobex.conversion.plain.PlainTextConverter;
import syvobex.entities.LatexSymbols;
import syvobex.layout.tree.AttributeBox;
import syvobex.layout.tree.StringBox;
import syvobex.layout.tree.Box;
import syvobex.layout.tree.TableCell;
import syvobex.layout.tree.MTextBox;
import syvobex.layout.tree.MathElement;
import syvobex.layout.tree.TableRowBox;

/**
 * Generate LaTeX and OMML for an AttributeBox
 * that represents a formula Array.
 *
 */
public final class ArrayWriter extends MathWriterBase {

    /**
     * columnSpec(): Generate a column specifier for array.
     * The column specifier determines the horizontal
     * alignment for columns.
     *
     * @param box Attribute box which represents an array.
     * @return LaTeX column specifier, or an empty string if all columns are centered.
     */
    public static String columnSpec(final AttributeBox box) {
        // Only row 0 is examined, so the array must have at least one row. Each cell adds the
        // first char of its text, and an empty text counts as 'c'. For example, texts "left", "",
        // "center" give "{lcc}". If every column is 'c', an empty string is returned.
        String ret = "";
        boolean isEquation = false;

        for (int nRow = 0; nRow <= 0; ++nRow) {
            final TableRowBox row = (TableRowBox)box.children.get(nRow);

            for (int nCol = 0; nCol < row.children.size(); ++nCol) {
                final TableCell cell = (TableCell)row.children.get(nCol);

                if (cell.columnAlign.length() > 0) {
                    final char alignment = cell.columnAlign.charAt(0);

                    ret += alignment;

                    if (alignment != 'c') {
                        isEquation = true;
                    }
                }
                else {
                    ret += "c";
                }
            }
        }

        if (!isEquation) {
            return "";
        }
        return "{" + ret + "}";
    }

    /**
     * arrayLatex(): Generate LaTeX markup for formula array.
     *
     * @param box An AttributeBox which represents the array.
     * @param compress Compress output flag. Reduces wasted white space.
     * @return A LaTeX string which matches the array.
     */
    public static String arrayLatex(final AttributeBox box, final boolean compress) {
        final StringBuffer buf = new StringBuffer("");
        boolean isEquation = true;

        // A non-compressed array directly under a MathElement is written row by row. Every other
        // case becomes an array environment.
        if ((box.parent instanceof MathElement) && !compress) {
            isEquation = isEquationRows(box);

            for (int i = 0; i < box.children.size(); ++i) {
                // Generate row without cell markers.
                final TableRowBox trow = (TableRowBox)box.children.get(i);
                final String trow1 = RowWriter.cellsLatex(trow, compress);

                // Rows at odd indexes (1, 3, ...) get display wrapping. Rows at even indexes are
                // written inline, padded with blanks.
                if ( (i % 2) != 0) {
                    boolean eqnPair = true;

                    if (isEquation) {
                        // get(1) cannot fail here, because isEquationRows is true only when every
                        // row has exactly two cells.
                        eqnPair = ((TableCell)trow.children.get(1)).children.size() != 0;

                        if (eqnPair) {
                            buf.append("\\begin{equation}" + LatexConverter.fixSpacing(trow1) + "\\end{equation}");
                        }
                    }

                    // An odd row that is not a numbered equation becomes "\newline" plus the row
                    // if isSimpleCell holds, and a "\[...\]" display otherwise.
                    if (!isEquation || (isEquation && !eqnPair)) {
                        if (isSimpleCell(trow)) {
                            buf.append("\\newline" + trow1);
                        }
                        else {
                            buf.append("\\[" + LatexConverter.fixSpacing(trow1) + "\\]");
                        }
                    }
                }
                else {
                    buf.append(" " + trow1 + " ");
                }
            }
        }
        else {
            // Convert the array to LaTeX markup and trim extra blanks.
            buf.append("\\begin{array}" + columnSpec(box));
            buf.append(rowsLatex(box, compress));
            buf.append("\\end{array}");
        }
        // The whole result is trimmed once here.
        return StringUtils.trimSpaces(buf.toString());
    }

    /**
     * Writes one eqArr with an empty ctrlPr, then one e element per row. All cells of a row are
     * joined into that same e. Each element is converted with a fresh marked copy of props1, and
     * props1 ends up unmarked.
     */
    public static String equationArrayXml(final Box box, final int level, final RunProperties props1) {
        final StringBuffer buf = new StringBuffer("");
        buf.append(indent(level));
        buf.append("<");
        buf.append(props1.getPrefix());
        buf.append("eqArr>\n");

        buf.append(indent(level + 1));
        buf.append("<");
        buf.append(props1.getPrefix());
        buf.append("eqArrPr>\n");

        buf.append(indent(level + 2));
        buf.append("<");
        buf.append(props1.getPrefix());
        buf.append("ctrlPr>\n");

        buf.append(indent(level + 2));
        buf.append("</");
        buf.append(props1.getPrefix());
        buf.append("ctrlPr>\n");

        buf.append(indent(level + 1));
        buf.append("</");
        buf.append(props1.getPrefix());
        buf.append("eqArrPr>\n");

        for (int i = 0; i < box.children.size(); ++i) {
            // Generate row without cell markers.
            final TableRowBox row1 = (TableRowBox)box.children.get(i);

            buf.append(indent(level + 1));
            buf.append("<");
            buf.append(props1.getPrefix());
            buf.append("e>\n");

            for (int j = 0; j < row1.children.size(); ++j) {
                final TableCell cell1 = (TableCell)row1.children.get(j);

                for (int k = 0; k < cell1.children.size(); ++k) {
                    final Box box1 = (Box)cell1.children.get(k);
                    buf.append(PlainTextConverter.convert(box1, level + 2, duplicateMarked(props1)));
                }
            }
            buf.append(indent(level + 1));
            buf.append("</");
            buf.append(props1.getPrefix());
            buf.append("e>\n");
        }
        buf.append(indent(level));
        buf.append("</");
        buf.append(props1.getPrefix());
        buf.append("eqArr>\n");
        props1.setMarked(false);
        return buf.toString();
    }

    /**
     * For each comma-separated token t in LatexSymbols.signs, " t" and "t " are both replaced by
     * "t" until none remain, so "a  t b" becomes "atb".
     */
    private static String stripSpacedCommands(String expr) {
        final String[] toks = LatexSymbols.signs.split(",");

        for (int i = 0; i < toks.length; ++i) {
            final String token = toks[i];

            while (expr.indexOf(" " + token) >= 0) {
                expr = LatexPreprocessor.replaceTokens(expr, " " + token, token);
            }

            while (expr.indexOf(token + " ") >= 0) {
                expr = LatexPreprocessor.replaceTokens(expr, token + " ", token);
            }
        }
        return expr;
    }

    /**
     * isSimpleCell(): Test whether a row holds a single cell with more than
     * one element, at least one of them italic, unless the cell is just a
     * string literal followed by an italic element.
     *
     * @param row The row to be tested.
     * @return True if the row is a simple cell.
     */
    private static boolean isSimpleCell(final TableRowBox row)
    {
        // Should be a single column.
        if (row.children.size() != 1)
            return false;

        // Check the column.
        final TableCell cell = (TableCell)row.children.get(0);

        // A cell with exactly one element is never simple. An empty cell falls through the loop
        // and gives false.
        if (cell.children.size() == 1) {
            return false;
        }
        else if (cell.children.size() == 2) {
            final Box box = (Box)cell.children.get(0);
            final Box boxItalic = (Box)cell.children.get(1);

            // A string literal followed by an italic element is the one two-element case that is
            // never simple.
            if ((box instanceof StringBox) && boxItalic.inputStyle.isItalic()) {
                return false;
            }
        }

        for (int i = 0; i < cell.children.size(); ++i) {
            final Box box1 = (Box)cell.children.get(i);
            
            // Any italic element makes the cell simple.
            if (box1.inputStyle.isItalic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * rowsLatex(): Generate LaTeX for an array.
     *
     * @param box The array.
     * @param compress Compress output flag.
     * @return String with the LaTeX code.
     */
    public static String rowsLatex(final AttributeBox box, final boolean compress) {
        final StringBuffer buf = new StringBuffer("");

        for (int i = 0; i < box.children.size(); ++i) {
            String trow = RowWriter.rowLatex( (TableRowBox)box.children.get(i), compress);
            trow = stripSpacedCommands(trow);

            buf.append(trow);
            if ((i < box.children.size() - 1)) {
                // The separator goes between rows only, never after the last row.
                buf.append(" \\\\ ");
            }
        }
        return buf.toString();
    }

    /**
     * isEquationRows(): Test to see if an array represents a series
     * of numbered equations.
     *
     * @param box Attribute box to be tested.
     * @return True if the box contains numbered equations.
     */
    public static boolean isEquationRows(final AttributeBox box) {
        String result = null;
        boolean ret = false;

        for (int i = 0; i < box.children.size(); ++i) {
            final TableRowBox rowBox = (TableRowBox)box.children.get(i);

            // Every row must have exactly two cells. Any other count rules the whole array out.
            if (rowBox.children.size() != 2) {
                return false;
            }

            // Second col should be an empty cell,
            // or should contain a text box with a number.
            final TableCell cell1 = (TableCell)rowBox.children.get(1);
            if (cell1.children.size() != 0) {
                if (cell1.children.size() > 1) {
                    return false;
                }

                // The label cell holds at most one element, and it must be an MTextBox.
                final Box rowCol1 = (Box)cell1.children.get(0);
                if (rowCol1 instanceof MTextBox) {
                    String text = ((MTextBox)rowCol1).text;
                    // Outer parentheses are stripped only when the text starts with "(" and its
                    // first ")" is the last character: "(3)" becomes "3".
                    if (text.indexOf("(") == 0 && text.indexOf(")") == text.length() - 1) {
                        text = text.substring(1, text.length() - 1);
                    }

                    // The first label found is kept. Every later label is compared with the last
                    // integer label accepted before it.
                    if (result == null) {
                        result = text;
                    }
                    else {
                        try {
                            final int n0 = Integer.parseInt(result);
                            final int n1 = Integer.parseInt(text);

                            // Labels "(1)" then "(2)" give true. A label that is not an integer is
                            // skipped by the empty catch. A lone label, or only empty second
                            // cells, gives false.
                            if ((n0 + 1) != n1) {
                                return false;
                            }
                            ret = true;
                            result = text;
                        }
                        catch (Exception e) {}
                    }
                }
                else {
                    return false;
                }
            }
        }
        return ret;
    }
}
