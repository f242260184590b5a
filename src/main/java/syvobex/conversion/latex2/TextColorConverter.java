package syvobex.conversion.latex2;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextLeaf;

import java.util.List;

public final class TextColorConverter extends MarkerScanner{
	
    /**
     * Processes the given MathML tree to apply text color styling
     * marked by "mytag:textcolor" followed by color TextLeaf, and
     * then applies the color to the following MathNode attributes.
     *
     * @param e the root MathNode element to process
     */
    public static void applyTextColor(MathNode e) {
        applyTextColorTo(e);
    }

    /**
     * Recursively searches for text color marker "mytag:textcolor" in the node's children
     * and applies the color to the following node's textColor attribute.
     * Removes the marker and the color node after applying.
     *
     * @param node the MathNode to process
     */
    private static void applyTextColorTo(MathNode node) {
        boolean conversionDone;
        do {
            conversionDone = false;
            List<MathNode> children = node.getChildren();

            for (int i = 0; i < children.size(); i++) {
                MathNode child = children.get(i);

                // Check if current child is a TextLeaf with the custom style marker
                if (child instanceof TextLeaf && "mytag:textcolor".equals(((TextLeaf) child).getText())) {
                    // A marker needs a color and a target after it. A marker among the last two
                    // children is left in place.
                    if (i < children.size() - 2) {
                        // Next child should be a TextLeaf containing the color name
                        MathNode colorNode = children.get(i + 1);
                        // When the next node is not a TextLeaf, no color is applied, but the
                        // marker and that node are still removed.
                        if (colorNode instanceof TextLeaf) {
                            TextLeaf colorTextLeaf = (TextLeaf) colorNode;

                            // The node after color should get the text color applied
                            MathNode targetNode = children.get(i + 2);

                            // Get the color string and apply it to the textColor attribute
                            String color = colorTextLeaf.getText();
                            targetNode.attributes.color = color;
                        }
                        // Remove both the marker and color nodes
                        node.getChildren().remove(i); // remove marker
                        // The first removal shifts the color node to index i, so the same index is
                        // removed again.
                        node.getChildren().remove(i); // remove color text
                        conversionDone = true;
                        // The list changed, so the scan restarts.
                        break;
                    }
                }
            }

            // Continue processing until no more markers found
        } while (conversionDone);

        // Recursively apply to all children after processing
        List<MathNode> children = node.getChildren();
        // Recursion happens only after all markers at this level are gone, so target nodes are
        // processed too.
        for (MathNode child : children) {
            applyTextColorTo(child);
        }
    }

}
