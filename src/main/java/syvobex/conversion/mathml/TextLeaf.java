/*
 * Turns a leaf's text into one MathML token. The newline marker becomes a line-break mspace and
 * integers become mn. Known symbols become non-italic mtext, entries in the operator list become
 * mo, and anything else becomes mtext. TextLeaf uses it for its remainder text, and Term uses it
 * for childless terms.
 */
package syvobex.conversion.mathml;

import syvobex.entities.LatexSymbols;
import syvobex.mathvariant.MathStyle;

public final class TextLeaf extends SortedNode
{
  public static String leafXml(int depth, String mathML, MathStyle attributes, MathStyle parentAttributes)
  {
    // The "syvobex:newLine" marker becomes a forced line break, not text.
    if ("syvobex:newLine".equals(mathML))
    {
      return indent(depth) + "<mspace linebreak='newline'/>\n";
    }
    String xHTML;
    try
    {
      // Only an optional sign followed by digits that fit in an int counts as a number. "12" and
      // "-3" become mn, while "1.5" or "99999999999" fall through to the text and operator checks.
      Integer.parseInt(mathML);
      xHTML = indent(depth) + "<mn" + diffAttributes(attributes, parentAttributes) + ">" + mathML + "</mn>\n";
    }
    catch (Exception e)
    {
      if (isKnownSymbol(mathML))
      {
        // Known symbols are written upright. This clears italic on the style object that was
        // passed in.
        attributes.setItalic(false);
        xHTML = indent(depth) + "<mtext" + diffAttributes(attributes, parentAttributes) + ">" + mathML + "</mtext>\n";
      }
      else
      {
        // Searches for the text with a comma on each side, so only a whole comma-separated entry
        // in the list counts as a match.
        boolean htmlOperatorEntity = LatexSymbols.htmlOperatorEntities.indexOf("," + mathML + ",") >= 0;
        if (htmlOperatorEntity)
        {
          xHTML = indent(depth) + "<mo" + diffAttributes(attributes, parentAttributes) + ">"
                  + mathML + "</mo>\n";
        }
        else
        {
          xHTML = indent(depth) + "<mtext" + diffAttributes(attributes, parentAttributes) + ">"
                  + mathML + "</mtext>\n";
        }
      }
    }
    return xHTML;
  }

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer result = new StringBuffer("");
    // Uses this leaf's own attributes and the caller's style, so only the differences are written.
    result.append(leafXml(depth, getRemainder(), attributes, parentAttributes));
    return result.toString();
  }
}
