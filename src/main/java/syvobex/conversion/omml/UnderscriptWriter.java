package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.entities.OperatorDictionary;
import syvobex.layout.tree.UnderscriptBox;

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
    public static String underscriptLatex(final UnderscriptBox box, final boolean compress) {
        String ret = "";
        // Base and script are each trimmed after conversion. The base is also marked as a limits
        // expression before use.
        String baseLatex = LatexConverter.boxToLatex(box.base, compress);

        baseLatex = StringUtils.trimSpaces(baseLatex);

        // Mark this as a limits expression
        baseLatex = LatexConverter.applyLimits(baseLatex, box.base, true);

        String underLatex = LatexConverter.boxToLatex(box.underscript, compress);
        underLatex = StringUtils.trimSpaces(underLatex);

        // Bracket, break marker and bar get their own
        // commands. Anything else becomes base_script, with both parts wrapped using box.base as
        // the reference.
        if (OperatorDictionary.isBigBracket(underLatex)) {
            ret += " \\underbrace{" + baseLatex + "}";
        }
        else if (OperatorDictionary.isBreakMarker(underLatex)) {
            ret += " \\underbracket{" + baseLatex + "}";
        }
        else if ("\\oline".equals(underLatex) || "\\macr".equals(underLatex)) {
            // Unlike the other branches, this result has no leading blank.
            ret += "\\underline{" + baseLatex + "}";
        }
        else {
            ret += " " + LatexConverter.wrapGroup(baseLatex, box.base) + "_" + LatexConverter.wrapGroup(underLatex, box.base) + " ";
        }
        return ret;
    }
}
