/*
 * Renders a fenced group as an mfenced element whose open and close delimiters are set from marker
 * strings. Several children are wrapped in one mrow, a single child is written directly, and no
 * children gives an empty fence.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

public final class Fence extends MathNode
{
  /**
   * Both delimiters stay empty unless a setter gets a marker with text after its prefix.
   */
  private String open = "";
  private String close = "";

  /**
   * Maps the words "left" and "right" to curly braces and returns any other delimiter unchanged.
   */
  private static String toFenceChar(String value)
  {
    if (value.equals("left"))
    {
      return "{";
    }
    else if (value.equals("right"))
    {
      return "}";
    }
    return value;
  }

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer buffer = new StringBuffer("");
    buffer.append(indent(depth) + "<mfenced");

    buffer.append(" open='" + open + "'");
    buffer.append(" close='" + close + "'");
    buffer.append(">\n");

    if (children.size() > 1)
    {
      buffer.append(indent(depth+1) + "<mrow>\n");
      for (int i=0; i<children.size(); i++)
      {
        // Children get this node's own style as their parent, so they write only the attributes
        // they change.
        buffer.append(((MathNode) children.get(i)).toMathML(depth + 2, attributes));
      }
      buffer.append(indent(depth+1) + "</mrow>\n");
    }
    else if (children.size() == 1)
    {
      String xHTML = ((MathNode) children.get(0)).toMathML(depth + 1, attributes);
      buffer.append(xHTML);
    }

    buffer.append(indent(depth) + "</mfenced>\n");
    return buffer.toString();
  }

  public final void setOpen(String value)
  {
    if (value.equals("fmathleft.")) return;
    // Drops the first 9 characters, the length of "fmathleft", without checking them. For example
    // "fmathleft(" gives "(" and "fmathleftleft" gives "left", then "{". A value shorter than 9
    // characters throws StringIndexOutOfBoundsException.
    open = value.substring(9,value.length());
    open = toFenceChar(open);
  }

  public final void setClose(String value)
  {
    if (value.equals("fmathright.")) return;
    // Drops the 10 characters of "fmathright". For example "fmathright)" gives ")" and
    // "fmathrightright" gives "}".
    close = value.substring(10,value.length());
    close = toFenceChar(close);
  }
}
