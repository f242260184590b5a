/*
 * Turns LaTeX source into MathML text: the input is cleaned and marked up as a string, parsed into
 * a Formula tree, reshaped by a fixed sequence of tree passes, then rendered with a MathStyle
 * whose scale comes from defaultSize. Non-ASCII characters in the result are then swapped for
 * named entities. Any exception in that chain is caught and turned into a fixed error document, so
 * callers get a string back and never an exception.
 */
package syvobex.conversion;

import app.tree.StringUtils;

import syvobex.conversion.mathml.Formula;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.latex2.CommandConverter;
import syvobex.conversion.latex2.FontStyler;
import syvobex.conversion.latex2.GroupConverter;
import syvobex.conversion.latex2.LatexPreprocessor;
import syvobex.conversion.latex2.LatexParser;
import syvobex.conversion.latex2.MatrixProcessor;
import syvobex.conversion.latex2.ScriptConverter;
import syvobex.conversion.latex2.TextColorConverter;
import syvobex.conversion.latex2.TextStyleConverter;
import syvobex.entities.HtmlEntities;
import syvobex.mathvariant.MathStyle;

import java.util.List;

public class ConvertFromLatexToMathML
{
    public static String indentText = "    ";
    public static String defaultAlignment = "left";
    public static int columnWidth = 30;

    /**
     * Converts LaTeX source code to MathML.
     */
    public static String convertToMathML(String latex)
    {
        try
        {
            latex = StringUtils.replace(latex, "&amp;", "&");
            // The nested calls run inside-out: \, and then \! become single spaces, comments are
            // stripped next, and the body is extracted last.
            final String latex2 = LatexPreprocessor.extractBody(LatexPreprocessor.stripComments(StringUtils.replace(StringUtils.replace(latex, "\\!", " "), "\\,", " ")));
            // These also run inside-out: removeLimits first, then the LatexParser,
            // MatrixProcessor and LatexPreprocessor markers, in that order.
            String ret = LatexPreprocessor.createMarker(MatrixProcessor.createMarker(LatexParser.createMarker(LatexPreprocessor.removeLimits(latex2))));

            // Every pass below works on this one Formula in place and runs in the listed order,
            // each seeing the tree left by the ones before it.
            final Formula formula = LatexParser.parse(ret);

            GroupConverter.normalize(formula);
            TextStyleConverter.applyTextStyles(formula);
            LatexParser.applyFences(formula);

            MatrixProcessor.processMatrices(formula);

            CommandConverter.applyCommands((MathNode) formula);
            ScriptConverter.convertScripts(formula);
            ScriptConverter.flattenScripts(formula);
            TextColorConverter.applyTextColor(formula);

            FontStyler.applyFontStyles(formula);

            // The same MathStyle, with scale 24 from defaultSize, is pushed through the tree and
            // is also the style handed to toMathML at depth 0.
            final MathStyle att = new MathStyle();
            att.scale = defaultSize;

            formula.propagateAttributes(att);

            GroupConverter.unwrapGroups(formula);

            CommandConverter.applyMultiscripts(formula);

            LatexParser.mergeGroups(formula);
            LatexParser.applyLimits(formula);

            String mathMl = formula.toMathML(0, att);

            // Turns the placeholder text mytag:backslash, as it appears in the rendered output,
            // back into a real backslash.
            mathMl = StringUtils.replace(mathMl, "mytag:backslash", "\\");

            // Replace non-ASCII characters by named entities where one is known.
            String finalMathML = "";
            for (int i = 0; i < mathMl.length(); i++)
            {
                String out = "";

                final char ch = mathMl.charAt(i);
                // Each UTF-16 char above 0x7F is looked up on its own. When it has names, only the
                // first is written as &name; and the raw char is dropped; otherwise the char is
                // kept unchanged.
                if (mathMl.charAt(i) > 0x7F) {
                    final List lst = HtmlEntities.namesForCodePoint(mathMl.charAt(i));
                    if (lst != null && lst.size() > 0)
                        out = "&" + lst.get(0) + ";";
                    else
                        finalMathML += ch;
                }
                else
                    finalMathML += ch;

                finalMathML += out;
            }
            return finalMathML;
        }
        catch (Exception e)
        {
            return "<math><merror>Error</merror></math>";
        }
    }

    /**
     * Scale given to the style of the formula.
     */
    private static int defaultSize = 24;
}
