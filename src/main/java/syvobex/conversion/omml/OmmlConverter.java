/*
 * Turns layout-tree boxes into OMML markup and into LaTeX source, with one static writer per box
 * kind. The XML writers build nested elements in a StringBuffer and hand each child box to
 * PlainTextConverter.convert two indent levels deeper. They share a RunProperties whose prefix
 * starts every tag name and whose marked flag decides, in toGroupXml, whether a row of several
 * children gets its own e wrapper. The LaTeX writers recurse through LatexConverter.toLatex with a
 * script flag that chooses between math output and text output. Before OMML is written for a math
 * element or a row, wrapNaryOperators folds large operators into NaryBox entries in place.
 */
package syvobex.conversion.omml;

import app.tree.StringUtils;
import syvobex.conversion.latex.LatexConverter;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.plain.PlainTextConverter;
import syvobex.entities.HtmlEntities;
import syvobex.entities.LatexSymbols;
import syvobex.mathvariant.MathStyle;
import syvobex.layout.tree.AttributeBox;
import syvobex.layout.tree.Box;
import syvobex.layout.tree.StringBox;
import syvobex.layout.tree.DelimiterElement;
import syvobex.layout.tree.SubscriptBox;
import syvobex.layout.tree.FractionElement;
import syvobex.layout.tree.MathElement;
import syvobex.layout.tree.MultiscriptsBox;
import syvobex.layout.tree.MTextBox;
import syvobex.layout.tree.OperatorBox;
import syvobex.layout.tree.UnderscriptBox;
import syvobex.layout.tree.OverUnderBox;
import syvobex.layout.tree.Row;
import syvobex.layout.tree.NaryBox;
import syvobex.layout.tree.SpaceBox;
import syvobex.layout.tree.RootBox;
import syvobex.layout.tree.SuperscriptBox;
import syvobex.layout.tree.SubSupBox;
import syvobex.layout.tree.OverscriptBox;
import syvobex.layout.tree.TableRowBox;

import java.util.List;

/**
 * indent, writeRun, duplicate and duplicateMarked are called unqualified and are not declared
 * here, so they come through MathWriterBase. Every method is static, and the class declares no
 * fields.
 */
public class OmmlConverter extends MathWriterBase
{
/**
 * Expects children[0] to be an AttributeBox of TableRowBox rows, and returns the first cell of the
 * row at index. toDelimiterLatex checks that shape before calling.
 */
private static Box getNestedElement(DelimiterElement delim, int index)
{
  AttributeBox attr = (AttributeBox)delim.children.get(0);
  // Only cell 0 of the row is read. toDelimiterLatex only calls this after checking that each of
  // the two rows has exactly one cell, so no other cell is present.
  return (Box)((TableRowBox)attr.children.get(index)).children.get(0);
}

/**
 * Writes sSub with the base in e and the subscript in sub. sSub sits at indent, its parts at
 * indent+1 and their content at indent+2. Each part receives props through duplicateMarked.
 */
public static String toSubscriptXml (SubscriptBox sub, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int n = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("sSub>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(sub.base,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("sub>\n");
  b.append(PlainTextConverter.convert(sub.subscript,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("sub>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("sSub>\n");
  // Clearing marked on the caller's props means that a later toGroupXml call with these props
  // wraps a row of several children in its own e element, instead of writing them bare.
  props.setMarked(false);
  return b.toString();
}

public static String toSubscriptLatex (SubscriptBox sub, boolean script)
{
  // The base goes through applyLimits and then wrapGroup, while the subscript only goes through
  // wrapGroup. The tests below compare the wrapped strings with the empty string.
  String v1 = LatexConverter.applyLimits(StringUtils.trim(
                LatexConverter.toLatex(sub.base,script)),sub.base,false);
  String v2 = StringUtils.trim(LatexConverter.toLatex(sub.subscript,script));
  v1 = LatexConverter.wrapGroup(v1,sub.base);
  v2 = LatexConverter.wrapGroup(v2,sub.subscript);
  // An empty base gets "{}" so the subscript has something to attach to. An empty subscript
  // returns the base without padding. With "x" and "i" the result is " x_i ".
  if (v1.equals("")) return ("{}_" + v2 + " ");
  if (v2.equals("")) return v1;
  return (" " + v1 + "_" + v2 + " ");
}

/**
 * Same layout as toSubscriptXml with a third sup part. The base and subscript get props through
 * duplicateMarked, while the superscript gets them through duplicate.
 */
public static String toSubSupXml (SubSupBox subsup, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int n = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("sSubSup>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(subsup.base,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("sub>\n");
  b.append(PlainTextConverter.convert(subsup.subscript,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("sub>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("sup>\n");
  b.append(PlainTextConverter.convert(subsup.superscript,indent+2,duplicate(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("sup>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("sSubSup>\n");
  props.setMarked(false);
  return b.toString();
}

public static String toSubSupLatex (SubSupBox subsup, boolean script)
{
  String b = LatexConverter.wrapGroup(LatexConverter.applyLimits(StringUtils.trim(
               LatexConverter.toLatex(subsup.base,script)),subsup.base,false),subsup.base);
  String sup = LatexConverter.wrapGroup(StringUtils.trim(
                 LatexConverter.toLatex(subsup.superscript,script)),subsup.superscript);
  String sub = LatexConverter.wrapGroup(StringUtils.trim(
                 LatexConverter.toLatex(subsup.subscript,script)),subsup.subscript);
  // The tests are ordered, so an empty base wins over the other cases. With base "x", sup "2" and
  // sub "i" the last line gives " x^2_i ", and an empty base with the same scripts gives "{}^2_i
  // ".
  if (b.equals("")) return "{}^" + sup + "_" + sub + " ";
  if (sup.equals("")) return " " + b + "_" + sub + " ";
  if (sub.equals("")) return " " + b + "^" + sup + " ";
  return " " + b + "^" + sup + "_" + sub + " ";
}

/**
 * Unlike sSub and sSubSup, this writes an sSupPr block with an empty ctrlPr ahead of the base.
 */
public static String toSuperscriptXml (SuperscriptBox supbox, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int n = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("sSup>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("sSupPr>\n");
  b.append(indent(n+1)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n+1)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n)).append("</").append(props.getPrefix()).append("sSupPr>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(supbox.base,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("sup>\n");
  b.append(PlainTextConverter.convert(supbox.superscript,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("sup>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("sSup>\n");
  props.setMarked(false);
  return b.toString();
}

public static String toSuperscriptLatex (SuperscriptBox supbox, boolean script)
{
  String b = LatexConverter.wrapGroup(LatexConverter.applyLimits(StringUtils.trim(
               LatexConverter.toLatex(supbox.base,script)),supbox.base,false),supbox.base);
  String sup = LatexConverter.wrapGroup(StringUtils.trim(
                 LatexConverter.toLatex(supbox.superscript,script)),supbox.superscript);
  // An empty base gives " {}^2 " for sup "2", padded on both sides. An empty superscript returns
  // the base with no padding, and the full case gives " x^2 ".
  if (b.equals("")) return " {}^" + sup + " ";
  if (sup.equals("")) return b;
  return " " + b + "^" + sup + " ";
}

/**
 * The text of the box becomes a single run through writeRun.
 */
public static String toBoxXml (MTextBox box, int indent, RunProperties props)
{
  return writeRun(box.text,indent,props);
}

public static String toDelimiterXml (DelimiterElement delim, int indent, RunProperties props)
{
  // Delimiters other than the default parentheses and separators other
  // than the vertical bar are written explicitly.
  StringBuffer b = new StringBuffer("");
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("d>\n");
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("dPr>\n");
  if (delim.open!=null && !delim.open.equals("("))
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("begChr ")
      .append(props.getPrefix()).append("val=\"").append(delim.open).append("\"/>\n");
  if (delim.close!=null && !delim.close.equals(")"))
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("endChr ")
      .append(props.getPrefix()).append("val=\"").append(delim.close).append("\"/>\n");

  if (delim.separator != null){
    String sep = StringUtils.trim(delim.separator);
    // The separator is trimmed and only its first character is written, and a bar is left out. For
    // example, a separator of " ;, " is written as sepChr ";".
    if (sep.length()>0 && !sep.equals("|")){
      sep = sep.substring(0,1);
      b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("sepChr ")
        .append(props.getPrefix()).append("val=\"").append(sep).append("\"/>\n");
    }
  }
  b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+2)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("dPr>\n");
  // Each child becomes its own e element, so several arguments appear as sibling e entries after
  // dPr.
  List children = delim.children;
  for (int i=0; i<children.size(); i++){
    Box child = (Box)children.get(i);
    b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("e>\n");
    b.append(PlainTextConverter.convert(child,indent+2,duplicateMarked(props)));
    b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("e>\n");
  }
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("d>\n");
  props.setMarked(false);
  return b.toString();
}

/**
 * open and close are overwritten on the element itself with the result of toHtmlEntity, so any
 * later reader of delim sees the converted strings. Both must be non-null here, because
 * toHtmlEntity calls length() on its argument.
 */
public static String toDelimiterLatex (DelimiterElement delim, boolean script)
{
  // A table of two rows with one cell each, inside parentheses or without
  // delimiters, is written as a binomial coefficient.
  delim.open = toHtmlEntity(delim.open);
  delim.close = toHtmlEntity(delim.close);
  // The checks go from cheap to deep. The delimiters must be parentheses or empty, and there must
  // be one child that is an AttributeBox holding exactly two rows.
  boolean iverson = (delim.open.equals("") || delim.open.equals("("))
                 && (delim.close.equals("") || delim.close.equals(")"))
                 && (delim.children!=null)
                 && (delim.children.size()==1)
                 && (delim.children.get(0) instanceof AttributeBox)
                 && (((AttributeBox)delim.children.get(0)).children.size()==2);
  // Each of the two rows must hold exactly one cell. The rows are cast to TableRowBox, so an
  // AttributeBox whose children are of another type fails with ClassCastException.
  if (iverson){
    AttributeBox arr = (AttributeBox)delim.children.get(0);
    for (int i=0; i<2; i++)
      if (((TableRowBox)arr.children.get(i)).children.size()!=1)
        iverson = false;
  }
  // For rows whose cells are "n" and "k", the result is "\binom{n}{k}", with each part trimmed.
  if (iverson){
    return "\\binom{" + LatexConverter.toLatex(getNestedElement(delim,0),script).trim() + "}{" +
                        LatexConverter.toLatex(getNestedElement(delim,1),script).trim() + "}";
  }

  // With a single fraction element without a bar between the
  // delimiters, a binomial coefficient is produced.
  boolean binom = (delim.children!=null)
                 && (delim.open.equals("") || delim.open.equals("("))
                 && (delim.close.equals("") || delim.close.equals(")"))
                 && (delim.children.size()==1);
  // Only a FractionElement whose lineThickness is the string "0" qualifies. Comparing from the
  // constant side keeps a null thickness from throwing.
  if (binom){
    Box child = (Box)delim.children.get(0);
    binom = (child instanceof FractionElement) && "0".equals(((FractionElement)child).lineThickness);
  }
  if (binom)
    return "\\binom{" + LatexConverter.toLatex(getFractionPart(delim,0),script).trim() + "}{" +
                        LatexConverter.toLatex(getFractionPart(delim,1),script).trim() + "}";

  // A single table between delimiters is written with the matching
  // latex matrix environment.
  boolean twoByTwo = delim.children.size()==1 && delim.children.get(0) instanceof AttributeBox;
  // Any single AttributeBox child reaches this branch, whatever its row and column count. The
  // column spec from ArrayWriter then picks the environment.
  if (twoByTwo){
    AttributeBox attrBox = (AttributeBox)delim.children.get(0);
    String cols = ArrayWriter.columnSpec(attrBox);
    // An empty spec selects the plain matrix environment that matches the delimiter pair. A pair
    // not listed here falls through to the \left ... \right form at the end.
    if (cols.equals("")){
      if (delim.open.equals("(") && delim.close.equals(")")){
        // A table at about half the scale of its parent is written as a small matrix.
        double parentScale = delim.parent.outputStyle.scale;
        double scale = delim.outputStyle.scale;
        // The window is 45 to 55 percent of the parent's scale. With parentScale 1.0, a scale of
        // 0.5 gives smallmatrix and 0.7 gives pmatrix. delim.parent must be set.
        if (scale<=0.55*parentScale && scale>=parentScale*0.45)
          return "\\begin{smallmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{smallmatrix}";
        return "\\begin{pmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{pmatrix}";
      }
      if (delim.open.equals("[") && delim.close.equals("]"))
        return "\\begin{bmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{bmatrix}";
      if (delim.open.equals("{") && delim.close.equals("}"))
        return "\\begin{Bmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{Bmatrix}";
      if (delim.open.equals("|") && delim.close.equals("|"))
        return "\\begin{vmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{vmatrix}";
      // The double bar is compared in the entity form that toHtmlEntity returns when a single
      // non-ASCII delimiter character has an entity name in the delimiter list.
      if (delim.open.equals("&Verbar;") && delim.close.equals("&Verbar;"))
        return "\\begin{Vmatrix}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{Vmatrix}";
    }
    else if (isRepeatedL(cols)){
      // isRepeatedL is tested before isRepeatedChar. A spec of repeated l's therefore only
      // produces cases, for an open brace with an empty close, and any other delimiter pair with
      // such a spec falls through to \left ... \right.
      if (delim.open.equals("{") && delim.close.equals(""))
        return "\\begin{cases}" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{cases}";
    }
    else if (isRepeatedChar(cols)){
      // The repeated column letter becomes the starred environment's alignment option. For
      // example, a spec whose inner characters are all "r" gives "\begin{pmatrix*}[r]".
      if (delim.open.equals("(") && delim.close.equals(")"))
        return "\\begin{pmatrix*}[" + cols.charAt(1) + "]" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{pmatrix*}";
      if (delim.open.equals("[") && delim.close.equals("]"))
        return "\\begin{bmatrix*}[" + cols.charAt(1) + "]" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{bmatrix*}";
      if (delim.open.equals("{") && delim.close.equals("}"))
        return "\\begin{Bmatrix*}[" + cols.charAt(1) + "]" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{Bmatrix*}";
      if (delim.open.equals("|") && delim.close.equals("|"))
        return "\\begin{vmatrix*}[" + cols.charAt(1) + "]" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{vmatrix*}";
      if (delim.open.equals("&Verbar;") && delim.close.equals("&Verbar;"))
        return "\\begin{Vmatrix*}[" + cols.charAt(1) + "]" + ArrayWriter.rowsLatex(attrBox,script) + "\\end{Vmatrix*}";
    }
  }
  // Otherwise the joined children are enclosed by \left and \right delimiters.
  return "\\left" + toLatexDelimiter(delim.open) +
           "" + joinElements(delim,script) + "" +
         "\\right" + toLatexDelimiter(delim.close);
}

/**
 * skewed and a zero lineThickness are tested independently, so both type elements can be written.
 * lineThickness must be non-null, because equals is called on it.
 */
public static String toFractionXml (FractionElement fraction, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("f>\n");
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("fPr>\n");
  if (fraction.skewed)
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("type m:val=\"skw\"/>\n");
  if (fraction.lineThickness.equals("0"))
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("type m:val=\"noBar\"/>\n");
  b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+2)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("fPr>\n");
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("num>\n");
  b.append(PlainTextConverter.convert(fraction.numerator,indent+2,duplicateMarked(props)));
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("num>\n");
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("den>\n");
  b.append(PlainTextConverter.convert(fraction.denominator,indent+2,duplicateMarked(props)));
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("den>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("f>\n");
  props.setMarked(false);
  return b.toString();
}

public static String toFractionLatex (FractionElement fraction, boolean script)
{
  String v1 = LatexConverter.toLatex(fraction.numerator,script);
  String v2 = LatexConverter.toLatex(fraction.denominator,script);
  v1 = StringUtils.trim(v1);
  v2 = StringUtils.trim(v2);
  // The order sets precedence. A skewed fraction always gives \sfrac, then a 75% size gives
  // \cfrac, then a zero thickness gives a one-column array. For "a" over "b" with thickness "0",
  // the result is "\begin{array}{c}a \\ b\end{array}".
  if (fraction.skewed)
    v1 = "\\sfrac{" + v1 + "}{" + v2 + "}";
  else if ("75%".equals(fraction.inputStyle.sizeUnit))
    v1 = "\\cfrac{" + v1 + "}{" + v2 + "}";
  else if (fraction.lineThickness.equals("0"))
    v1 = "\\begin{array}{c}" + v1 + " \\\\ " + v2 + "\\end{array}";
  else
    v1 = "\\frac{" + v1 + "}{" + v2 + "}";
  return v1;
}

/**
 * The space text of the box is written as an ordinary run.
 */
public static String toSpaceXml (SpaceBox box, int indent, RunProperties props)
{
  return writeRun(box.spaceText,indent,props);
}

public static String toOMathXml (MathElement math, int indent, RunProperties props)
{
  // Large operators are folded into NaryBox entries before writing, so each one is emitted as an
  // m:nary together with its operand. MathElement is passed here as a Row.
  wrapNaryOperators(math);
  StringBuffer b = new StringBuffer("");           
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("oMath>\n");
  // marked is set on the caller's props, and the children receive props itself rather than a
  // duplicate. When one child clears marked, a later sibling Row goes through toGroupXml's
  // wrapping branch. An empty child list yields only the oMath open and close tags.
  props.setMarked(true);
  List elements = math.children;
  if (elements.size()==1){
    Box child = (Box)elements.get(0);
    b.append(PlainTextConverter.convert(child,indent+1,props));
  }
  else if (elements.size() > 1){
    for (int i=0; i<elements.size(); i++){
      Box child = (Box)elements.get(i);
      b.append(PlainTextConverter.convert(child,indent+1,props));
    }
  }
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("oMath>\n");
  return b.toString();
}

public static String toOMathLatex (MathElement math, boolean script)
{
  List detailed = math.children;
  if (detailed==null || detailed.size()==0)
    return "";
  // An italic input style turns on script for every child. With script on, the joined output is
  // trimmed, passed through fixSpacing and enclosed in dollar signs. For example, a single child
  // "x" gives "$x$".
  script = script || math.inputStyle.isItalic();
  StringBuffer b = new StringBuffer("");
  for (int i=0; i<detailed.size(); i++)
    b.append(LatexConverter.toLatex((Box)detailed.get(i),script));
  if (script)
    return "$" + LatexConverter.fixSpacing(StringUtils.trim(b.toString())) + "$";
  else if (detailed.size()==1 && detailed.get(0) instanceof AttributeBox)
    return StringUtils.trim(b.toString());
  return StringUtils.trim(b.toString());
}

/**
 * Replaces each flagged large operator, with its limits and the element
 * following it, by a single NaryBox.
 */
public static void wrapNaryOperators (Row row)
{
  // The row is changed in place. Each match is replaced by a NaryBox, and the recursive call
  // restarts the scan from the front. NaryBox is not one of the types tested below, so a
  // replaced entry is never matched again, and the recursion ends once no flagged operator is
  // left.
  List list = row.children;
  // Example: for a row [SubSupBox of a large-operator sum with sub i=1 and sup n, x, +, y], the
  // first entry becomes a NaryBox with lowerLimit i=1, upperLimit n and operand x, and the row
  // becomes [nary, +, y].
  for (int i=0; i<list.size(); i++){
    Box box = (Box)list.get(i);
    boolean operator = true;
    operator = operator && (box instanceof OperatorBox
                || box instanceof SubSupBox
                || box instanceof SubscriptBox
                || box instanceof SuperscriptBox
                || box instanceof OverUnderBox
                || box instanceof UnderscriptBox
                || box instanceof OverscriptBox);
    // Only boxes whose chain of bases ends in an OperatorBox with largeOp set
    // qualify, so a plain subscripted letter is left as it is.
    operator = operator && isLeafFlagged(box);
    if (operator){
      // The NaryBox takes the parent and context of the box it replaces, so it slots into the same
      // place in the tree.
      NaryBox nary = new NaryBox(box.parent,box.context);
      // isLeafFlagged has already found an OperatorBox at the end of the base chain, so the
      // empty-string fallback of operatorTextOf is not reached from here.
      nary.operatorText  = operatorTextOf(box);
      boolean isUnderOver = box instanceof OverUnderBox;
      boolean isOver = box instanceof UnderscriptBox || box instanceof OverscriptBox;
      // Only under/over kinds set limitLocation. Other kinds leave the value given by the NaryBox
      // constructor, which toNaryXml writes verbatim.
      if (isUnderOver || isOver)
        nary.limitLocation = "undOvr";
      boolean isSubSup = box instanceof SubSupBox;
      boolean isSup = box instanceof SuperscriptBox;
      // upperLimitHidden is set when the box has no part for upperLimit (OperatorBox,
      // SubscriptBox, UnderscriptBox), and toNaryXml then writes supHide and an empty sup.
      // Otherwise upperLimit takes the superscript of a SubSupBox or SuperscriptBox, the over part
      // of an OverUnderBox, or the script of an OverscriptBox.
      if (!isSubSup && !isSup && !isUnderOver && !(box instanceof OverscriptBox))
        nary.upperLimitHidden = true;
      else
        nary.upperLimit = isSubSup ? ((SubSupBox)box).superscript
                              : isSup ? ((SuperscriptBox)box).superscript
                              : isUnderOver ? ((OverUnderBox)box).over
                              : box instanceof OverscriptBox ? ((OverscriptBox)box).script
                              : null;
      // lowerLimitHidden is set for OperatorBox, SuperscriptBox and OverscriptBox, which makes
      // toNaryXml write subHide and an empty sub. The other kinds put their subscript or under part
      // into lowerLimit, which fills the sub element.
      if (!isSubSup && !(box instanceof SubscriptBox)
               && !isUnderOver && !(box instanceof UnderscriptBox))
        nary.lowerLimitHidden = true;
      else{
        Box ref = null;
        if (isSubSup)
          ref = ((SubSupBox)box).subscript;
        else if (box instanceof SubscriptBox)
          ref = ((SubscriptBox)box).subscript;
        else if (isUnderOver)
          ref = ((OverUnderBox)box).under;
        else if (box instanceof UnderscriptBox)
          ref = ((UnderscriptBox)box).underscript;
        nary.lowerLimit = ref;
      }
      // The following sibling becomes the operand. It is removed before the operator so that index
      // i+1 still points at it, because removing i first would shift it down. When the operator is
      // the last entry, no operand is taken.
      if (i < list.size()-1){
        nary.operand = (Box)list.get(i+1);
        list.remove(i+1);
      }
      list.remove(i);
      // The NaryBox goes back at index i, so the order of the remaining entries is kept.
      list.add(i,nary);
      wrapNaryOperators(row);
    }    
  }
}

/**
 * The operator text is written as a run, the same way as text and space boxes.
 */
public static String toPlainTextXml (OperatorBox box, int indent, RunProperties props)
{
  return writeRun(box.operatorText,indent,props);
}

/**
 * The index goes into deg and the base into e. A radical with a hidden degree is written by
 * toHiddenDegRadicalXml instead.
 */
public static String toRadicalXml (RootBox root, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int n = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("rad>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("radPr>\n");
  b.append(indent(n+1)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n+1)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n)).append("</").append(props.getPrefix()).append("radPr>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("deg>\n");
  b.append(PlainTextConverter.convert(root.index,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("deg>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(root.base,indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("rad>\n");
  props.setMarked(false);  
  return b.toString();
}

public static String toRadicalLatex (RootBox root, boolean script)
{
  // Only the index is trimmed, and the base is inserted as returned. For index "3" and base "x"
  // the result is "\sqrt[3]{x}". An empty index still writes "\sqrt[]{...}".
  String index = StringUtils.trim(LatexConverter.toLatex(root.index,script));
  return "\\sqrt[" + index + "]{" + LatexConverter.toLatex(root.base,script) + "}";
}

public static String toGroupXml (Row row, int indent, RunProperties props)
{
  // The same in-place n-ary folding as toOMathXml runs first, so the element count tested below is
  // the count after operators have absorbed their operands.
  wrapNaryOperators(row);
  StringBuffer b = new StringBuffer("");
  List elements = row.children;
  // A single child is written at the same indent with no wrapper, after marked is cleared. An
  // empty row writes nothing and leaves props untouched.
  if (elements.size() == 1){
    props.setMarked(false);
    b.append(PlainTextConverter.convert((Box)elements.get(0),indent,duplicate(props)));
  }
  else if (elements.size()>1 && props.isMarked()){
    props.setMarked(false);
    for (int i=0; i<elements.size(); i++)
      b.append(PlainTextConverter.convert((Box)elements.get(i),indent,duplicate(props)));
  }
  else if (elements.size()>1){
    b.append(indent(indent)).append("<").append(props.getPrefix()).append("e>\n");
    props.setMarked(true);
    for (int i=0; i<elements.size(); i++)
      b.append(PlainTextConverter.convert((Box)elements.get(i),indent+1,duplicate(props)));
    b.append(indent(indent)).append("</").append(props.getPrefix()).append("e>\n");
  }
  return b.toString();
}

public static String toGroupLatex (Row row, boolean script)
{
  List elements = row.children;
  if (elements==null || elements.size()==0)
    return "";
  // Children are converted in script mode when the caller is in script mode or the row is italic.
  boolean inner = script || row.inputStyle.isItalic();
  StringBuffer b = new StringBuffer("");
  for (int i=0; i<elements.size(); i++)
    b.append(LatexConverter.toLatex((Box)elements.get(i),inner));
  // Dollar signs are added only when the row itself switches to math. If script is already on, the
  // enclosing call supplies them. An italic row "x+y" gives "$x+y$" with script false and "x+y"
  // with script true.
  if (!script && row.inputStyle.isItalic())
    return "$" + LatexConverter.fixSpacing(StringUtils.trim(b.toString())) + "$";
  return StringUtils.trim(b.toString());
}

/**
 * degHide is turned on and an empty deg element is written. Every child of the box then goes into
 * the single e element, each receiving props through duplicateMarked.
 */
public static String toHiddenDegRadicalXml (Box box, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int n = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("rad>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("radPr>\n");
  int i = indent+2;
  b.append(indent(i)).append("<").append(props.getPrefix()).append("degHide m:val=\"on\"/>\n");
  b.append(indent(i)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(i)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n)).append("</").append(props.getPrefix()).append("radPr>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("deg/>\n");
  b.append(indent(n)).append("<").append(props.getPrefix()).append("e>\n");
  props.setMarked(true);
  List children = box.children;
  for (int j=0; j<children.size(); j++)
    b.append(PlainTextConverter.convert((Box)children.get(j),indent+2,duplicateMarked(props)));
  b.append(indent(n)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("rad>\n");
  props.setMarked(false);
  return b.toString();
}

public static String toElementLatex (Box box, boolean script)
{
  // A text box without the flag set produces no output.
  boolean isHidden = box instanceof MTextBox && !((MTextBox)box).stretchable;
  if (isHidden)
    return "";
  // Spacing is replaced only in script mode, before the tests below look for spaces in the
  // converted text.
  String doc = LatexConverter.convertNode(box);

  if (script)
    doc = LatexConverter.replaceSpacing(doc);

  // && binds tighter than ||, so text mode is used for a script-mode MTextBox that either contains
  // a space or tab, or is not a known symbol and has bold or italic input style.
  boolean useText = script && (box instanceof MTextBox) &&
                    (containsSpace(doc) ||
                    !MathNode.isKnownSymbol(doc) && (box.inputStyle.isBold() || box.inputStyle.isItalic()));
  if (useText){
    String mod = "";
    // The modifier comes from outputStyle, while the test above read inputStyle.
    MathStyle style = box.outputStyle;
    // Bold italic nests the commands, so "ab" becomes "\textbf{\textit{ab}}". Italic alone gives
    // "\textit{ab}", and neither style gives "\text{ab}".
    if (style.isItalic() && style.isBold()){
      mod = "bf";
      doc = "\\" + "textit{" + doc + "}";
    }
    else if (style.isItalic())
      mod = "it";
    else if (style.isBold())
      mod = "bf";
    doc = "\\" + "text" + mod + "{" + doc + "}";
  }
  else if (script && box.inputStyle.color != null){
    doc = StringUtils.trim(doc);
    String col = LatexSymbols.hexToColorName(box.inputStyle.color);
    doc = ("\\" + "textcolor{" + col + "}").concat("{").concat(doc).concat("}");
  }
  else if (!script)
    doc = box.inputStyle.isItalic() ? "$".concat(StringUtils.trim(doc)).concat("$") :
              LatexConverter.escapeBackslashes(doc);
  return doc;
}

/**
 * sPre is written with sub, then sup, then the base in e. The post scripts of the box are not
 * written by this method.
 */
public static String toPreScriptXml (MultiscriptsBox box, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  int m = indent+1;
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("sPre>\n");
  b.append(indent(m)).append("<").append(props.getPrefix()).append("sPrePr>\n");
  int n = indent+2;
  b.append(indent(n)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(n)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(m)).append("</").append(props.getPrefix()).append("sPrePr>\n");
  // preSubscripts and preSuperscripts must each have at least one entry. Only the first of each is
  // written, preSubscripts into sub and preSuperscripts into sup.
  Box e = (Box)box.preSubscripts.get(0);
  b.append(indent(m)).append("<").append(props.getPrefix()).append("sub>\n");
  b.append(PlainTextConverter.convert(e,indent+2,duplicateMarked(props)));
  b.append(indent(m)).append("</").append(props.getPrefix()).append("sub>\n");
  e = (Box)box.preSuperscripts.get(0);
  b.append(indent(m)).append("<").append(props.getPrefix()).append("sup>\n");
  b.append(PlainTextConverter.convert(e,indent+2,duplicate(props)));
  b.append(indent(m)).append("</").append(props.getPrefix()).append("sup>\n");
  b.append(indent(m)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(box.base,indent+2,duplicateMarked(props)));
  b.append(indent(m)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("sPre>\n");
  props.setMarked(false);
  return b.toString();
}

public static String toPreScriptLatex (MultiscriptsBox box, boolean script)
{
  String b = LatexConverter.wrapGroup(StringUtils.trim(LatexConverter.toLatex(box.base,script)),box.base);
  StringBuffer b1 = new StringBuffer(" ");
  // The prescript is written only when preSuperscripts has an entry, and then preSubscripts must
  // have one too. The base gets braces so it stays one argument after the prescript. The output
  // always starts with a space.
  if (box.preSuperscripts.size() > 0){
    b1.append("\\prescript");
    // The superscript argument comes before the subscript argument, which is the reverse of the
    // order used in the XML form.
    b1.append(LatexConverter.wrapBraces(StringUtils.trim(LatexConverter.toLatex((Box)box.preSuperscripts.get(0),script))));
    b1.append(LatexConverter.wrapBraces(StringUtils.trim(LatexConverter.toLatex((Box)box.preSubscripts.get(0),script))));
    b = LatexConverter.wrapBraces(b);
  }
  b1.append(b);
  // postSuperscripts and postSubscripts pair by index, so postSubscripts must be at least as long
  // as postSuperscripts. An empty script is left out together with its ^ or _.
  for (int i=0; i<box.postSuperscripts.size(); i++){
    Box sup = (Box)box.postSuperscripts.get(i);
    Box sub = (Box)box.postSubscripts.get(i);
    String sup1 = LatexConverter.wrapGroup(StringUtils.trim(LatexConverter.toLatex(sup,script)),sup);
    String sub1 = LatexConverter.wrapGroup(StringUtils.trim(LatexConverter.toLatex(sub,script)),sub);
    if (sup1.length() > 0)
      b1.append("^" + sup1);
    if (sub1.length() > 0)
      b1.append("_" + sub1);
  }
  return b1.toString();
}

/**
 * String.valueOf turns box.text into the string passed to writeRun.
 */
public static String toStringXml (StringBox box, int indent, RunProperties props)
{
  return writeRun(String.valueOf(box.text),indent,props);
}

/**
 * Writes an m:nary from a NaryBox built by wrapNaryOperators. lowerLimit fills sub, upperLimit
 * fills sup, and operand fills e.
 */
public static String toNaryXml (NaryBox box, int indent, RunProperties props)
{
  StringBuffer b = new StringBuffer("");
  b.append(indent(indent)).append("<").append(props.getPrefix()).append("nary>\n");
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("naryPr>\n");
  // An integral sign writes no chr element, and any other operator text is written verbatim as
  // chr.
  if (!"∫".equals(box.operatorText)){
    b.append(indent(indent+2)).append("<").append(props.getPrefix())
      .append("chr m:val=\"").append(box.operatorText).append("\"/>\n");
  }
  // limitLocation is written verbatim as the limLoc value.
  b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("limLoc ")
    .append("m:val=\"").append(box.limitLocation).append("\"/>\n");
  if (box.upperLimitHidden)
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("supHide ")
      .append("m:val=\"on\"/>\n");
  if (box.lowerLimitHidden)
    b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("subHide ")
      .append("m:val=\"on\"/>\n");
  b.append(indent(indent+2)).append("<").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+2)).append("</").append(props.getPrefix()).append("ctrlPr>\n");
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("naryPr>\n");

  // Hidden limits are written as empty elements.
  String subTag = box.lowerLimitHidden ? "sub/>\n" : "sub>\n";
  // A hidden limit uses the self-closing form, so its closing tag and content are skipped. The sub
  // and sup contents get props through duplicate, while the operand gets it through
  // duplicateMarked.
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append(subTag);
  if (!box.lowerLimitHidden){
    b.append(PlainTextConverter.convert(box.lowerLimit,indent+2,duplicate(props)));
    b.append(indent(indent+1)).append("</").append(props.getPrefix()).append(subTag);
  }
  subTag = box.upperLimitHidden ? "sup/>\n" : "sup>\n";
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append(subTag);
  if (!box.upperLimitHidden){
    b.append(PlainTextConverter.convert(box.upperLimit,indent+2,duplicate(props)));
    b.append(indent(indent+1)).append("</").append(props.getPrefix()).append(subTag);
  }
  b.append(indent(indent+1)).append("<").append(props.getPrefix()).append("e>\n");
  b.append(PlainTextConverter.convert(box.operand,indent+2,duplicateMarked(props)));
  b.append(indent(indent+1)).append("</").append(props.getPrefix()).append("e>\n");
  b.append(indent(indent)).append("</").append(props.getPrefix()).append("nary>\n");
  props.setMarked(false);
  return b.toString();
}

private static boolean isRepeatedChar (String doc)
{
  // The first and last characters are ignored, and every character in between must equal the one
  // at index 1. "{ccc}" gives true and "{lcr}" gives false. A length of exactly 2 has no inner
  // range to check, so it gives true.
  if (doc.length()<2) return false;
  char rv = doc.charAt(1);
  for (int i=1; i<(doc.length()-1); i++)
    if (doc.charAt(i)!=rv) return false;
  return true;
}

public static boolean isPlainTextBlock (String text, Box box)
{
  // The result is true only when box is an MTextBox and text contains a space or a tab. Every
  // other case returns false.
  if (box instanceof MTextBox){
    if (containsSpace(text))
      return true;
    if (MathNode.isKnownSymbol(text)) {}
  }
  return false;
}

private static Box getFractionPart (DelimiterElement extractor, int partNum)
{
  // The single child must be a FractionElement. partNum 0 gives the numerator, and any other value
  // gives the denominator.
  FractionElement f = (FractionElement)extractor.children.get(0);
  if (partNum==0) return f.numerator;
  return f.denominator;
}

private static String joinElements (DelimiterElement delim, boolean script)
{
  List detailed = delim.children;
  if (detailed==null || detailed.size()==0)
    return "";
  boolean inner = script || delim.inputStyle.isItalic();
  StringBuffer b = new StringBuffer("");
  for (int i=0; i<detailed.size(); i++){
    b.append(LatexConverter.toLatex((Box)detailed.get(i),inner));
    // Separator example: separator " ;, " becomes ";,". Children a, b, c and d then join as "a ; b
    // , c , d", because the third gap has no third character and reuses the last one. Without a
    // separator, a comma is used.
    if (i<(detailed.size()-1)){
      String sep = ",";
      if (delim.separator!=null){
        // The i-th separator character is used; the last one repeats.
        sep = StringUtils.replace(StringUtils.trim(delim.separator)," ","");
        String sep1 = "";
        // A separator made only of spaces leaves sep1 empty, so two adjacent spaces are written
        // between the children.
        if (sep.length()>0)
          sep1 = i<sep.length() ? String.valueOf(sep.charAt(i)) : String.valueOf(sep.charAt(sep.length()-1));
        sep = sep1;
      }
      b.append(" " + sep + " ");
    }
  }
  if (!script && delim.inputStyle.isItalic())
    return "$" + LatexConverter.fixSpacing(StringUtils.trim(b.toString())) + "$";
  return StringUtils.trim(b.toString());
}

/**
 * Follows base down to the first OperatorBox. Any other box,
 * including null, ends the walk with false. operatorTextOf follows the same chain and must be kept
 * in step with it.
 */
private static boolean isLeafFlagged (Box root)
{
  Box operator = root;
  while (!(operator instanceof OperatorBox))
    if (operator instanceof SubSupBox)
      operator = ((SubSupBox)operator).base;
    else if (operator instanceof SubscriptBox)
      operator = ((SubscriptBox)operator).base;
    else if (operator instanceof SuperscriptBox)
      operator = ((SuperscriptBox)operator).base;
    else if (operator instanceof OverUnderBox)
      operator = ((OverUnderBox)operator).base;
    else if (operator instanceof UnderscriptBox)
      operator = ((UnderscriptBox)operator).base;
    else if (operator instanceof OverscriptBox)
      operator = ((OverscriptBox)operator).base;
    else
      return false;
  // The largeOp flag of the operator found at the end of the chain decides the result.
  return ((OperatorBox)operator).largeOp;
}

/**
 * Walks the same base chain as isLeafFlagged and returns the text of the OperatorBox it ends in.
 * It returns "" when the chain ends in any other box.
 */
private static String operatorTextOf (Box root)
{
  Box operator = root;
  while (!(operator instanceof OperatorBox))
    if (operator instanceof SubSupBox)
      operator = ((SubSupBox)operator).base;
    else if (operator instanceof SubscriptBox)
      operator = ((SubscriptBox)operator).base;
    else if (operator instanceof SuperscriptBox)
      operator = ((SuperscriptBox)operator).base;
    else if (operator instanceof OverUnderBox)
      operator = ((OverUnderBox)operator).base;
    else if (operator instanceof UnderscriptBox)
      operator = ((UnderscriptBox)operator).base;
    else if (operator instanceof OverscriptBox)
      operator = ((OverscriptBox)operator).base;
    else
      return "";
  return ((OperatorBox)operator).operatorText;
}

private static boolean isRepeatedL (String doc)
{
  // At least four characters are required, and all inner characters must be 'l'. For "{ll}",
  // indices 1 and 2 are checked, and "{l}" is rejected by the length test.
  if (doc.length()<4) return false;
  for (int i=1; i<(doc.length()-1); i++)
    if (doc.charAt(i)!='l') return false;
  return true;
}

private static String toLatexDelimiter (String bracket)
{
  // An empty or null delimiter becomes ".", which LaTeX accepts as an invisible \left or \right.
  // Braces are escaped, and the divides sign and parallel sign map to the bar commands.
  if (bracket == null || bracket.equals("")) return ".";
  if (bracket.equals("{")) return "\\{";
  if (bracket.equals("}")) return "\\}";
  if (bracket.length()==1){
    char plainBracket = bracket.charAt(0);
    if (plainBracket=='∣') return "|";
    if (plainBracket=='∥') return "\\|";
  }
  bracket = toHtmlEntity(bracket);
  // delimiterCommands and delimiterEntities are split on commas and paired by position, so the two
  // lists must stay aligned entry for entry. An entity that is not listed gives "".
  String[] a = LatexSymbols.delimiterCommands.split(",");
  String[] b = LatexSymbols.delimiterEntities.split(",");
  for (int i=0; i<b.length; i++)
    if (bracket.equals(b[i])) return a[i];
  return "";
}

private static String toHtmlEntity (String bracket)
{
  // Strings that are not exactly one character, such as entity strings, are returned as they are.
  // A null argument throws.
  if (bracket.length()!=1) return bracket;
  char c = bracket.charAt(0);
  if (c <= 127) return bracket;
  // The deprecated angle brackets are looked up as their mathematical forms.
  if (c == '\u2329') c = '\u27E8';
  if (c == '\u232A') c = '\u27E9';
  // The first entity name whose "&name;" appears in delimiterEntities with commas on both sides is
  // returned. If no name matches, the original character is returned.
  List names = HtmlEntities.namesForCodePoint(c);
  for (int i=0; i<names.size(); i++){
    String entity = "&" + names.get(i) + ";";
    if (LatexSymbols.delimiterEntities.indexOf("," + entity + ",") >= 0)
      return entity;
  }
  return bracket;
}

private static boolean containsSpace (String doc)
{
  // Only a space or a tab counts. Other whitespace, such as a newline, does not.
  if (doc.indexOf(" ") >= 0)
    return true;
  if (doc.indexOf("\t") >= 0)
    return true;
  return false;
}

}
