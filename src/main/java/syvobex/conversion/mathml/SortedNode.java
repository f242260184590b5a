/*
 * Adds an ordering key and a prefix-stripped text to MathNode. compareTo sorts by order, and
 * setText stores its text with the prefix removed when the text starts with it.
 */
package syvobex.conversion.mathml;

public class SortedNode extends MathNode implements Comparable
{
  private int order = 0;
  private String prefix = "";
  private String remainder = "";

  public final int getOrder()
  {
    return order;
  }

  public final void setOrder(int newOrder)
  {
    order = newOrder;
  }

  public void setPrefix(String value)
  {
    prefix = value;
  }

  public final String getPrefix()
  {
    return prefix;
  }

  public final void parseRemainder(String mathML)
  {
    // Strips the prefix only when the text starts with it. With prefix "x:", "x:abc" gives "abc",
    // "x:" gives "", and "abc" stays "abc". An empty prefix always matches at 0 and keeps the
    // whole text.
    int index = mathML.indexOf(prefix);
    if (index == 0)
    {
      if (mathML.length() > prefix.length())
        remainder = mathML.substring(prefix.length());
      else
        remainder = "";
    }
    else
    {
      remainder = mathML;
    }
  }

  public final String getRemainder()
  {
    return remainder;
  }

  public final String getText()
  {
    return getRemainder();
  }

  public final void setText(String text)
  {
    parseRemainder(text);
  }

  @Override
  public int compareTo(Object o)
  {
    if (o instanceof SortedNode)
    {
      SortedNode other = (SortedNode) o;
      // Negative when this node has the smaller order, so sorting is ascending by order.
      return order - other.order;
    }

    // Anything that is not a SortedNode compares as equal.
    return 0;
  }
}
