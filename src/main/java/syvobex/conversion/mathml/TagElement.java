/*
 * Writes a MathML element named by tag around its children, with two special tags. "mbar" becomes
 * an mover with an overline accent over the first child. "multiscript" becomes an mmultiscripts
 * built from three children in reverse index order. Each opening tag carries the extra attributes
 * and the difference between this node's style and its parent's.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

public final class TagElement extends MathNode
{
  private String tag = "";

  public final String getTag()
  {
    return tag;
  }

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer result = new StringBuffer("");
    String xHTML = "";
    if ("mbar".equals(tag))
    {
      // Only the first child is used, and any others are ignored.
      xHTML += indent(depth) + "<mover" + joinExtraAttributes() + diffAttributes(attributes, parentAttributes) + ">\n";

      MathNode child = (MathNode) children.get(0);
      xHTML = xHTML + child.toMathML(depth + 1, attributes);

      //Put an "&oline;" accent after the child
      xHTML += indent(depth + 1) + "<mo accent='true'>&oline;</mo>\n";

      //Close the MathML tag
      xHTML += indent(depth) + "</mover>\n";
    }
    else if ("multiscript".equals(tag))
    {
      xHTML += indent(depth) + "<mmultiscripts" + joinExtraAttributes() + diffAttributes(attributes, parentAttributes) + ">\n";

      // Needs three children: index 2 is the base, index 1 follows mprescripts, and index 0 comes
      // last. These children render against the caller's style rather than this node's.
      MathNode child = (MathNode) children.get(2);
      xHTML = xHTML + child.toMathML(depth+1, parentAttributes);
      xHTML += indent(depth + 1) + "<mprescripts></mprescripts>\n";
      child = (MathNode) children.get(1);
      xHTML = xHTML + child.toMathML(depth+1, parentAttributes);
      child = (MathNode) children.get(0);
      xHTML = xHTML + child.toMathML(depth + 1, parentAttributes);

      xHTML += indent(depth) + "</mmultiscripts>\n";
    }
    else
    {
      //Create the MathML tag
      xHTML += indent(depth) + "<" + tag + joinExtraAttributes() + diffAttributes(attributes, parentAttributes) + ">\n";

      for (int i = 0; i < children.size(); i++)
      {
        MathNode child = (MathNode) children.get(i);
        // Children get this node's style as their parent, so each one writes only the attributes
        // it changes.
        xHTML = xHTML + child.toMathML(depth + 1, attributes);
      }

      //Close the MathML tag
      xHTML += indent(depth) + "</" + tag + ">\n";
    }
    result.append(xHTML);
    return result.toString();
  }

  public final void setTag(String tag)
  {
    this.tag = tag;
  }
}
