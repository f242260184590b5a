package syvobex.conversion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syvobex.conversion.plain.PlainTextConverter;

/**
 * Rules the MathML reader rests on, checked through a LaTeX to MathML to LaTeX round trip: which
 * box field each script child fills, the table environment chosen from size, fence and column
 * alignment, and styles carried as attributes.
 */
public class MathMLRulesTest {

    private static void assertRoundTrip(String expected, String latex) {
        assertEquals(latex, expected,
                ConvertFromMathMLToLatex.convertToLatex(ConvertFromLatexToMathML.convertToMathML(latex)));
    }

    @Test
    public void scriptChildrenKeepTheirPlaces() {
        assertRoundTrip("x^2_i", "x_i^2");
        assertRoundTrip("\\sum^n_{i = 1} i", "\\sum_{i=1}^{n} i");
        assertRoundTrip("\\int\\nolimits^1_0 f", "\\int_0^1 f");
        assertRoundTrip("\\prescript{a}{b}{X}", "\\prescript{a}{b}{X}");
    }

    @Test
    public void tablesPickTheirEnvironment() {
        assertRoundTrip("\\begin{smallmatrix}a & b \\\\ c & d\\end{smallmatrix}",
                "\\begin{smallmatrix} a & b \\\\ c & d \\end{smallmatrix}");
        assertRoundTrip("\\begin{cases}1 & x > 0 \\\\ 0 & x < 0\\end{cases}",
                "\\begin{cases} 1 & x>0 \\\\ 0 & x<0 \\end{cases}");
        assertRoundTrip("\\binom{n}{k}", "\\binom{n}{k}");
    }

    @Test
    public void stylesBecomeCommands() {
        assertRoundTrip("\\mathbb{R}", "\\mathbb{R}");
        assertRoundTrip("\\textcolor{red}{x}", "\\textcolor{red}{x}");
        assertRoundTrip("$x^2$", "$x^2$");
    }

    @Test
    public void ommlTextHoldsCharactersForEntities() {
        String omml = PlainTextConverter.convertMarkup(
                "<math><mi>&alpha;</mi><mo>&amp;</mo><mi>&#x3B2;</mi><mi>&foo;</mi></math>");
        assertEquals("<m:t>\u03b1&amp;\u03b2&amp;foo;</m:t>", omml.replaceAll("(?s).*(<m:t>.*</m:t>).*", "$1"));
    }
}
