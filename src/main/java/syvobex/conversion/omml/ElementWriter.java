package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.layout.tree.Box;
import syvobex.layout.tree.TableCell;

/**
 * Generate LaTeX for the content of a table cell.
 */
public final class ElementWriter {

    /**
     * toElementLatex(): The LaTeX of the cell's elements, one after the other.
     *
     * @param cell The table cell.
     * @param compress Compress output flag, passed on to each element.
     * @return LaTeX string which matches the cell.
     */
    public static String toElementLatex(final TableCell cell, final boolean compress) {
        final StringBuffer buf = new StringBuffer("");

        for (int i = 0; i < cell.children.size(); ++i) {
            buf.append(LatexConverter.toLatex((Box)cell.children.get(i), compress));
        }
        return StringUtils.trim(buf.toString());
    }
}
