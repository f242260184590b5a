/*
 * One term of a formula. Its italic, numbered, break and spaced flags are read by Formula to lay
 * out rows. It renders as an mrow of its children, as its single child directly, or as a leaf
 * built from its remainder text when it has no children.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

public final class Term extends SortedNode
{
  private boolean isItalic = false;
  private boolean isNumbered = false;
  private boolean isBreak = false;
  /**
   * Terms count as spaced unless told otherwise, which affects where Formula starts a new row.
   */
  private boolean isSpaced = true;

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer result = new StringBuffer("");
    String xHTML = "";

    if (children.size() > 1)
    {
      xHTML = xHTML + indent(depth) + "<mrow" + diffAttributes(attributes, parentAttributes) + ">\n";
      for (int i=0; i<children.size(); i++)
      {
        MathNode child = (MathNode) children.get(i);
        xHTML = xHTML + child.toMathML(depth + 1, attributes);
      }
      xHTML += indent(depth) + "</mrow>\n";
    }
    else if (children.size() == 1)
    {
      MathNode child = (MathNode) children.get(0);
      // Before rendering, the single child's italic is set from this term's style unless the child
      // has its own variant. This changes the child's attributes.
      boolean parentIsItalic = attributes.isItalic();
      //Only inherit italics when the child has no variant of its own
      if (child.attributes.variant == null)
        child.attributes.setItalic(parentIsItalic);
      // No mrow wraps a single child, so it keeps this term's depth and the caller's parent style.
      xHTML = child.toMathML(depth, parentAttributes);
    }
    else
    {
      // A childless term renders its remainder text through the same rules as a TextLeaf.
      xHTML = TextLeaf.leafXml(depth, getRemainder(), attributes, parentAttributes);
    }

    result.append(xHTML);
    return result.toString();
  }

  @Override
  public final void setPrefix(String prefix)
  {
    super.setPrefix(prefix);
  }

  /**
   * Keeps the style and the flag Formula reads in step.
   */
  public final void setItalic2(boolean value)
  {
    attributes.setItalic(value);
    isItalic = value;
  }

  public final boolean isItalic()
  {
    return isItalic;
  }

  public final void setNumbered(boolean numbered)
  {
    isNumbered = numbered;
  }

  public final void setSpaced(boolean spaced)
  {
    isSpaced = spaced;
  }

  public final void markBreak(boolean spaced)
  {
    // Once set, Formula starts a new table row after this term. No method here clears the flag.
    isBreak = true;
  }

  public final boolean isNumbered()
  {
    return isNumbered;
  }

  public final boolean isSpaced()
  {
    return isSpaced;
  }

  public final boolean isBreak()
  {
    return isBreak;
  }

}
