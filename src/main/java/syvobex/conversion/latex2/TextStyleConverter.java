package syvobex.conversion.latex2;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextLeaf;

import syvobex.entities.LatexSymbols;

import java.util.List;

/**
 * Helper class to apply LaTeX text style commands
 * such as \textbf, \textit, and \texttt to MathNode attributes.
 */
public final class TextStyleConverter extends MarkerScanner{

    /**
     * Applies a LaTeX text style command (like \textbf, \textit, \texttt)
     * to a TextLeaf node's MathMLAttribute. The command is applied to the first
     * TextLeaf encountered following the given index.
     *
     * @param textLeaf the TextLeaf representing the command (e.g. \textbf)
     * @param children the list of child MathNodes in which to search for the argument
     * @param i the index of the child node where the command's argument starts
     */
    private static void applyTextStyle(TextLeaf textLeaf, List<MathNode> children, int i) {
        // Descend through first children until a TextLeaf node is found
        while (true) {
            // Only the first child is followed at each level. A TextLeaf elsewhere in the argument
            // is not styled.
            MathNode child = children.get(i);

            if (child instanceof TextLeaf) {
                TextLeaf text = (TextLeaf) child;

                // Determine if \texttt command is applied; if so, use 'monospace' variant
                String variant = "\\texttt".equals(textLeaf.getText()) ? "monospace" : "normal";

                // If the variant is currently "normal", update the style accordingly
                if (text.attributes.getFamily().equals("normal")) {
                    text.attributes.setItalic(false);
                    text.attributes.setBold(false);
                    text.attributes.applyVariant(variant);
                }

                // Apply specific text style based on the command encountered
                String command = textLeaf.getText();
                // Italic is set only for \textit or \emph, and bold only for \textbf. \texttt and
                // other commands set both to false.
                text.setItalic("\\textit".equals(command) || "\\emph".equals(command));
                text.setBold("\\textbf".equals(command));

                return;
            } else if (child.getChildren().size() > 0) {
                // If the child has children, descend down the first child to find a TextLeaf
                children = child.getChildren();
                // Descends into the first child when the argument is a group.
                i = 0;
            } else {
                // No TextLeaf found, do nothing
                return;
            }
        }
    }

    /**
     * Processes the given MathML tree to apply LaTeX text style commands
     * such as \textbf, \textit, \texttt to child TextLeafs.
     *
     * @param e the root MathNode element to process
     */
    public static void applyTextStyles(MathNode e) {
        applyTextStylesTo(e);
    }

    /**
     * Recursively scans the children of a MathNode to find text style commands
     * defined in LatexSymbols.textFontCommands, apply them to subsequent TextLeaf nodes,
     * and remove the command node from the tree.
     *
     * @param node the MathNode to process for text styles
     */
    private static void applyTextStylesTo(MathNode node) {
        boolean conversionMade = false;

        do {
            conversionMade = false;
            List<MathNode> children = node.getChildren();

            for (int i = 0; i < children.size(); i++) {
                MathNode child = children.get(i);

                if (child instanceof TextLeaf) {
                    TextLeaf text = (TextLeaf) child;
                    String content = text.getText();

                    boolean found = false;
                    // The commands are a comma-separated list. A leaf must equal one of them
                    // exactly.
                    String[] styleCommands = LatexSymbols.textFontCommands.split(",");

                    // Check if the current TextLeaf content matches one of the known text style commands
                    for (int k = 0; k < styleCommands.length; k++) {
                        if (styleCommands[k].equals(content)) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // Apply the style to the next sibling node if present
                        if (i < children.size() - 1) {
                            applyTextStyle(text, children, i + 1);

                            // Remove the style command node from the children list
                            node.getChildren().remove(i);
                            conversionMade = true;
                            break;
                        }
                    }
                }
            }
            // Continue processing while conversions were made
        } while (conversionMade);

        // Recursively apply styles to all child nodes
        List<MathNode> children = node.getChildren();
        // Recursion happens after this level is done, so styled arguments are also scanned for
        // nested commands.
        for (int i = 0; i < children.size(); i++) {
            applyTextStylesTo(children.get(i));
        }
    }
}
