package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.layout.tree.AttributeBox;
import syvobex.layout.tree.Box;

/**
 * Generate LaTeX for a row in a formula Array.
 *
 */
public final class RowWriter {

    /**
     * rowLatex(): Generate LaTeX markup for an array row.
     *
     * @param box The row box.
     * @param compress Use compression if true
     * @return LaTeX string which matches box.
     */
    public static String rowLatex(final Box box, final boolean compress) {
        // Each cell is padded with blanks, and "& " goes between cells but not after the last one.
        // The result is trimmed at the end.
        final StringBuffer buf = new StringBuffer("");

        for (int i = 0; i < box.children.size(); ++i) {
            final Box cell = (Box)box.children.get(i);
            final String cellLatex = LatexConverter.boxToLatex(cell, compress);
            buf.append(" " + cellLatex + " ");

            if ((i < box.children.size() - 1)) {
                buf.append("& ");
            }
        }
        return StringUtils.trimSpaces(buf.toString());
    }

    /**
     * cellsLatex(): Generate LaTeX markup for an array row cells.
     * Rows of numbered equations only yield their first cell.
     *
     * @param box The row box.
     * @param compress Use compression if true
     * @return LaTeX string which matches box.
     */
    public static String cellsLatex(final Box box, final boolean compress) {
        // The row's parent must be an AttributeBox, or the cast throws. The test is repeated for
        // every row that is written.
        final boolean isEqnRows = ArrayWriter.isEquationRows((AttributeBox)box.parent);
        int maxChildren = box.children.size();

        if (isEqnRows) {
            // For numbered equation rows only the first cell is written, so the label cell is
            // dropped.
            maxChildren = 1;
        }

        final StringBuffer buf = new StringBuffer("");

        for (int i = 0; i < maxChildren; ++i) {
            final Box cell = (Box)box.children.get(i);
            final String cellText = LatexConverter.boxToLatex(cell, compress);
            // Cells are joined by blanks only, with no "&" between them.
            buf.append(" " + cellText + " ");
        }
        return StringUtils.trimSpaces(buf.toString());
    }
}
