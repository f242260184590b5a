package syvobex.conversion.latex2;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextLeaf;
import syvobex.entities.LatexSymbols;

import java.util.List;

/**
 * Applies LaTeX font-style commands ({@code \mathbb}, {@code \mathrm},
 * {@code \mathcal}, etc.) to the following AST node by setting its
 * variant, and removes the font-command TextLeaf nodes from the tree.
 *
 * <p>Reads {@link MathNode#getChildren()} on
 * the input tree and mutates it in place; the tree is never copied.</p>
 */
public final class FontStyler extends MarkerScanner {

  /**
   * Walk the math node tree and fold LaTeX font-command TextLeaf nodes
   * into the style of the node that follows them.
   *
   * @param node root node to process
   */
  public static void applyFontStyles(MathNode node) {
    applyFontStylesIn(node);
  }

  /**
   * Fold {@code \mathrm{...}}, {@code \mathbf{...}}, etc., into
   * the next sibling node's variant and
   * remove the command markers from the tree.
   *
   * @param node AST node to process recursively
   */
  private static void applyFontStylesIn(MathNode node) {
    boolean agive;
    // Each pass applies one command and restarts, since removing the command leaf shifts the
    // indices. Every pass removes a leaf, so the loop ends.
    do {
      List vF2 = node.getChildren();
      agive = false;
      for (int i2 = 0; i2 < vF2.size(); i2++) {
        MathNode elem = (MathNode) vF2.get(i2);
        if (elem instanceof TextLeaf) {
          TextLeaf frag = (TextLeaf) elem;
          String s = frag.getText();
          String[] cmds = LatexSymbols.mathFontCommands.split(",");
          boolean isScriptRecognized = false;
          for (int i = 0; i < cmds.length; i++) {
            // The leaf must equal a listed command exactly. A leaf carrying any other text is left
            // alone.
            if (cmds[i].equals(s)) {
              isScriptRecognized = true;
              break;
            }
          }
          // A command in last position has nothing to style and stays in the tree.
          if (isScriptRecognized && i2 < vF2.size() - 1) {
            // The style goes to the immediate next sibling even when that is another font command.
            // In \mathbf\mathit x, the \mathbf variant lands on the \mathit leaf, which is then
            // removed.
            MathNode f = (MathNode) vF2.get(i2 + 1);
            if (frag.getText().equals("\\mathcal") || frag.getText().equals("\\mathscr")) {
              f.setVariant("script");
            } else if (frag.getText().equals("\\mathbfscr")) {
              f.setVariant("script");
              f.setBold(true);
            } else if (frag.getText().equals("\\mathnormal")) {
              f.setVariant("italic");
            } else if (frag.getText().equals("\\mathrm")) {
              f.setVariant("normal");
            } else if (frag.getText().equals("\\mathit")) {
              f.setVariant("italic");
            } else if (frag.getText().equals("\\mathbf")) {
              f.setVariant("bold");
            } else if (frag.getText().equals("\\mathbi")) {
              f.setVariant("bold-italic");
            } else if (frag.getText().equals("\\mathtt")) {
              f.setVariant("monospace");
            } else if (frag.getText().equals("\\mathbb")) {
              f.setVariant("double-struck");
            } else if (frag.getText().equals("\\mathfrak")) {
              f.setVariant("fraktur");
            } else if (frag.getText().equals("\\mathbffrak")) {
              f.setVariant("fraktur");
              f.setBold(true);
            } else if (frag.getText().equals("\\mathsfit")) {
              f.setVariant("sans-serif");
              f.setItalic(true);
            } else if (frag.getText().equals("\\mathbfsf")) {
              f.setVariant("sans-serif");
              f.setBold(true);
            } else if (frag.getText().equals("\\mathbfsfit")) {
              f.setVariant("sans-serif");
              f.setBold(true);
              f.setItalic(true);
            } else if (frag.getText().equals("\\mathsf")) {
              f.setVariant("sans-serif");
            }
            // Every recognized command clears mergeVariant on the target and is removed, including
            // listed commands with no branch above.
            f.mergeVariant = false;
            node.getChildren().remove(i2);
            agive = true;
            break;
          }
        }
      }
    } while (agive);
    // Children are styled only once this level is stable.
    List vF2 = node.getChildren();
    for (int i = 0; i < vF2.size(); i++) {
      applyFontStylesIn((MathNode) vF2.get(i));
    }
  }

}
