package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.layout.tree.OverUnderBox;

/**
 * Generate LaTeX for a box that represents an over/under script.
 *
 */
public final class ScriptWriter {


    /**
     * scriptLatex(): Generate LaTeX markup for formula over/under script.
     *
     * @param box A box which represents the over/under script.
     * @param compress Compress output flag. Reduces wasted white space.
     * @return A LaTeX string which matches the script.
     */
    public static String scriptLatex(final OverUnderBox box, final boolean compress) {
        String baseLatex = LatexConverter.boxToLatex(box.base, compress);
        baseLatex = StringUtils.trimSpaces(baseLatex);

        // Mark this as a limits expression
        baseLatex = LatexConverter.applyLimits(baseLatex, box.base, true);

        // box.over is written after "^" and box.under after "_". Each is wrapped with its own box
        // as the reference.
        String overLatex = LatexConverter.boxToLatex(box.over, compress);
        overLatex = StringUtils.trimSpaces(overLatex);

        String underLatex = LatexConverter.boxToLatex(box.under, compress);
        underLatex = StringUtils.trimSpaces(underLatex);

        // The result is padded with one blank on each side.
        final String ret = " " + LatexConverter.wrapGroup(baseLatex, box.base) + "^"
                + LatexConverter.wrapGroup(overLatex, box.over) + "_"
                + LatexConverter.wrapGroup(underLatex, box.under) + " ";
        return ret;
    }
}
