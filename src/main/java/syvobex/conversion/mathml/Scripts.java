/*
 * Holds a base plus paired post-scripts and pre-scripts and writes them as mmultiscripts. The
 * output is the base, each subscript/superscript pair, the mprescripts separator, then the first
 * pre-superscript and the first pre-subscript. Scripts are paired by index, so the superscript
 * list must be at least as long as the subscript list, and the pre-subscript list at least as long
 * as the pre-superscript list. Style propagation hands this node's attributes to every part.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;
import java.util.ArrayList;
import java.util.List;

public final class Scripts extends SortedNode
{
  private MathNode base = null;
  private List superscripts = new ArrayList();
  private List subscripts = new ArrayList();
  private List preSubscripts = new ArrayList();
  private List preSuperscripts = new ArrayList();

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    StringBuffer result = new StringBuffer("");
    String xHTML = indent(depth) + "<mmultiscripts>\n";
    // The base must be set, otherwise this call fails.
    xHTML += base.toMathML(depth + 1, parentAttributes);

    // The pair count comes from the subscript list.
    for (int i = 0; i < subscripts.size(); i++)
    {
      MathNode subscript = (MathNode) subscripts.get(i);
      MathNode superscript = (MathNode) superscripts.get(i);

      xHTML = xHTML + subscript.toMathML(depth + 1, parentAttributes);
      xHTML = xHTML + superscript.toMathML(depth + 1, parentAttributes);
    }

    xHTML += indent(depth + 1) + "<mprescripts></mprescripts>\n";
    // Needs at least one pre-superscript and one pre-subscript, because get(0) throws on an empty
    // list. Only the first of each is written.
    xHTML = xHTML + ((MathNode) preSuperscripts.get(0)).toMathML(depth + 1, parentAttributes);
    xHTML = xHTML + ((MathNode) preSubscripts.get(0)).toMathML(depth + 1, parentAttributes);

    xHTML += indent(depth) + "</mmultiscripts>\n";
    result.append(xHTML);
    return result.toString();
  }

  @Override
  public final void propagateAttributes(MathStyle parentAttributes)
  {
    super.propagateAttributes(parentAttributes);

    // Every part gets this node's attributes after the superclass call, not the caller's.
    base.propagateAttributes(attributes);
    for (int i = 0; i < subscripts.size(); i++)
    {
      ((MathNode) subscripts.get(i)).propagateAttributes(attributes);
      ((MathNode) superscripts.get(i)).propagateAttributes(attributes);
    }

    for (int i = 0; i < preSuperscripts.size(); i++)
    {
      ((MathNode) preSuperscripts.get(i)).propagateAttributes(attributes);
      ((MathNode) preSubscripts.get(i)).propagateAttributes(attributes);
    }
  }

  public final void setBase(MathNode base)
  {
    this.base = base;
  }

  public final void addSubscript(MathNode node)
  {
    this.subscripts.add(node);
  }

  public final void addPreSuperscript(MathNode node)
  {
    this.preSuperscripts.add(node);
  }

  @Override
  public final List getChildren()
  {
    // Builds a fresh list on each call, so changing it leaves the node alone. A null base is left
    // out. Within each pair, the superscript comes before the subscript, and the pre-subscript
    // before the pre-superscript, which is not the order toMathML writes them.
    List list = new ArrayList();
    if (base != null) list.add(base);
    for (int i = 0; i < subscripts.size(); i++)
    {
      list.add(superscripts.get(i));
      list.add(subscripts.get(i));
    }

    for (int i = 0; i < preSuperscripts.size(); i++)
    {
      list.add(preSubscripts.get(i));
      list.add(preSuperscripts.get(i));
    }

    return list;
  }

  public final void addSuperscript(MathNode node)
  {
    this.superscripts.add(node);
  }

  public final void addPreSubscript(MathNode node)
  {
    this.preSubscripts.add(node);
  }
}
