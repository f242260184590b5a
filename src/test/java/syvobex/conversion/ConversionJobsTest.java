/*
 * Runs the conversions between LaTeX, MathML, Word documents and OMML on small inline formulas and
 * checks their text output. Most results are first passed through compact, so expected fragments
 * have tag names and attributes run together, as in <mfencedopen='('close=')'>. The LaTeX, MathML
 * and plain-text readers are expected to return a fixed error string on malformed input. The Word
 * round trip writes its .docx into a JUnit temporary folder.
 */
package syvobex.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syvobex.conversion.plain.PlainTextConverter;

/** The four conversion jobs, each from its entry point, on formulas written here. */
public class ConversionJobsTest {

    /**
     * Used by mathMLToLatex: a fraction, a cube root, a sub-superscript, a bracketed 2 by 2 table
     * and a text unit, inside a math element marked italic.
     */
    private static final String MATHML = "<math mathvariant='italic'><mfrac><mi>a</mi><mn>2</mn></mfrac>"
            + "<mo>+</mo><mroot><mi>x</mi><mn>3</mn></mroot><mo>-</mo>"
            + "<msubsup><mi>x</mi><mi>i</mi><mn>2</mn></msubsup><mo>=</mo>"
            + "<mfenced open='[' close=']'><mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
            + "<mtr><mtd><mn>0</mn></mtd><mtd><mn>1</mn></mtd></mtr></mtable></mfenced><mtext>km</mtext></math>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Removes every whitespace run, including spaces inside tags, so the comparison does not
     * depend on the converter's indentation.
     */
    private static String compact(String mathml) {
        return mathml.replaceAll("\\s+", "");
    }

    @Test
    public void latexToMathML() {
        String mathml = compact(ConvertFromLatexToMathML.convertToMathML(
                "\\frac{a}{b}+\\sqrt[3]{x}+x_i^2+\\left(y\\right)+\\text{cm}"
                        + "+\\begin{pmatrix}1&0\\\\0&1\\end{pmatrix}"));
        // Letters come out as mtext and digits as mn, so a/b gives two mtext children.
        assertTrue(mathml, mathml.contains("<mfrac><mtext>a</mtext><mtext>b</mtext></mfrac>"));
        assertTrue(mathml, mathml.contains("<mroot><mtext>x</mtext><mn>3</mn></mroot>"));
        assertTrue(mathml, mathml.contains("<msubsup><mtext>x</mtext><mtext>i</mtext><mn>2</mn></msubsup>"));
        assertTrue(mathml, mathml.contains("<mfencedopen='('close=')'><mtext>y</mtext></mfenced>"));
        assertTrue(mathml, mathml.contains("<mtextmathvariant='normal'>cm</mtext>"));
        assertTrue(mathml, mathml.contains("<mfencedopen='('close=')'><mtable><mtr><mtd><mn>1</mn></mtd>"));
    }

    @Test
    public void latexToMathMLOnLongerRowsLeadingBreakAndNestedBraces() {
        assertTrue(compact(ConvertFromLatexToMathML.convertToMathML("\\begin{pmatrix}1\\\\2&3\\end{pmatrix}"))
                .contains("<mtr><mtd><mn>2</mn></mtd><mtd><mn>3</mn></mtd></mtr>"));
        // After the leading \newline, a and the dollar-delimited x come out side by side, with x
        // as an italic mtext.
        assertTrue(compact(ConvertFromLatexToMathML.convertToMathML("\\newline a $x$ b"))
                .contains("<mtext>a</mtext><mtextmathvariant='italic'>x</mtext>"));
        assertEquals("<math><mtextmathvariant='bold'>x</mtext></math>",
                compact(ConvertFromLatexToMathML.convertToMathML("\\mathbf{\\textbf{x}}")));
    }

    @Test
    public void malformedLatexGivesTheErrorDocument() {
        assertEquals("<math><merror>Error</merror></math>",
                ConvertFromLatexToMathML.convertToMathML("\\frac{a}{b"));
    }

    @Test
    public void mathMLToLatex() {
        // The outer italic math becomes the surrounding dollars, msubsup prints its superscript
        // before its subscript, and a table fenced in square brackets becomes bmatrix.
        assertEquals("$\\frac{a}{2}+ \\sqrt[3]{x}- x^2_i = \\begin{bmatrix}1 & 0 \\\\ 0 & 1 \\end{bmatrix}km$",
                ConvertFromMathMLToLatex.convertToLatex(MATHML));
    }

    @Test
    public void mathMLToLatexOnTrailingBackslashAndBarlessFraction() {
        // In the Java source this is the text a followed by one backslash, and the output ends in
        // two backslashes.
        assertEquals("a\\\\", ConvertFromMathMLToLatex.convertToLatex("<math><mtext>a\\</mtext></math>"));
        assertEquals("\\begin{array}{c}a \\\\ b\\end{array}", ConvertFromMathMLToLatex.convertToLatex(
                "<math><mfrac linethickness='0'><mi>a</mi><mi>b</mi></mfrac></math>"));
    }

    @Test
    public void malformedMathMLGivesTheErrorString() {
        assertEquals("$ Error $", ConvertFromMathMLToLatex.convertToLatex("<math><mi>x</mi>"));
    }

    @Test
    public void mathMLToWordAndBack() throws Exception {
        File docx = new File(folder.getRoot(), "formula.docx");
        ConvertFromMathMLToWord.writeWordDocFromMathML(docx.getPath(),
                "<math><mfrac><mi>a</mi><mi>b</mi></mfrac><mo>+</mo><msqrt><mi>x</mi></msqrt></math>");

        ZipFile zip = new ZipFile(docx);
        try {
            // A .docx is a zip package; only the content-types part and the main document part are
            // checked.
            assertTrue(zip.getEntry("[Content_Types].xml") != null);
            assertTrue(zip.getEntry("word/document.xml") != null);
        } finally {
            zip.close();
        }
        // Reading the document back wraps the children in one mrow, so the result differs from the
        // input string.
        String mathml = compact(ConvertFromWordToMathML.getMathMLFromDocFile(docx.getPath()));
        assertEquals("<math><mrow><mfrac><mi>a</mi><mi>b</mi></mfrac><mo>+</mo>"
                + "<msqrt><mi>x</mi></msqrt></mrow></math>", mathml);
    }

    @Test
    public void plainTextConversionWritesOmml() {
        String omml = compact(PlainTextConverter.convertMarkup("<math><munderover><mo>&sum;</mo>"
                + "<mrow><mi>i</mi><mo>=</mo><mn>1</mn></mrow><mi>n</mi></munderover><mi>i</mi>"
                + "<msqrt><mi>x</mi><mo>&lt;</mo><mn>1</mn></msqrt></math>"));
        // The summation operator becomes an n-ary with its character and limits under and over,
        // and the lower limit i=1 is written as a single run inside m:sub.
        assertTrue(omml, omml.startsWith("<m:oMath><m:nary><m:naryPr><m:chrm:val=\"\u2211\"/>"
                + "<m:limLocm:val=\"undOvr\"/>"));
        assertTrue(omml, omml.contains("<m:sub><m:r>"));
        assertTrue(omml, omml.contains("<m:t>i=1</m:t></m:r></m:sub><m:sup><m:r>"));
        assertTrue(omml, omml.contains("<m:t>x&lt;1</m:t>"));
        assertTrue(omml, omml.contains("<m:rad><m:radPr><m:degHidem:val=\"on\"/>"));
        assertEquals("$ Error $", PlainTextConverter.convertMarkup("<math><mi>x</mi>"));
    }
}
