/*
 * Renders a matrix-like environment as an mtable. Its children are a flat stream of cell contents
 * separated by TextLeaf markers "fmathnewcol" and "fmathnewrow". The environment name decides
 * whether the table is wrapped in an mfenced with a delimiter pair, and how columns align. "array"
 * and the names ending in "E" take their alignment letters from columnSpec; the others use a fixed
 * letter. The column count comes from the first row only, and each cell's mtd gets the alignment
 * letter for its column.
 */
package syvobex.conversion.mathml;

import syvobex.mathvariant.MathStyle;

public final class Matrix extends MathNode
{
  /**
   * The name is matched exactly and is case-sensitive ("bmatrix" and "Bmatrix" differ). An unknown
   * name gives a plain table.
   */
  private String environment = "";
  private String columnSpec = "";

  /**
   * Clamps the column to the last letter, so columns past the end of the string reuse the last
   * alignment. 'c' and any unknown letter add no attribute. The string always has at least one
   * letter here, because columnCount is at least 1.
   */
  private static String columnAlign(int column, String coltext)
  {
    String colalign = "";
    column = Math.min(column, coltext.length()-1);
    if (coltext.charAt(column)=='c')
      colalign = "";
    else if (coltext.charAt(column)=='l')
      colalign = " columnalign=\"left\"";
    else if (coltext.charAt(column)=='r')
      colalign = " columnalign=\"right\"";
    return colalign;
  }

  /**
   * Builds n alignment letters. An empty spec repeats append. Otherwise spec letters are used in
   * order, and the last one pads the rest. For example repeat(4,"c","lr") gives "lrrr", and
   * repeat(3,"l","") gives "lll".
   */
  private static String repeat(int n, String append, String colspec)
  {
    String s = "";
    for (int i=0; i<n; i++)
    {
      if (colspec.length()==0)
        s = s + append;
      else if (colspec.length()>i)
        s = s + colspec.charAt(i);
      else
        s = s + colspec.charAt(colspec.length()-1);
    }
    return s;
  }

  public final String getEnvironment()
  {
    return environment;
  }

  @Override
  public final String toMathML(int depth, MathStyle parentAttributes)
  {
    //Counts the number of columns
    int columnCount = 1;
    // Counts column markers up to the first row marker. For example a&b&c\\d gives 3.
    for (int i=0; i<children.size(); i++)
    {
      MathNode child = (MathNode) children.get(i);
      if (child instanceof TextLeaf)
      {
        TextLeaf leaf = (TextLeaf) child;
        if (leaf.getRemainder().equals("fmathnewcol")) columnCount++;
        if (leaf.getRemainder().equals("fmathnewrow")) break;
      }
    }

    //A plain matrix is written without a surrounding fence
    boolean useMatrix = false;
    // Parentheses are the default, so smallmatrix is fenced with them.
    String openDelimiter = "(";
    String closeDelimiter = ")";
    String colalign = "";
    // array is written without a fence but still uses columnSpec.
    if (environment.equals("array"))
    {
      useMatrix = true;
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("smallmatrix"))
    {
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("cases"))
    {
      // cases has only a left brace and left-aligns every column.
      openDelimiter = "{";
      closeDelimiter = "";
      colalign = repeat(columnCount,"l","");
    }
    else if (environment.equals("matrix"))
    {
      //Matrix without delimiters
      useMatrix = true;
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("matrixE"))
    {
      //Matrix without delimiters
      useMatrix = true;
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("pmatrix"))
    {
      //Parentheses matrix
      openDelimiter = "(";
      closeDelimiter = ")";
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("pmatrixE"))
    {
      //Parentheses matrix
      openDelimiter = "(";
      closeDelimiter = ")";
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("bmatrix"))
    {
      //Square brackets matrix
      openDelimiter = "[";
      closeDelimiter = "]";
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("bmatrixE"))
    {
      //Square brackets matrix
      openDelimiter = "[";
      closeDelimiter = "]";
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("Bmatrix"))
    {
      //Curly brackets matrix
      openDelimiter = "{";
      closeDelimiter = "}";
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("BmatrixE"))
    {
      //Curly brackets matrix
      openDelimiter = "{";
      closeDelimiter = "}";
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("vmatrix"))
    {
      //Vertical bars matrix
      openDelimiter = "|";
      closeDelimiter = "|";
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("vmatrixE"))
    {
      //Vertical bars matrix
      openDelimiter = "|";
      closeDelimiter = "|";
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else if (environment.equals("Vmatrix"))
    {
      //Double vertical bars matrix
      openDelimiter = "&Verbar;";
      closeDelimiter = "&Verbar;";
      colalign = repeat(columnCount,"c","");
    }
    else if (environment.equals("VmatrixE"))
    {
      //Double vertical bars matrix
      openDelimiter = "&Verbar;";
      closeDelimiter = "&Verbar;";
      colalign = repeat(columnCount,"c",columnSpec);
    }
    else
    {
      // An unknown environment gives an unfenced, centred table.
      useMatrix = true;
      colalign = repeat(columnCount,"c","");
    }

    StringBuffer result = new StringBuffer("");
    String xHTML = "";

    // depth2 is 1 when an mfenced wraps the table, which pushes every inner tag down one level.
    int depth2 = 0;
    if (!useMatrix)
    {
      xHTML += indent(depth) + "<mfenced";
      if (environment.equals("smallmatrix"))
      {
        // Only smallmatrix gets the reduced mathsize.
        xHTML += " mathsize='50%'";
      }
      xHTML += " open='" + openDelimiter + "' close='" + closeDelimiter + "'";

      xHTML += ">\n";
      depth2++;
    }

    //Create the matrix MathMLTag
    xHTML += indent(depth + depth2) + "<mtable>\n";

    //Create a row
    xHTML += indent(depth + depth2 + 1) + "<mtr>\n";

    //Create a cell
    xHTML += indent(depth + depth2 + 2) + "<mtd" + columnAlign(0,colalign) + ">\n";

    // curCol selects each cell's alignment and goes back to 0 at every row marker.
    int curCol = 0;
    for (int i = 0; i < children.size(); i++)
    {
      MathNode child = (MathNode) children.get(i);
      // Markers are only turned into cell and row boundaries and are never rendered as content.
      boolean handled = false;
      if (child instanceof TextLeaf)
      {
        TextLeaf leaf = (TextLeaf) child;
        if (leaf.getRemainder().equals("fmathnewcol"))
        {
          //Add a new column
          xHTML += indent(depth + depth2 + 2) + "</mtd>\n";
          curCol++;
          xHTML += indent(depth + depth2 + 2) + "<mtd" + columnAlign(curCol,colalign) + ">\n";
          handled = true;
        }
        if (leaf.getRemainder().equals("fmathnewrow"))
        {
          //Add a new row
          xHTML += indent(depth + depth2 + 2) + "</mtd>\n";
          xHTML += indent(depth + depth2 + 1) + "</mtr>\n";
          xHTML += indent(depth + depth2 + 1) + "<mtr>\n";
          xHTML += indent(depth + depth2 + 2) + "<mtd" + columnAlign(0,colalign) + ">\n";
          handled = true;
          curCol = 0;
        }
      }
      // Any other child, including a TextLeaf with ordinary text, is rendered inside the current
      // cell.
      if (!handled)
        xHTML = xHTML + child.toMathML(depth + depth2 + 3, parentAttributes);
    }

    //Close the cell
    xHTML = xHTML + indent(depth + depth2 + 2) + "</mtd>\n";

    //Close the row
    xHTML = xHTML + indent(depth + depth2 + 1) + "</mtr>\n";

    //Close the matrix
    xHTML += indent(depth + depth2) + "</mtable>\n";

    if (!useMatrix)
    {
      // depth + 1 - 1 equals the original depth, so the closing mfenced lines up with its opening
      // tag.
      depth = depth + depth2 - 1;
      xHTML += indent(depth) + "</mfenced>\n";
    }

    result.append(xHTML);
    return result.toString();
  }

  public final void setEnvironment(String newValue)
  {
    environment = newValue;
  }

  public final void setColumnSpec(String newValue)
  {
    columnSpec = newValue;
  }
}
