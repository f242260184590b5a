/*
 * Turns brace-delimited term text into nested RowNode groups and then tidies the tree. normalize
 * runs three steps in order: parseBraces builds the groups, replaceGroups turns each group left
 * without children into a text leaf of its content, and splitNewLines regroups row children around
 * newline marker leaves. unwrapGroups is a separate pass that also collapses rows holding a single
 * child.
 */
package syvobex.conversion.latex2;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.RowNode;
import syvobex.conversion.mathml.SortedNode;
import syvobex.conversion.mathml.Term;
import syvobex.conversion.mathml.TextLeaf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public final class GroupConverter extends MarkerScanner {
	
	public static void normalize(MathNode e) throws Exception {
		parseBraces(e);
		replaceGroups(e);
		splitNewLines(e);		
	}

	public static void unwrapGroups(MathNode e) {
		List<MathNode> list = e.getChildren();
		for (int i=0; i<list.size(); i++) {
			MathNode child = list.get(i);
			if (child instanceof RowNode) {
				RowNode group = (RowNode) child;
				if (!child.hasChildren()) {
					TextLeaf text = new TextLeaf();
					text.setText(group.getContent());
					list.remove(i);
					list.add(i, text);
				} else if (child.getChildren().size() == 1) {
					list.remove(i);
					list.add(i, (MathNode) child.getChildren().get(0));
					// A row with one child is replaced by that child, and i is stepped back so the
					// replacement is checked again, which collapses chains of single-child rows.
					i--;
					continue;
				}
			}			
			unwrapGroups(list.get(i));
		}		
	}	

	// Splits the text of each term into nested groups delimited by braces
	private static void parseBraces(MathNode e) throws Exception {
		List<MathNode> list = e.getChildren();
		for (int i=0; i<list.size(); i++) {
			MathNode child = list.get(i);			
			if (child instanceof Term) {
				// Only Terms with no children yet are parsed; a Term with children is searched
				// recursively, and children of other types are not visited.
				if (!child.hasChildren()) {
					Term m = (Term) child;
					String s = m.getText();
					
					List<SortedNode> markers = new ArrayList<SortedNode>();
					findMarkers(s, markers, "{", "Marker.class");
					findMarkers(s, markers, "}", "Marker.class");
					// An odd total of braces cannot pair up and is rejected before any group is
					// built.
					if (markers.size() % 2 != 0) throw new Exception("We must have open and close paranthesis");
					
					// The stack walk below needs the markers in text order.
					Collections.sort(markers);					
					SortedNode n = new SortedNode();
					n.setPrefix("{");
					// A virtual opening brace before the text and a closing one after it wrap the
					// whole term, so the outermost group is added to the Term itself and text at
					// either end still gets a parent.
					n.setOrder(-1);
					markers.add(0, n);

					n = new SortedNode();
					n.setPrefix("}");
					n.setOrder(s.length());
					markers.add(n);

					Stack<RowNode> stack = new Stack<RowNode>();
					RowNode parent = null;
					
					// a marks the start of text not yet placed. For "a{b}c" the walk gives an
					// outer row holding "a", an inner row with content "b" and no children, then
					// "c"; replaceGroups later turns the inner row into a leaf "b".
					int a=0;
					for (int j=0; j<markers.size(); j++) {
						SortedNode marker = markers.get(j);
						if ("{".equals(marker.getPrefix())) {
							RowNode group = new RowNode();
							group.setStart(marker.getOrder());
							stack.push(group);
							
							//now is time to add text
							if (marker.getOrder()>a && 
									s.substring(a, marker.getOrder()).length()>0) {
								TextLeaf text = new TextLeaf();
								text.setText(s.substring(a, marker.getOrder()));
								parent.addChild(text);
							}
							
							// mark the start of the text
							a = marker.getOrder() + 1;
							if (parent != null) {
								parent.addChild(group);
								group.setParent(parent);
							} else {
								m.addChild(group);
							}							
							parent = group;
						} else {
							if (stack.isEmpty()) {
								throw new Exception("We must have open and close paranthesis");
							}
							RowNode group = stack.pop();
							int begin = group.getStart() + 1;
							// The content is the text between the braces, nested braces included.
							// The closing text becomes a leaf only if the group already has
							// children, so a group without nested groups keeps its text only as
							// content.
							parent.setContent( s.substring(begin, marker.getOrder()) );
							
							// add the text if it is the case
							if (marker.getOrder()>a && 
									s.substring(a, marker.getOrder()).length()>0 &&
									parent.getChildren().size()>0) {
								TextLeaf text = new TextLeaf();
								text.setText(s.substring(a, marker.getOrder()));
								parent.addChild(text);								
							}
							
							// mark the last position
							a = marker.getOrder() + 1;
							parent = parent.getParent();
						}						
					}

					if (!stack.isEmpty()) {
						throw new Exception("We must have open and close paranthesis");						
					}
					
				} else  {
					parseBraces(child);
				}
			}
		}
	}
	
	private static void replaceGroups(MathNode e) {
		List<MathNode> list = e.getChildren();
		for (int i=0; i<list.size(); i++) {
			MathNode child = list.get(i);
			if (child instanceof RowNode) {
				RowNode group = (RowNode) child;
				if (!child.hasChildren()) {
					TextLeaf text = new TextLeaf();
					text.setText(group.getContent());
					list.remove(i);
					list.add(i, text);
				}
			}
			replaceGroups(child);
		}
	}
	
	/**
	 * Inside a RowNode, the children are regrouped around "syvobex:newLine" leaves. For example, [a,
	 * NL, b] becomes [Row[a], NL, Row[b]], with the markers kept between the rows.
	 */
	private static void splitNewLines(MathNode e) {
		boolean found = false;
		List<MathNode> list = e.getChildren();
		for (int i=0; i<list.size(); i++) {
			MathNode child = list.get(i);
			if (e instanceof RowNode && child instanceof TextLeaf) {
				if (((TextLeaf)child).getText().equals("syvobex:newLine")) {
					found = true;
					break;
				}
			}
		}
		
		if (found) {
			RowNode group = new RowNode();
			// e gets a fresh child list while list still holds the old children, so the loop reads
			// the originals and rebuilds e from them. A leading marker leaves an empty first row:
			// [NL, b] becomes [Row[], NL, Row[b]].
			e.setChildren(new ArrayList<MathNode>());
			e.addChild(group);
			
			for (int i=0; i< list.size(); i++) {
				MathNode child = list.get(i);
				if (e instanceof RowNode && child instanceof TextLeaf) {
					TextLeaf text = (TextLeaf) child; 
					
					if (text.getText().equals("syvobex:newLine")) {
						group = new RowNode();
						e.addChild(text);
						e.addChild(group);						
					} else {
						group.addChild(child);
					}
				} else {
					group.addChild(child);
				}
			}
		}		
		
		// Recursion runs over the rebuilt children, so rows nested inside the new rows are split
		// as well.
		list = e.getChildren();
		for (int i=0; i<list.size(); i++) {
			splitNewLines(list.get(i));
		}		
	}
}
