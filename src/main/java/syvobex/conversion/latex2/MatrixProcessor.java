package syvobex.conversion.latex2;

import app.tree.StringUtils;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.Matrix;
import syvobex.conversion.mathml.TextLeaf;
import syvobex.entities.LatexSymbols;

import java.util.List;

/**
 * Groups matrix environment cells into {@link Matrix}
 * nodes and tags matrix environment markers in the raw LaTeX input.
 *
 * <p>Operates on the node tree; mutates {@link MathNode#getChildren()} in place.</p>
 */
public final class MatrixProcessor extends MarkerScanner {

  /**
   * Rewrite raw LaTeX matrix environments
   * into tagged markers understood by {@link #processMatrices(MathNode)}.
   *
   * @param s raw LaTeX input
   * @return input with matrix environments tagged
   * @throws Exception if a matrix environment is malformed
   */
  public static String createMarker(String s) throws Exception {
    // Begin and end markers are tagged first. The loop then pairs them by position, innermost
    // first, not by environment name.
    s = tagMatrixEnvironments(s, "begin");
    s = tagMatrixEnvironments(s, "end");
    // Each pairing renames both markers from {fmathmatrix… to {fmath…. That removes one
    // {fmathmatrixbegin per pass, so the loop ends.
    while (s.indexOf("{fmathmatrixbegin") >= 0) {
      int idx1 = s.indexOf("{fmathmatrixbegin");
      while (true) {
        int idx2 = s.indexOf("{fmathmatrix", idx1 + 12); // 12 is {fmathmatrix
        if (idx2 == -1) {
          throw new Exception("The array does not close well");
        }
        // The next marker is an end, so this begin is innermost and its body is converted now.
        // Inner bodies are done first, so their separators are already tokens when an outer body
        // is converted.
        if (s.substring(idx2, s.length()).indexOf("{fmathmatrixbegin") != 0) {
          String sub = s.substring(s.indexOf("}", idx1) + 1, idx2);
          sub = convertRowsAndColumns(sub);
          // Dropping characters 6 to 11 removes "matrix": {fmathmatrixbeginX} becomes
          // {fmathbeginX} and {fmathmatrixendX} becomes {fmathendX}.
          s = s.substring(0, idx1 + 6) +
                  s.substring(idx1 + 12, s.indexOf("}", idx1) + 1) + sub +
                  s.substring(idx2, idx2 + 6) + s.substring(idx2 + 12, s.length());
          break;
        }
        // a nested environment begins here; it is paired first
        if (s.indexOf("{fmathmatrix", idx2 + 12) < 0) {
          throw new Exception("The array does not close well");
        }
        idx1 = idx2;
      }
    }
    return s;
  }

  /**
   * Tag {@code \begin{matrix}} / {@code \end{matrix}} of the known matrix
   * environments as {@code {fmathmatrix...}} markers.
   *
   * @param s raw LaTeX input
   * @param token {@code "begin"} or {@code "end"}
   * @return tagged input
   * @throws Exception if a matrix environment is malformed
   */
  private static String tagMatrixEnvironments(String s, String token) throws Exception {
    String[] matricies = LatexSymbols.matrixEnvironments.split(",");
    int idx = -1;
    while (true) {
      idx = s.indexOf("\\" + token + "{", idx);
      if (idx < 0) {
        break;
      }
      // last points past "\begin{" or "\end{", which is the token length plus 2.
      int last = idx + token.length() + 2;
      String sub = s.substring(last, s.length());
      int j = -1;
      for (int i = 0; i < matricies.length; i++) {
        // The environment name must be followed directly by a closing brace.
        if (sub.indexOf(matricies[i] + "}") == 0) {
          j = i;
          break;
        }
      }
      if (j >= 0) {
        sub = sub.substring(matricies[j].length() + 1, sub.length());
        // Any brace group right after a known \begin is read as a column specification.
        if ("begin".equals(token) && sub.length() > 0 && sub.substring(0, 1).equals("{")) {
          if (sub.indexOf("}", 1) >= 0) {
            String sub2 = sub.substring(1, sub.indexOf("}", 1));
            // The specification follows an A separator. Example: name N with spec c|c gives
            // {fmathmatrixbeginNAcVc}. The 3 skipped characters are the } after the name and the
            // braces around the spec.
            s = s.substring(0, idx) + "{fmathmatrix" + token
                    + escapeMatrixOperators(matricies[j]) + "A" + escapeMatrixOperators(sub2)
                    + "}" + s.substring(last + matricies[j].length() + sub2.length() + 3, s.length());
          } else {
            throw new Exception(s + " -- not good formated");
          }
        } else {
          s = s.substring(0, idx) + "{fmathmatrix" + token + escapeMatrixOperators(matricies[j]) + "}" + s.substring(last + matricies[j].length() + 1, s.length());
        }
      }
      // Unknown environments are left as they are, and the search moves on.
      idx = idx + token.length();
    }
    return s;
  }

  /**
   * Replace {@code "*"} and {@code "|"} with the placeholder letters
   * {@code E} and {@code V}.
   *
   * @param sMatrix environment name or column specification
   * @return escaped string
   */
  private static String escapeMatrixOperators(String sMatrix) {
    String sE = String.valueOf('E');
    String sV = String.valueOf('V');
    sMatrix = StringUtils.replace(sMatrix, "*", sE);
    sMatrix = StringUtils.replace(sMatrix, "|", sV);
    return sMatrix;
  }

  /**
   * Replace matrix row/column separators ({@code \\}, {@code &}, {@code \hline})
   * with internal structural tokens.
   *
   * @param s matrix substring
   * @return converted matrix substring
   */
  private static String convertRowsAndColumns(String s) {
    int idx1;
    do {
      // Each loop rescans from the start and ends because the inserted tokens never contain the
      // searched text.
      idx1 = s.indexOf("\\\\");
      if (idx1 >= 0) {
        s = s.substring(0, idx1) + "{fmathnewrow}" + s.substring(idx1 + 2, s.length());
      }
    } while (idx1 >= 0);

    do {
      idx1 = s.indexOf("&");
      if (idx1 >= 0) {
        s = s.substring(0, idx1) + "{fmathnewcol}" + s.substring(idx1 + 1, s.length());
      }
    } while (idx1 >= 0);

    do {
      idx1 = s.indexOf("\\hline");
      if (idx1 >= 0) {
        // \hline becomes a rule marker followed by a row break. 6 is the length of \hline.
        s = s.substring(0, idx1) + "{fmathrowline}{fmathnewrow}" + s.substring(idx1 + 6, s.length());
      }
    } while (idx1 >= 0);
    return s;
  }

  // ─── Matrix cells ───

  /**
   * Collect the nodes between {@code fmathbegin}/{@code fmathend}
   * markers into a single {@link Matrix} node.
   *
   * @param node formula node whose children will be rewritten
   */
  public static void processMatrices(MathNode node) {
    groupMatrixCells(node);
  }

  private static void groupMatrixCells(MathNode node) {
    boolean agive;
    // This uses the same restart pattern as fences: one change per pass, with the innermost begin
    // paired with the first end after it.
    do {
      List vF2 = node.getChildren();
      agive = false;
      for (int i2 = 0; i2 < vF2.size(); i2++) {
        MathNode elem = (MathNode) vF2.get(i2);
        if (elem instanceof TextLeaf) {
          TextLeaf frag = (TextLeaf) elem;
          if (frag.getText().indexOf("fmathbegin") == 0) {
            List vF = node.getChildren();
            boolean stop = false;
            TextLeaf frag2 = null;
            int i3 = i2 + 1;
            while (i3 < vF.size()) {
              MathNode vfn = (MathNode) vF.get(i3);
              if (vfn instanceof TextLeaf) {
                frag2 = (TextLeaf) vfn;
                if (frag2.getText().indexOf("fmathend") == 0) {
                  stop = true;
                  break;
                }
                if (frag2.getText().indexOf("fmathbegin") == 0) {
                  i2 = i3;
                  frag = frag2;
                }
              }
              i3++;
            }
            // A begin with no end after it is dropped, and its cells stay in place.
            if (!stop) {
              vF.remove(i2);
              agive = true;
              break;
            } else {
              Matrix f = new Matrix();
              // The marker text is fmathbegin, the environment name, then optionally A and the
              // column specification. 10 is the length of fmathbegin.
              String sA = frag.getText();
              int endA = sA.length();
              if (sA.indexOf("A") >= 0) {
                f.setColumnSpec(sA.substring(sA.indexOf("A") + 1, sA.length()));
                endA = sA.indexOf("A");
              }
              f.setEnvironment(sA.substring(10, endA));
              for (int i4 = i2 + 1; i4 < i3; i4++) {
                MathNode vfn = (MathNode) vF.get(i4);
                f.addChild(vfn);
              }
              vF.add(i2, f);
              // This removes the begin marker, the cells and the end marker, i3 - i2 + 1 nodes,
              // leaving the Matrix in their place.
              for (int i5 = i2 + 1; i5 <= i3 + 1; i5++) {
                vF.remove(i2 + 1);
              }
              // For starred environments (E stands for *), a leading [..] in the first cell made
              // only of c, l and r overrides the column specification and is cut from the text.
              // Example: [cr]x gives spec cr and text x, while [] gives an empty spec.
              if (f.getEnvironment().indexOf("E") >= 0 && f.getChildren().size() > 0) {
                MathNode term = (MathNode) f.getChildren().get(0);
                if (term instanceof TextLeaf) {
                  TextLeaf frag2a = (TextLeaf) term;
                  String s = frag2a.getText();
                  if (s.indexOf("[") == 0 && s.indexOf("]") >= 0) {
                    String sSpec = s.substring(1, s.indexOf("]"));
                    boolean isSpec = true;
                    for (int i6 = 0; i6 < sSpec.length(); i6++) {
                      if (sSpec.charAt(i6) == 'c' || sSpec.charAt(i6) == 'l' || sSpec.charAt(i6) == 'r') {
                      } else {
                        isSpec = false;
                        break;
                      }
                    }
                    if (isSpec) {
                      f.setColumnSpec(sSpec);
                      frag2a.setText(s.substring(s.indexOf("]") + 1));
                    }
                  }
                }
              }
              agive = true;
              break;
            }
          } else if (frag.getText().indexOf("fmathend") == 0) {
            // An end reached before any begin is dropped.
            vF2.remove(i2);
            agive = true;
            break;
          }
        }
      }
    } while (agive);
    List vF2 = node.getChildren();
    for (int i = 0; i < vF2.size(); i++) {
      groupMatrixCells((MathNode) vF2.get(i));
    }
  }
}
