/*
 * Turns MathML markup into LaTeX text: the markup is escaped, blank lines are dropped and lines
 * trimmed, and then it is parsed and converted by LatexConverter. The LaTeX is then tidied with
 * string replacements and an ASCII pass, and any exception yields the literal "$ Error $".
 */
package syvobex.conversion;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.conversion.latex2.LatexPreprocessor;

public class ConvertFromMathMLToLatex
{
    public static boolean trimWhitespace = false;

    public static String convertToLatex(final String mathMl)
    {
        try
        {
            // Escape ampersands.
            final String mathML = StringUtils.replace(mathMl, "&", "&amp;");

            final String normalized = StringUtils.trimLines(StringUtils.stripBlankLines(mathML));
            String ret = LatexConverter.toLatex(StringUtils.parseMarkup(normalized), false);

            // One replace pass only halves a run of spaces, so it repeats until no pair is left:
            // four spaces become two, then one.
            while (ret.indexOf("  ") >= 0) {
                ret = StringUtils.replace(ret, "  ", " ");
            }

            // Drop dollar signs next to display and equation delimiters:
            // \[$ ==> \[
            // $\] ==> \]
            ret = StringUtils.replace(ret, "\\[$", "\\[");
            ret = StringUtils.replace(ret, "$\\]", "\\]");
            ret = StringUtils.replace(ret, "\\begin{equation}$", "\\begin{equation}");
            ret = StringUtils.replace(ret, "$\\end{equation}", "\\end{equation}");

            // Ascii conversion.
            ret = LatexPreprocessor.replaceNonAscii(ret);
            return ret;
        }
        catch (Exception e)
        {
            return "$ Error $";
        }
    }

    private static boolean verbose = false;
}
