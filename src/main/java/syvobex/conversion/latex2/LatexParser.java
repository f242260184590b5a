/*
 * Turns raw LaTeX into a Formula of Term fragments and rewrites the resulting node tree. On the
 * string side, createMarker rewrites \left and \right commands into {fmathleft…} and {fmathright…}
 * markers, and parse splits the text at math-mode and paragraph markers into Terms, each holding
 * the segment before its marker. On the tree side, applyFences pairs leaves starting with
 * fmathleft and fmathright into Fence nodes, mergeGroups flattens a sole matching RowNode child,
 * and applyLimits handles fmathlimits and fmathnolimits script bases. Every tree pass mutates
 * child lists in place and recurses into all children.
 */
package syvobex.conversion.latex2;

import app.tree.StringUtils;
import syvobex.conversion.ConvertFromLatexToMathML;
import syvobex.conversion.mathml.Fence;
import syvobex.conversion.mathml.Formula;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.RowNode;
import syvobex.conversion.mathml.ScriptNode;
import syvobex.conversion.mathml.SortedNode;
import syvobex.conversion.mathml.TagElement;
import syvobex.conversion.mathml.TextLeaf;
import syvobex.conversion.mathml.Term;
import syvobex.entities.LatexSymbols;
import syvobex.mathvariant.MathStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans raw LaTeX for math-mode boundaries, strips escaped markers,
 * identifies text segments, tags stretchy delimiters via markers and
 * turns them into fences, merges groups and applies limits markers.
 */
public class LatexParser extends MarkerScanner {

  /**
   * Tag {@code \left}…{@code \right} delimiters in raw LaTeX
   * so stretchy fences pair up.
   *
   * @param s raw LaTeX input
   * @return tagged LaTeX
   */
  public static String createMarker(String s) {
    s = tagDelimiter(s, "left");
    s = tagDelimiter(s, "right");
    return s;
  }

  /**
   * Rewrites {@code \<tag>} followed by a known delimiter into a
   * {@code {fmath<tag><entity>}} marker; otherwise drops the command.
   */
  private static String tagDelimiter(String s, String tag) {
    // The two lists are parallel: the entity at index j belongs to the command at index j, so they
    // must keep the same length and order.
    String[] delims = LatexSymbols.delimiterCommands.split(",");
    String[] delimsClass = LatexSymbols.delimiterEntities.split(",");
    int idx = -1;
    while (true) {
      // A start index of -1 is treated as 0 by String.indexOf, so the first search covers the
      // whole string.
      idx = s.indexOf("\\" + tag, idx);
      if (idx < 0) {
        break;
      }
      // last is the index just past the backslash and tag; for "\left(" at 0 with tag "left", last
      // is 5 and sub starts at "(".
      int last = idx + tag.length() + 1;
      String sub = s.substring(last, s.length());
      int j = -1;
      for (int i = 0; i < delims.length; i++) {
        // The first command in list order that prefixes sub wins, so if one command is a prefix of
        // another, the earlier one is chosen.
        if (sub.indexOf(delims[i]) == 0) {
          j = i;
          break;
        }
      }
      if (j >= 0) {
        // The command and its delimiter are replaced by one braced marker; for example "\left(x"
        // becomes "{fmathleft" + entity + "}x".
        s = s.substring(0, idx)
                + "{fmath" + tag + delimsClass[j] + "}"
                + s.substring(idx + tag.length() + 1 + delims[j].length(),
                s.length());
      } else {
        // With no known delimiter, only the backslash and tag are removed and the text after them
        // is kept.
        s = s.substring(0, idx) + s.substring(idx + tag.length() + 1,
                s.length());
      }
      // Advancing past the current position keeps the loop moving forward, so the same occurrence
      // is not found again.
      idx = idx + tag.length();
    }
    return s;
  }

  // ─── Fences ───

  /**
   * Replace {@code \left X ... \right Y} pairs with Fence objects
   * in the math node tree.
   *
   * @param node formula whose children will be scanned
   */
  public static void applyFences(MathNode node) {
    collectFences(node);
  }

  private static void collectFences(MathNode node) {
    // Each structural change breaks out and rescans from index 0, because removals and insertions
    // shift indices; the loop ends after a pass with no change.
    boolean agive;
    do {
      List vF2 = node.getChildren();
      agive = false;
      for (int i2 = 0; i2 < vF2.size(); i2++) {
        MathNode elem = (MathNode) vF2.get(i2);
        if (elem instanceof TextLeaf) {
          TextLeaf frag = (TextLeaf) elem;
          if (frag.getText().indexOf("fmathleft") == 0) {
            List vF = node.getChildren();
            boolean stop = false;
            TextLeaf frag2 = null;
            int i3;
            // frag2 ends as the first right marker after the opening; any left marker met on the
            // way becomes the new opening, so the innermost pair is fenced first.
            for (i3 = i2 + 1; i3 < vF.size(); i3++) {
              MathNode vfn = (MathNode) vF.get(i3);
              if (vfn instanceof TextLeaf) {
                frag2 = (TextLeaf) vfn;
                if (frag2.getText().indexOf("fmathright") == 0) {
                  stop = true;
                  break;
                }
                if (frag2.getText().indexOf("fmathleft") == 0) {
                  // a nested left marker: pair the innermost one first
                  i2 = i3;
                  frag = frag2;
                }
              }
            }
            if (stop) {
              Fence f = new Fence();
              f.setOpen(frag.getText());
              f.setClose(frag2.getText());
              // Nodes strictly between the two markers become the fence's children; they stay in
              // vF until the removal loop below.
              for (int i4 = i2 + 1; i4 < i3; i4++) {
                MathNode vfn = (MathNode) vF.get(i4);
                f.addChild(vfn);
              }
              // Inserting the Fence at i2 shifts the left marker to i2+1 and the right marker to
              // i3+1.
              vF.add(i2, f);
              // This runs i3-i2+1 times, removing the left marker, the enclosed nodes and the
              // right marker; with i2=0 and i3=3, four nodes are removed at index 1.
              for (int i5 = i2 + 1; i5 <= i3 + 1; i5++) {
                vF.remove(i2 + 1);
              }
              agive = true;
              break;
            } else {
              // A left marker with no right marker after it is dropped.
              vF.remove(i2);
              agive = true;
              break;
            }
          } else if (frag.getText().indexOf("fmathright") == 0) {
            // A right marker reached before any left marker is a stray and is dropped.
            vF2.remove(i2);
            agive = true;
            break;
          }
        }
      }
    } while (agive);
    // Recursion runs after the rescans, so new Fence nodes are also searched for nested markers.
    List vF2 = node.getChildren();
    for (int i = 0; i < vF2.size(); i++) {
      collectFences((MathNode) vF2.get(i));
    }
  }

  /**
   * Remove markers whose preceding character is a backslash
   * (escaped delimiters).
   */
  private static void removeEscapedMarkers(String input, List markers) {
    // Matches are collected first and removed afterwards, so removal does not disturb the scanning
    // loop's indices.
    List temp = new java.util.ArrayList();
    for (int i = 0; i < markers.size(); i++) {
      SortedNode token = (SortedNode) markers.get(i);
      if (token.getOrder() > 0
              && input.charAt(token.getOrder() - 1) == '\\') {
        temp.add(token);
      }
    }
    for (int i = 0; i < temp.size(); i++) {
      markers.remove((SortedNode) temp.get(i));
    }
  }

  /**
   * Parse raw LaTeX into a {@link Formula} containing {@link Term} fragments.
   *
   * @param s raw LaTeX input
   * @return a Formula ready for token scanning
   * @throws Exception if a math-mode delimiter is unmatched
   */
  public static Formula parse(String s) throws Exception {
    s = StringUtils.normalize(s);

    // ── Token replacements ──
    s = LatexPreprocessor.replaceTokens(s, "\t", ConvertFromLatexToMathML.indentText);
    s = LatexPreprocessor.replaceTokens(s, "  ", " ");
    // "$$" is rewritten to alternating \[ and \] before the single "$" scan, so display delimiters
    // are not counted as two dollar markers.
    s = LatexPreprocessor.replaceAlternating(s, "$$", "\\[", "\\]");
    s = LatexPreprocessor.replaceTokens(s, "\\begin{math}", "\\(");
    s = LatexPreprocessor.replaceTokens(s, "\\end{math}", "\\)");
    s = LatexPreprocessor.replaceTokens(s, "\\begin{displaymath}", "\\[");
    s = LatexPreprocessor.replaceTokens(s, "\\end{displaymath}", "\\]");
    // CRLF is replaced before lone CR and LF, so a Windows line break becomes one newline token
    // rather than two.
    s = LatexPreprocessor.replaceTokens(s, "\r\n",
            "<syvobex:newline/>");
    s = LatexPreprocessor.replaceTokens(s, "\r",
            "<syvobex:newline/>");
    s = LatexPreprocessor.replaceTokens(s, "\n",
            "<syvobex:newline/>");
    s = LatexPreprocessor.replaceTokens(s, "mytag:newline",
            "<syvobex:newParagraph/>");
    s = LatexPreprocessor.replaceTokens(s, "\\newline",
            "<syvobex:newParagraph/>");
    // Two consecutive newline tokens become a paragraph break; only then are the remaining single
    // newlines turned into spaces.
    s = LatexPreprocessor.replaceTokens(s,
            "<syvobex:newline/><syvobex:newline/>",
            "<syvobex:newParagraph/>");
    s = LatexPreprocessor.replaceTokens(s, "<syvobex:newline/>", " ");

    List vfTokens1 = new ArrayList();
    findUnescapedMarkers(s, vfTokens1, "$", "MathModeMarker.class");
    removeEscapedMarkers(s, vfTokens1);
    findUnescapedMarkers(s, vfTokens1, "\\(", "MathModeMarker.class");
    findUnescapedMarkers(s, vfTokens1, "\\)", "MathModeMarker.class");
    findUnescapedMarkers(s, vfTokens1, "\\[", "MathModeMarker.class");
    findUnescapedMarkers(s, vfTokens1, "\\]", "MathModeMarker.class");
    findUnescapedMarkers(s, vfTokens1, "\\begin{equation}", "MathModeMarker.class");
    findUnescapedMarkers(s, vfTokens1, "\\end{equation}", "MathModeMarker.class");
    // Only math delimiters are counted here, before paragraph markers are added; "$a$ and \(b"
    // gives three markers and throws.
    if (vfTokens1.size() % 2 != 0) {
      throw new Exception("We must have open and close tags for Math Mode");
    }
    findMarkers(s, vfTokens1, "<syvobex:newParagraph/>", "MathModeMarker.class");
    // The loop below takes substrings from the previous offset to each marker's getOrder, so the
    // markers must end up in ascending position.
    Collections.sort(vfTokens1);
    boolean newLineParagraphPresent;
    boolean newLineEqionPresent;
    if (vfTokens1.size() > 0) {
      SortedNode token0 = ((SortedNode) vfTokens1.get(0));
      // a marker at the very start means the first segment is math
      boolean mathMode;
      boolean spaced;
      boolean numbered;
      int offset;
      // A marker at position 0 opens the input: it is consumed here, supplies the first segment's
      // flags, and starts math mode unless it is a paragraph marker.
      if (token0.getOrder() == 0) {
        spaced = ((Term) vfTokens1.get(0)).isSpaced();
        numbered = ((Term) vfTokens1.get(0)).isNumbered();
        offset = token0.getPrefix().length();
        vfTokens1.remove(0);
        mathMode = token0.getPrefix().indexOf("<syvobex:newParagraph/>") == -1;
      } else {
        mathMode = false;
        spaced = true;
        offset = 0;
        numbered = false;
      }
      newLineEqionPresent = false;
      newLineParagraphPresent = false;
      // Each remaining marker Term receives the text between the previous offset and its own
      // position, styled with the flags decided by the previous marker.
      for (int y = 0; y < vfTokens1.size(); y++) {
        Term mathFragment = ((Term) vfTokens1.get(y));
        mathFragment.setItalic2(mathMode);
        mathFragment.setSpaced(spaced);
        mathFragment.setNumbered(numbered);
        String subS = s.substring(offset, mathFragment.getOrder());

        // Math segments get escaped symbols replaced, all spaces removed, \\ turned into a line
        // tag and commands expanded; text segments only have \\ protected.
        String vfS = mathFragment.isItalic()
                ? LatexPreprocessor.expandCommands(
                LatexPreprocessor.replaceTokens(
                        LatexPreprocessor.replaceTokens(
                                LatexPreprocessor.replaceSymbols(subS,
                                        LatexSymbols.escapedCommands.split(","),
                                        LatexSymbols.escapedChars.split(",")),
                                " ", ""),
                        "\\\\", "{syvobex:newLine}"))
                : LatexPreprocessor.replaceTokens(subS, "\\\\", "mytag:backslash");
        mathFragment.parseRemainder(vfS);
        offset = mathFragment.getOrder() + mathFragment.getPrefix().length();
        if (mathFragment.isNumbered()) {
          newLineEqionPresent = true;
          newLineParagraphPresent = true;
        }
        if (!mathFragment.isSpaced()) {
          newLineParagraphPresent = true;
        }
        // The marker just passed decides the next segment: \begin{equation} makes it numbered and
        // unspaced, \[ makes it unspaced, and any other marker leaves it spaced.
        if (mathFragment.getPrefix().indexOf("begin{equation}") >= 0) {
          spaced = false;
          numbered = true;
        } else {
          spaced = mathFragment.getPrefix().indexOf("\\[") < 0;
          numbered = false;
        }
        // Math delimiters toggle the mode, while paragraph markers keep it and mark a break; for
        // "a $b$ c", "a " is text, "b" is math and " c" is handled below.
        if (mathFragment.getPrefix().indexOf("<syvobex:newParagraph/>") == -1) {
          mathMode = !mathMode;
        } else {
          mathFragment.markBreak(true);
          newLineParagraphPresent = true;
        }
      }
      // Text after the last marker becomes a new Term with default flags.
      if (offset < s.length()) {
        Term mathFragment
                = new Term();
        mathFragment.parseRemainder(s.substring(offset));
        vfTokens1.add(mathFragment);
      }
    } else {
      Term mathFragment = new Term();
      mathFragment.parseRemainder(s);
      vfTokens1.add(mathFragment);
      newLineEqionPresent = false;
      newLineParagraphPresent = false;
    }

    // Build Formula
    Formula formula = new Formula();
    List children = new ArrayList();
    children.addAll(vfTokens1);
    formula.setChildren(children);
    // The formula is numbered if any segment was numbered, and tabular if any segment was
    // numbered, unspaced or followed by a paragraph break.
    formula.setNumbered(newLineEqionPresent);
    formula.setTabular(newLineParagraphPresent);
    return formula;
  }

  /**
   * Merge single-child RowNodes: if a Term's or TagElement's sole child
   * is a RowNode with matching style, absorb the RowNode's children into
   * the parent.
   *
   * @param node AST node to process recursively
   */
  public static void mergeGroups(MathNode node) {
    List vF2 = node.getChildren();
    for (int i2 = 0; i2 < vF2.size(); i2++) {
      MathNode fragment = (MathNode) vF2.get(i2);
      if (fragment instanceof Term || fragment instanceof TagElement) {
        List vF = fragment.getChildren();
        if (vF.size() == 1 && ((MathNode) vF.get(0)) instanceof RowNode) {
          MathStyle style = ((MathNode) vF.get(0)).attributes;
          MathStyle style2 = fragment.attributes;
          // Each attribute is compared with ==, and a parent without attributes never merges.
          boolean fontMatch = style2 != null
                  && (style.variant == style2.variant)
                  && (style.scale == style2.scale)
                  && (style.color == style2.color)
                  && (style.altText == style2.altText);
          if (fontMatch) {
            RowNode group = (RowNode) vF.get(0);
            // The RowNode is removed and its children appended, so they take its place as the
            // parent's only content.
            fragment.getChildren().remove(0);
            fragment.getChildren().addAll(group.getChildren());
          }
        }
      }
      // Recursion follows the merge, so absorbed children are visited as well.
      mergeGroups(fragment);
    }
  }

  /**
   * Walk the math node tree looking for {@link ScriptNode}
   * nodes whose base is an {@code fmathlimits} or {@code fmathnolimits}
   * text leaf, and set the corresponding explicit-limits behavior.
   *
   * @param node root node to scan
   * @throws Exception if rewriting a limits marker fails
   */
  public static void applyLimits(MathNode node) throws Exception {
    List el1 = node.getChildren();
    for (int i = 0; i < el1.size(); i++) {
      MathNode fragment = (MathNode) el1.get(i);
      if (fragment instanceof ScriptNode) {
        ScriptNode script = (ScriptNode) fragment;
        MathNode base = script.getBase();
        if (base instanceof TextLeaf) {
          TextLeaf frag2 = (TextLeaf) base;
          String str = frag2.getText();
          // For a base such as "fmathlimits" + name, everything after "limits" gets a backslash
          // and goes to LatexPreprocessor.createMarker, and a leading brace pair is stripped.
          if (str.indexOf("fmathlimits") == 0 || str.indexOf("fmathnolimits") == 0) {
            script.setExplicitLimits(true);
            String sS = LatexPreprocessor.createMarker(
                    "\\" + str.substring(str.indexOf("limits") + 6));
            if (sS.indexOf("{") == 0) {
              sS = sS.substring(1, sS.length() - 1);
            }
            frag2.setText(sS);
          }
          // fmathlimits places limits above and fmathnolimits does not; both set explicit limits.
          if (str.indexOf("fmathlimits") == 0) {
            script.setLimitsAbove(true);
          }
          if (str.indexOf("fmathnolimits") == 0) {
            script.setLimitsAbove(false);
          }
        }
      }
      // Every child is visited, including ScriptNode nodes, so limits markers nested inside
      // scripts are also handled.
      applyLimits(fragment);
    }
  }

}
