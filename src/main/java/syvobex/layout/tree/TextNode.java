/*
 * A text leaf that lays out null or empty text as a single space and judges blankness from its
 * text.
 */
package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A text leaf node.
 */
public final class TextNode extends LeafNode {
    
    public String text="";
    
    public TextNode(Box parent, TreeNode id) { super(parent, id); }
    
    @Override
    public final void layout(MathStyle style) {
        // The space is stored back into text, not only used for this layout.
        if (text == null || text.isEmpty()) {
            text = " ";
        }
        super.layout(style);
    }
    
    @Override
    public final boolean isBlank() {
        return StringUtils.isBlank(text);
    }
}
