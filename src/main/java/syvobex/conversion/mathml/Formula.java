/*
 * Wraps a sequence of Term children in a math element using one of three layouts. If every term is
 * italic, it writes an italic block with newline spaces between terms. If the formula is tabular,
 * it writes a left-aligned mtable whose rows break where the spaced flag changes or after a break
 * term, with an extra cell for "(n)" equation numbers when numbering is on. Otherwise it writes a
 * plain math element. Italic state is written into the caller's MathStyle before children render,
 * and every cast assumes children are Term instances.
 */
package syvobex.conversion.mathml;

import app.tree.StringUtils;
import syvobex.conversion.ConvertFromLatexToMathML;
import syvobex.mathvariant.MathStyle;

public final class Formula extends MathNode
{
  private boolean numbered = false;
  private boolean tabular = false;

  /**
   * For example, order 3 gives "<mtext>(3)</mtext>" and a newline.
   */
  private static String equationNumberTag(int order)
  {
    return "<mtext>(" + order + ")</mtext>\n";
  }

  /**
   * Returns true for an empty child list, so an empty formula takes the italic branch. Stops at
   * the first non-italic term.
   */
  private boolean allItalic()
  {
    for (int i=0; i<children.size(); i++)
    {
      Term child = (Term) children.get(i);
      if (!child.isItalic()) return false;
    }
    return true;
  }

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer result = new StringBuffer("");
    String xHTML = "";

    boolean allItalic = allItalic();

    if (allItalic)
    {
      // This changes the caller's MathStyle object, so the children and anything rendered later
      // with it see italic.
      parentAttributes.setItalic(true);
      xHTML += indent(depth) + "<math mathvariant='italic'>\n";
      for (int i=0; i<children.size(); i++)
      {
        MathNode child = (MathNode) children.get(i);
        xHTML = xHTML + child.toMathML(depth + 1, parentAttributes);
        // The newline space goes only between terms, never after the last one.
        if (i < children.size()-1)
          xHTML += indent(depth + 1) + "<mspace linebreak='newline'/>\n";
      }
    }
    else
    {
      if (tabular)
      {
        xHTML = indent(depth) + "<math>\n";
        xHTML = xHTML + indent(depth + 1) + "<mtable columnalign='left'>\n";
        xHTML = xHTML + indent(depth + 2) + "<mtr>\n";
        xHTML = xHTML + indent(depth + 3) + "<mtd>\n";

        // The tabular layout needs at least one child, because get(0) throws on an empty list.
        Term firstChild = (Term) children.get(0);
        // An italic, unspaced first term gets a leading mspace indent inside the first cell.
        if (firstChild.isItalic())
          if (!firstChild.isSpaced())
            xHTML = xHTML + indent(depth + 4) + "<mspace width='30'></mspace>\n";
        // These track the previous term so the loop can tell where a row ends. lastNumbered
        // belongs to the term that opened the current row.
        boolean lastSpaced = firstChild.isSpaced();
        // began is never set back to false, so the last row is always closed after the loop.
        boolean began = true;
        boolean lastNumbered = firstChild.isNumbered();
        boolean lastBreak = false;
        // Equation numbers start at 1 and advance only when a numbered row is closed inside the
        // loop.
        int n = 1;
        for (int i=0; i<children.size(); i++)
        {
          MathNode child = (MathNode) children.get(i);
          Term term = (Term) child;
          // The first term never starts a row, because its spaced flag equals lastSpaced and
          // lastBreak is still false. For example, spaced flags T,T,F,F give rows [t0,t1] and
          // [t2,t3].
          if (term.isSpaced() != lastSpaced || lastBreak)
          {
            //Separate equation numbers from right side
            if (numbered)
            {
              xHTML = xHTML + indent(depth + 3) + "</mtd>\n";
              xHTML = xHTML + indent(depth + 3) + "<mtd>\n";
              // Whether a closing row gets a number depends on the numbered flag of the term that
              // opened that row.
              if (lastNumbered)
              {
                xHTML =  xHTML + indent(depth+4) + equationNumberTag(n);
                n++;
              }
            }
            xHTML = xHTML + indent(depth + 3) + "</mtd>\n";
            xHTML = xHTML + indent(depth + 2) + "</mtr>\n";
            // Italic unspaced rows take their alignment and indent width from static settings in
            // ConvertFromLatexToMathML.
            if (term.isItalic() && !term.isSpaced())
              xHTML = xHTML + indent(depth + 2) + "<mtr columnalign='" + ConvertFromLatexToMathML.defaultAlignment + "'>\n";
            else
              xHTML = xHTML + indent(depth + 2) + "<mtr>\n";
            xHTML = xHTML + indent(depth + 3) + "<mtd>\n";
            if (term.isItalic() && !term.isSpaced())
              xHTML = xHTML + indent(depth + 4) + "<mspace width='" + ConvertFromLatexToMathML.columnWidth + "'></mspace>\n";
            began = true;
            lastNumbered = term.isNumbered();
          }
          String xTerm = child.toMathML(depth + 4, parentAttributes);
          // Terms that render as an empty mtext are dropped. The output is trimmed first so
          // indentation does not stop the match.
          String xTermEmpty = StringUtils.trim(xTerm);
          if (!xTermEmpty.equals("<mtext></mtext>"))
            xHTML = xHTML + xTerm;
          lastSpaced = term.isSpaced();
          // After a break term, the next term starts a new row even if its spaced flag is
          // unchanged.
          lastBreak = term.isBreak();
        }
        if (began)
        {
          //Separate equation numbers from right side
          if (numbered)
          {
            xHTML = xHTML + indent(depth + 3) + "</mtd>\n";
            xHTML = xHTML + indent(depth + 3) + "<mtd>\n";
            if (lastNumbered)
            {
              // The final number uses n as it stands, with no further increment.
              xHTML = xHTML + indent(depth + 4) + equationNumberTag(n);
            }
          }
          xHTML = xHTML + indent(depth + 3) + "</mtd>\n";
          xHTML = xHTML + indent(depth + 2) + "</mtr>\n";
        }
        xHTML += indent(depth + 1) + "</mtable>\n";
      }
      else
      {
        // Zero children also lands here and produces an empty math element.
        if (children.size() != 1)
        {
          xHTML = indent(depth) + "<math>\n";
          for (int i=0; i<children.size(); i++)
          {
            MathNode child = (MathNode) children.get(i);
            xHTML = xHTML + child.toMathML(depth + 1, parentAttributes);
          }
        }
        else
        {
          // A single term decides italic for the whole math element by itself.
          Term term = (Term) children.get(0);
          if (term.isItalic())
          {
            parentAttributes.setItalic(true);
            xHTML = indent(depth) + "<math mathvariant='italic'>\n";
          }
          else
          {
            xHTML = indent(depth) + "<math>\n";
          }
          xHTML += term.toMathML(depth + 1, parentAttributes);
        }
      }
    }

    // Every branch leaves the math element open, and the tabular branch has already closed its
    // mtable.
    xHTML = xHTML + indent(depth) + "</math>\n";
    result.append(xHTML);
    return result.toString();
  }

  public final void setNumbered(boolean value)
  {
    numbered = value;
  }

  public final void setTabular(boolean value)
  {
    tabular = value;
  }
}
