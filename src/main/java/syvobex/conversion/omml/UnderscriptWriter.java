package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.entities.OperatorDictionary;
import syvobex.layout.tree.OverBox;

/**
 * Generate LaTeX for a box that represents an underscript.
 *
 */
public final class UnderscriptWriter {
    /**
     * underscriptLatex(): Generate LaTeX markup for formula underscript.
     *
     * @param box A box which represents the underscript.
     * @param compress Compress output flag. Reduces wasted white space.
     * @return A LaTeX string which matches the underscript.
     */
    public static String underscriptLatex(final OverBox box, final boolean compress) {
        String ret = "";
        // Base and script are each trimmed after conversion. The base is also marked as a limits
        // expression before use.
        String baseLatex = LatexConverter.boxToLatex(box.base, compress);

        baseLatex = StringUtils.trimSpaces(baseLatex);

        // Mark this as a limits expression
        baseLatex = LatexConverter.applyLimits(baseLatex, box.base, true);

        String overLatex = LatexConverter.boxToLatex(box.over, compress);
        overLatex = StringUtils.trimSpaces(overLatex);

        // The text of box.over is the underscript. Bracket, break marker and bar get their own
        // commands. Anything else becomes base_script, with both parts wrapped using box.base as
        // the reference.
        if (OperatorDictionary.isBigBracket(overLatex)) {
            ret += " \\underbrace{" + baseLatex + "}";
        }
        else if (OperatorDictionary.isBreakMarker(overLatex)) {
            ret += " \\underbracket{" + baseLatex + "}";
        }
        else if ("\\oline".equals(overLatex) || "\\macr".equals(overLatex)) {
            // Unlike the other branches, this result has no leading blank.
            ret += "\\underline{" + baseLatex + "}";
        }
        else {
            ret += " " + LatexConverter.wrapGroup(baseLatex, box.base) + "_" + LatexConverter.wrapGroup(overLatex, box.base) + " ";
        }
        return ret;
    }
}
