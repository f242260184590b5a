/*
 * Rewrites a MathML node tree in place, turning LaTeX command leaves and the siblings that follow
 * them into tagged elements. convertCommands looks up each text leaf in three parallel comma
 * lists, which give the MathML tag and how many following siblings become arguments. It then
 * adjusts some tags: limit-like ones become munder with an operator leaf, sfrac and cfrac become
 * mfrac with extra attributes, and binom becomes mfenced around a two-row table.
 * convertMultiscripts is a separate pass that turns script nodes whose base is a multiscript tag,
 * built by the first pass, into Scripts nodes.
 */
package syvobex.conversion.latex2;

import syvobex.conversion.mathml.Formula;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.RowNode;
import syvobex.conversion.mathml.Scripts;
import syvobex.conversion.mathml.ScriptNode;
import syvobex.conversion.mathml.TagElement;
import syvobex.conversion.mathml.TextLeaf;

import java.util.List;

/**
 * Helper class that applies LaTeX command tokens to MathML tree nodes.
 * Converts commands such as fractions, roots, binomials, limits, and special tags.
 */
public final class CommandConverter extends MarkerScanner {

    // Comma-separated list of supported LaTeX commands, their MathML equivalents and argument counts
    private static String latexCommands = ",\\frac,\\sfrac,\\cfrac,\\sqrt,\\lim_,mytag:inf,mytag:sup,\\binom,\\phantom,mytag:bar,mytag:prescript";
    /**
     * Entries line up by position with latexCommands: after splitting, index 4 is \sqrt, msqrt and
     * 1 in the three lists. The leading comma makes index 0 empty in every list, and the lookup
     * skips it.
     */
    private static String mathmlTags    = ",mfrac,sfrac,cfrac,msqrt,lim,inf,sup,binom,mphantom,mbar,multiscript";
    /**
     * Each count is the number of siblings right after the command leaf that become its arguments;
     * the 3 for mytag:prescript yields the pre-subscript, pre-superscript and base that
     * convertMultiscripts later reads by index.
     */
    private static String argCounts     = ",2,2,2,1,1,1,1,2,1,1,3";

    /**
     * Converts multiscript tags into multiscripts nodes.
     * @param e formula to process
     */
    public static void applyMultiscripts(Formula e) {
        convertMultiscripts(e);
    }
    
    /**
     * Applies all the commands on the tree.
     * @param node Root node to process
     */
    public static void applyCommands(MathNode node) {
        convertCommands(node);
    }

    /**
     * Recursively converts LaTeX commands into MathML tags.
     * Handles fractions, roots, binomials, and limit-like commands.
     * @param node Current node to process
     */
    private static void convertCommands(MathNode node) {
        boolean conversionMade = false;
        // After each rewrite the loop breaks and the child list is scanned again from index 0,
        // because inserting and removing siblings shifts the indices; it ends only when a full
        // pass changes nothing.
        do {
            conversionMade = false;
            List<MathNode> children = node.getChildren();
            for (int i = 0; i < children.size(); i++) {
                MathNode child = children.get(i);
                if (child instanceof TextLeaf) {
                    String content = ((TextLeaf) child).getText();

                    // The lists are split afresh for every text leaf, so the mroot tag and count
                    // written into these arrays for one square root do not carry over to the next
                    // \sqrt.
                    String[] LatexCommands = latexCommands.split(",");
                    String[] MathMLTags = mathmlTags.split(",");
                    String[] Args = argCounts.split(",");
                    boolean commandFound = false;

                    int k = 0;
                    for (; k < LatexCommands.length; k++) {
                        String command = LatexCommands[k];
                        if (command.equals(""))
                            continue;
                        // Only an exact match of the whole leaf text counts; a leaf holding \frac
                        // plus other characters is not treated as a command.
                        if (content.equals(command)) {
                            commandFound = true;
                            break;
                        }
                    }

                    if (commandFound) {
                        // A square root followed by "[n]" becomes an n-th root
                        if ("msqrt".equals(MathMLTags[k])) {
    						List<MathNode> list = node.getChildren();
    						// The index check needs two siblings after \sqrt, the bracketed index
    						// and the radicand. With children [\sqrt, "[3]", x], the leaf becomes
    						// "3" and is moved after x, giving [\sqrt, x, 3], which the code below
    						// wraps as an mroot with the radicand first and the index second.
    						if (i < list.size() - 2) {
    							MathNode algebraicElement = list.get(i+1);
    							if (algebraicElement instanceof TextLeaf){
    								TextLeaf text = (TextLeaf) algebraicElement;
    								String fromContent = text.getText();
    								if (fromContent.length() > 2 && 
    										fromContent.charAt(0) =='[' && 
    										fromContent.charAt(fromContent.length() - 1) == ']') {
    									MathMLTags[k] = "mroot";
    									Args[k] = "2";
    									text.setText(fromContent.substring(1, fromContent.length() - 1));
    									
    									list.remove(i+1);
    									
    									//insert the text into 2 position
    									list.add(i+2, algebraicElement);
    								}
    							}
    						}
                        }

                        String aux = MathMLTags[k];
                        int argcount = Integer.parseInt(Args[k]);

                        List<MathNode> list = node.getChildren();
                        // When fewer siblings follow than the command needs, nothing is rewritten
                        // and the leaf stays as plain text while the scan moves on.
                        if (i < list.size() - argcount) {
                            MathNode newChild = new TagElement();
                            ((TagElement) newChild).setTag(aux);
                            // With two or more arguments each one is wrapped in its own RowNode,
                            // so the tag gets exactly argcount children; a single argument is
                            // attached directly.
                            if (argcount != 1) {
                                for (int k1 = 0; k1 < argcount; k1++) {
                                    MathNode nm = new RowNode(); 
                                    nm.addChild(list.get(i + 1 + k1));  
                                    newChild.addChild(nm);
                                }
                            } else {
                                newChild.addChild(list.get(i + 1));
                            }

                            // Inserting the new element at i pushes the command leaf to i+1.
                            // Removing i+1 drops that leaf, and argcount more removals at the same
                            // index drop the arguments, which the new element already holds.
                            list.add(i, newChild);
                            list.remove(i + 1);

                            for (int j = 0; j < argcount; j++)
                                list.remove(i + 1);
                            
                            List<MathNode> subchildren = newChild.getChildren();
                            String tag = ((TagElement)newChild).getTag(); 
                            // Limit-like commands become munder with a text leaf naming the
                            // operator inserted as the first child, so the argument is placed
                            // underneath it.
                            if ("lim".equals(tag)) {
                            	((TagElement)newChild).setTag("munder");
                                TextLeaf _lim = new TextLeaf();
                                _lim.setText("lim");
                                subchildren.add(0,_lim);
                            } else if ("inf".equals(((TagElement) newChild).getTag())) {
                            	((TagElement)newChild).setTag("munder");
                            	TextLeaf info = new TextLeaf();
                                info.setText("inf");
                                subchildren.add(0,info);
                            } else if ("sup".equals(((TagElement) newChild).getTag())) {
                            	((TagElement)newChild).setTag("munder");
                                TextLeaf info = new TextLeaf();
                                info.setText("sup");
                                subchildren.add(0,info);
                            } else if ("sfrac".equals(((TagElement) newChild).getTag())) {
                                ((TagElement) newChild).setTag("mfrac");                                
                                List<String> extraAttributes = ((TagElement) newChild).getExtraAttributes();
                                extraAttributes.add("bevelled=\"true\"");
                            } else if ("cfrac".equals(((TagElement) newChild).getTag())) {
                                ((TagElement) newChild).setTag("mfrac");                                
                                List<String> extraAttributes = ((TagElement) newChild).getExtraAttributes();
                                extraAttributes.add("mathsize=\"75%\"");
                            } else if ("binom".equals(((TagElement) newChild).getTag())) {
                            	((TagElement) newChild).setTag("mfenced");
                                // The two wrapped arguments are moved into the cells of a
                                // one-column, two-row mtable; they are read before the element's
                                // children are cleared and replaced by the table.
                                MathNode table = new TagElement();
                                ((TagElement) table).setTag("mtable");
                                MathNode row1 = new TagElement();
                                ((TagElement) row1).setTag("mtr");
                                MathNode row1Col1 = new TagElement();
                                ((TagElement) row1Col1).setTag("mtd");
                                MathNode row2 = new TagElement();
                                ((TagElement) row2).setTag("mtr");
                                MathNode row2Col1 = new TagElement();
                                ((TagElement) row2Col1).setTag("mtd");
                                
                                table.addChild(row1);
                                table.addChild(row2);                            
                                row1.addChild(row1Col1);
                                row2.addChild(row2Col1);
                                
                                row1Col1.addChild(subchildren.get(0));
                                row2Col1.addChild(subchildren.get(1));
                                
                                ((TagElement)newChild).getChildren().clear();
                                ((TagElement)newChild).addChild(table);
                            }
                            conversionMade = true;
                            // Breaking here restarts the scan of this node's children from the
                            // first one.
                            break;
                        }
                    }
                } else {
                    // Non-text children are processed recursively, and this recursion runs again
                    // on every pass of the outer loop.
                    convertCommands(child);
                }

            }
        } while (conversionMade);
    }

    /**
     * Recursively processes multiscripts tags to convert them into MathML multiscripts nodes.
     *
     * @param node the current MathNode in the tree
     */
    @SuppressWarnings("unchecked")
    private static void convertMultiscripts(MathNode node) {
        List<MathNode> list = node.getChildren();

        for (int i = 0; i < list.size(); i++) {
            MathNode child = list.get(i);

            if (child instanceof ScriptNode) {
                ScriptNode script = (ScriptNode) child;

                // Only a base tagged multiscript qualifies, as convertCommands builds from
                // mytag:prescript with its three row-wrapped arguments in the order pre-subscript,
                // pre-superscript, base. For arguments p, q, b and a subscript s on the script
                // node, the result has base b, p before and below, q before and above, and s
                // after.
                if (script.getBase() instanceof TagElement) {
                    TagElement tag = (TagElement) script.getBase();

                    if ("multiscript".equals(tag.getTag())) {
                        // Create a new MathML scripts element
                        Scripts multi = new Scripts();

                        // Retrieve children of the multiscript tag
                        List<MathNode> children = tag.getChildren();

                        // Assign the base element of the multiscript
                        multi.setBase(children.get(2));

                        // Pre-superscript and pre-subscript (typically used for prescript elements)
                        multi.addPreSuperscript(children.get(1));
                        multi.addPreSubscript(children.get(0));

                        // Add main subscripts
                        List<MathNode> subs = script.getSubscripts();
                        for (int k = 0; k < subs.size(); k++) {
                            multi.addSubscript(subs.get(k));
                        }

                        // Add main superscripts
                        List<MathNode> sups = script.getSuperscripts();
                        for (int k = 0; k < sups.size(); k++) {
                            multi.addSuperscript(sups.get(k));
                        }

                        // Replace the original script node with the new multiscripts node
                        list.remove(i);
                        // The multiscript is replaced in place and the scan then moves on to
                        // the remaining siblings.
                        list.add(i, multi);

                        // Successfully processed; go on with the next sibling
                        continue;
                    }
                }
            }

            // Recursively process child nodes
            convertMultiscripts(child);
        }
    }
    
}
