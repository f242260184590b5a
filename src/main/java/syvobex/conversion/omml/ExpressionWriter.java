package syvobex.conversion.omml;

import syvobex.layout.tree.TableCell;

/**
 * Generate LaTeX for a cell that holds a formula expression.
 *
 */
public final class ExpressionWriter {

    /**
     * expressionLatex(): Generate LaTeX markup for formula expression.
     *
     * @param cell The element expression.
     * @param compress Indicate if compression is to be used.
     * @return LaTeX string which matches the expression.
     */
    public static String expressionLatex(final TableCell cell, final boolean compress) {
        // Delegates directly to ElementWriter, passing the same compress flag.
        return ElementWriter.toElementLatex(cell, compress);
    }
}
