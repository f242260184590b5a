package syvobex.layout.tree;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.entities.OperatorDictionary;

/**
 * Offset and width of a positioned node; also writes an overscript
 * out as LaTeX.
 */
public class LatexWriter {

    /**
     * A node's horizontal extent runs from offsetX to offsetX + width.
     */
    public int offsetX = 0;
    public int width = 0;
    /** Index of the node's first column, relative to the stack's alignment column. */
    public int indexStart = 0;

    /**
     * Write out the node as LaTeX.
     * @param s the overscript to convert to LaTeX
     * @return a LaTeX expression for the given overscript
     */
    public static String toLatex(OverscriptBox s, boolean operatorSpace) {
        // Limits are applied to the normalized base before the script is looked at.
        String base = LatexConverter.toLatex(s.base, operatorSpace);
        base = LatexConverter.applyLimits(StringUtils.normalize(base), s.base, true);

        String script = LatexConverter.toLatex(s.script, operatorSpace);

        script = StringUtils.normalize(script);

        // Some scripts become an accent over the base instead of a power. The checks run in order
        // and the first match wins. Any other script gives "base^script", with each side wrapped
        // as a group.
        if (OperatorDictionary.isBigBracket(script)) {
            return " \\overbrace{" + base + "}";
        } else if (OperatorDictionary.isBreakMarker(script)){
            return " \\overbracket{" + base + "}";
        } else if (OperatorDictionary.isToArrow(script))
            return " \\vec{" + base + "}";
        else if (OperatorDictionary.isDot(script))
            return " \\dot{" + base + "}";
        else if ("\\oline".equals(script) || "\\macr".equals(script))
            return "\\bar{" + base + "}";
        else
            return " " + LatexConverter.wrapGroup(base, s.base) + "^" + LatexConverter.wrapGroup(script, s.script) + " ";
    }
}
