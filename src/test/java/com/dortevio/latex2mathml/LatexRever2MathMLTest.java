/*
 * Converts in both directions. LaTeX wrapped in latex tags becomes one line of MathML, MathML
 * comes back as LaTeX, and malformed input yields a fixed error document.
 */
package com.dortevio.latex2mathml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The formula editors' door to the converters (it logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class LatexRever2MathMLTest {

    @Test
    public void latexBecomesOneLineMathMLWithIdentifiers() {
        // Letters become mi and + becomes mo inside one mrow. The spaces in the input leave no
        // trace in the output.
        assertEquals("<math><mrow><mfrac><mi>a</mi><mi>b</mi></mfrac><mo>+</mo>"
                        + "<msqrt><mi>x</mi></msqrt></mrow></math>",
                LatexRever2MathML.LatexToMathML("<latex>\\frac{a}{b} + \\sqrt{x}</latex>"));
    }

    @Test
    public void delimitersAndMatricesComeBackFromTheirMathML() {
        // The round trip is not exact: the output puts spaces around +, and cells and rows gain
        // spaces around "&" and "\\".
        assertEquals("\\left[p + q\\right]", LatexRever2MathML.MathMLToLatex(
                LatexRever2MathML.LatexToMathML("<latex>\\left[p+q\\right]</latex>")));
        assertEquals("\\begin{bmatrix}1 & 2 \\\\ 3 & 4\\end{bmatrix}", LatexRever2MathML.MathMLToLatex(
                LatexRever2MathML.LatexToMathML("<latex>\\begin{bmatrix}1&2\\\\3&4\\end{bmatrix}</latex>")));
    }

    @Test
    public void malformedLatexGivesTheErrorDocument() {
        // An unclosed brace gives the merror document, not an exception.
        assertEquals("<math><merror>Error</merror></math>",
                LatexRever2MathML.LatexToMathML("<latex>\\frac{a}{b</latex>"));
    }

    @Test
    public void mathMLBecomesLatexWithCharacterCodesAsCommands() {
        // The character reference for less-or-equal becomes \le followed by a space. The mn inside
        // msqrt becomes \sqrt{2}, joined directly to b.
        assertEquals("a \\le  b\\sqrt{2}", LatexRever2MathML.MathMLToLatex(
                "<math><mi>a</mi><mo>&#x2264;</mo><mi>b</mi><msqrt><mn>2</mn></msqrt></math>"));
    }

    @Test
    public void logicalAndAndParallelGetTheirOwnCommands() {
        assertEquals("a \\wedge  b \\parallel  c", LatexRever2MathML.MathMLToLatex(
                "<math><mi>a</mi><mo>&#x2227;</mo><mi>b</mi><mo>&#x2225;</mo><mi>c</mi></math>"));
    }
}
