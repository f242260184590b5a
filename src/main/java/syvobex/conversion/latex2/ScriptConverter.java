package syvobex.conversion.latex2;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.RowNode;
import syvobex.conversion.mathml.ScriptNode;
import syvobex.conversion.mathml.SortedNode;
import syvobex.conversion.mathml.TextLeaf;

import java.util.List;

/**
 * Helper class responsible for converting script markers in LaTeX into MathML tree nodes.
 * It processes subscripts (_) and superscripts (^) and rearranges nodes within the tree.
 */
public final class ScriptConverter extends MarkerScanner {
	
    /**
     * Converts all script markers found in the given node into ScriptNode elements.
     * Modifies the tree structure by applying balanced subscripts and superscripts.
     * 
     * @param node the node to process for script markers
     * @throws Exception if the script structure is not properly formatted
     */
	
    public static void convertScripts(MathNode node) throws Exception {
        // The tree is changed in place, so each pass handles one leaf and restarts. Repeats until
        // a pass converts nothing.
        boolean conversionMade = false;
        do {
            conversionMade = false;
            List<MathNode> children = node.getChildren();
            
            // Search for children that potentially contain script markers
            for (int i = 0; i < children.size(); i++) {
                MathNode child = children.get(i);
                if (child instanceof TextLeaf) {
                    TextLeaf text = (TextLeaf) child;
                    String txt = text.getText();
                    
                    // Check if the text contains subscript or superscript markers
                    if (txt.indexOf("_") != -1 || txt.indexOf("^") != -1) {
                        ScriptNode sn = new ScriptNode();
                        String content = text.getText();
                        if (content.indexOf("_") != -1 || content.indexOf("^") != -1) {
                            List<MathNode> list = node.getChildren();
                            // start is the position of the base character in the text, or -1 when
                            // the base is the previous sibling. finish is the position just after
                            // the last consumed character.
                            int start = -1;
                            int finish = -1;
                            boolean deleteNext = false;
                            boolean deletePrevious = false;
                            boolean collectMore = false;
                            
                            // Parse the content character by character and extract scripts
                            for (int k = 0; k < content.length(); k++) {
                                char c = content.charAt(k);
                                if (c == '_' || c == '^') {
                                    // Handle the base if not yet set
                                    if (sn.getBase() == null) {
                                        // A marker at the start of the text takes the previous
                                        // sibling as base. There is none for the first child, so
                                        // that case throws.
                                        if (k == 0) {
                                            if (i == 0) {
                                                throw new Exception(content + " -- not good formated");
                                            }
                                            deletePrevious = true;
                                            sn.setBase(list.get(i - 1));
                                        } else {
                                            // Otherwise the base is the single character before
                                            // the marker, e.g. "ab_c" has base "b" with start 1,
                                            // and "a" is kept as text on the left.
                                            start = k - 1;
                                            RowNode row = new RowNode();
                                            row.setContent(content.charAt(k - 1) + "");
                                            sn.setBase(row);
                                        }
                                    }
                                    // Handle scripts at the end of the string
                                    if (k == content.length() - 1) {
                                        if ((i == list.size() - 1)) {
                                            throw new Exception(content + " -- not good formated");
                                        }
                                        deleteNext = true;
                                        collectMore = true;
                                        finish = content.length();
                                        if (c == '_') {
                                            sn.addSubscript(list.get(i + 1));
                                        } else {
                                            sn.addSuperscript(list.get(i + 1));
                                        }
                                        break;
                                    } else {
                                        // Otherwise the script is the single character after the
                                        // marker.
                                        RowNode row = new RowNode();
                                        row.setContent(content.charAt(k + 1) + "");
                                        if (c == '_') {
                                            sn.addSubscript(row);
                                        } else {
                                            sn.addSuperscript(row);
                                        }
                                        finish = k + 2;
                                        // Check if we should stop script parsing
                                        if ((k >= content.length() - 2) || content.charAt(finish) == '_' || content.charAt(finish) == '^') {
                                            continue;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            
                            // Remove processed nodes
                            if (deleteNext) {
                                node.getChildren().remove(i + 1);
                            }
                            
                            int current = i;
                            if (deletePrevious) {
                                node.getChildren().remove(i - 1);
                                // Removing the previous sibling shifts the current leaf one place
                                // left.
                                current--;
                            }
                            
                            // Insert text before base if necessary
                            if (start > 0) {
                                TextLeaf left = new TextLeaf();
                                left.setText(content.substring(0, start));
                                list.add(current, left);
                                current++;
                            }

                            // Replace current nodes with the new script node
                            list.remove(current);
                            list.add(current, sn);
                            
                            // Insert text after scripts if necessary
                            if (finish < content.length()) {
                                TextLeaf right = new TextLeaf();
                                right.setText(content.substring(finish));
                                list.add(current + 1, right);
                            }

                            // If the last script took the next node, collect the scripts that follow it
                            if (collectMore) {
                                // current + 1 is the node after the new ScriptNode, where further
                                // "_" or "^" leaves may follow.
                                current++;
                                collectScripts(node, current, sn);
                            }
                            
                            // Balance scripts in the node
                            sn.balanceScripts();
                            node.setChildren(list);
                        }
                        conversionMade = true;
                        // The child list changed, so the scan restarts.
                        break;
                    }
                } else {
                    // Recursively process non-text nodes
                    convertScripts(child);
                }
            }
            // Merge scripts where applicable
            mergeScripts(node);
        } while (conversionMade);
    }
	
    /**
     * Collects additional scripts (_ or ^) from text leaves following a base.
     * 
     * @param node the parent node
     * @param offset index to start collecting scripts
     * @param scriptNode the ScriptNode to add collected scripts to
     * @throws Exception if the script format is invalid
     */
    private static void collectScripts(MathNode node, int offset, ScriptNode scriptNode) throws Exception {
        // Attaches scripts from the sibling at offset to scriptNode, consuming the leaves and
        // nodes it uses. Stops at the end of the list or at the first leaf that does not start
        // with a marker.
        if (offset >= node.getChildren().size()) {
            return;
        }
        
        List<MathNode> list = node.getChildren();
        MathNode child = list.get(offset);
        if (child instanceof TextLeaf) {
            TextLeaf text = (TextLeaf) child;
            String content = text.getText();
            if (content == null || content.length() == 0) {
                return;
            }
            // Stop if content no longer starts with script marker
            if (!(content.charAt(0) == '_' || content.charAt(0) == '^')) {
                return;
            }
            
            char c = content.charAt(0);
            // A lone marker takes the whole next sibling as its script. Both are removed, and the
            // next candidate moves to offset.
            if (content.length() == 1) {
                if (offset == list.size() - 1) {
                    throw new Exception(content + " -- not good formated");
                }
                MathNode script = list.get(offset + 1);
                if (c == '_') {
                    scriptNode.addSubscript(script);
                } else {
                    scriptNode.addSuperscript(script);
                }
                list.remove(offset);
                list.remove(offset);
                // Recursively collect more scripts
                collectScripts(node, offset, scriptNode);
                return;
            } else {
                // Otherwise only the single character after the marker is the script.
                RowNode row = new RowNode();
                row.setContent(content.charAt(1) + "");
                if (c == '_') {
                    scriptNode.addSubscript(row);
                } else {
                    scriptNode.addSuperscript(row);
                }
                // An exact two-character leaf such as "^2" is used up entirely. Longer text keeps
                // its remainder, e.g. "^2x" leaves "x", and collection stops there.
                if (content.length() == 2) {
                    list.remove(offset);
                    collectScripts(node, offset, scriptNode);
                    return;
                } else {
                    text.setText(content.substring(2));
                    return;
                }
            }
        }
    }
    
    /**
     * Converts script nodes by flattening them into the normal children list.
     * 
     * @param node the current node to process
     */
    @SuppressWarnings("unchecked")
    public static void flattenScripts(MathNode node) {
        List<MathNode> list = node.getChildren();
        for (int i = 0; i < list.size(); i++) {
            MathNode child = list.get(i);
            if (child instanceof ScriptNode) {
                ScriptNode sn = (ScriptNode) child;
                // The children are rebuilt in the order base, subscripts, superscripts. Clearing
                // first keeps repeated calls from adding duplicates.
                sn.getChildren().clear();
                sn.getChildren().add(sn.getBase());
                sn.getChildren().addAll(sn.getSubscripts());
                sn.getChildren().addAll(sn.getSuperscripts());
            }
            flattenScripts(child);
        }
    }
    
    /**
     * Merges a ScriptNode whose base is an empty marker into the preceding ScriptNode.
     * 
     * @param node the node to process
     */
    @SuppressWarnings("unchecked")
    private static void mergeScripts(MathNode node) {
        
        List<MathNode> list = node.getChildren();
        for (int i = 0; i < list.size(); i++) {
            MathNode child = list.get(i);
            if (child instanceof ScriptNode) {
                ScriptNode sn = (ScriptNode) child;
                // Merges only a ScriptNode with a SortedNode base that has a sibling before it.
                if (!(sn.getBase() instanceof SortedNode) || 
                                    (sn.getBase() == null) || 
                                    !"".equals(((SortedNode)sn.getBase()).getRemainder()) ||
                                    (i <= 0)) {
                    continue;
                }
                MathNode previousChild = list.get(i - 1);
                if (previousChild instanceof ScriptNode) {
                    ScriptNode psn = (ScriptNode) previousChild;
                    // The earlier ScriptNode takes over all scripts, and the merged node is
                    // dropped.
                    psn.getSubscripts().addAll(sn.getSubscripts());
                    psn.getSuperscripts().addAll(sn.getSuperscripts());
                    psn.balanceScripts();
                    // At most one merge is done per call.
                    list.remove(i);
                    return;
                }
            }

        }
    }

}
