package syvobex.conversion.plain;

import app.tree.StringUtils;
import syvobex.entities.OperatorDictionary;
import syvobex.core.layout.boxes.AlignGroupBox;
import syvobex.layout.tree.AttributeBox;
import syvobex.core.layout.boxes.BorderBox;
import syvobex.layout.tree.Box;
import syvobex.core.layout.boxes.BreakBox;
import syvobex.core.layout.boxes.ContainerBox;
import syvobex.layout.tree.OverscriptBox;
import syvobex.layout.tree.DelimiterElement;
import syvobex.layout.tree.TableCell;
import syvobex.layout.tree.TableRowBox;
import syvobex.layout.tree.FractionElement;
import syvobex.layout.tree.Row;
import syvobex.core.layout.boxes.KnotBox;
import syvobex.core.layout.boxes.KnotFrameBox;
import syvobex.layout.tree.LeafNode;
import syvobex.core.layout.boxes.LineBreakBox;
import syvobex.core.layout.boxes.MarkBox;
import syvobex.layout.tree.MathElement;
import syvobex.layout.tree.OverUnderBox;
import syvobex.layout.tree.NaryBox;
import syvobex.layout.tree.OperatorBox;
import syvobex.layout.tree.PhantomRow;
import syvobex.layout.tree.MultiscriptsBox;
import syvobex.layout.tree.RootBox;
import syvobex.layout.tree.SpaceBox;
import syvobex.core.layout.boxes.SpacingBox;
import syvobex.core.layout.boxes.SquareRootBox;
import syvobex.layout.tree.StackBox;
import syvobex.layout.tree.PositionedNode;
import syvobex.layout.tree.StringBox;
import syvobex.layout.tree.SubSupBox;
import syvobex.layout.tree.SubscriptBox;
import syvobex.layout.tree.SuperscriptBox;
import syvobex.core.layout.boxes.TaggedRowBox;
import syvobex.layout.tree.MTextBox;
import syvobex.layout.tree.UnderscriptBox;
import syvobex.core.layout.boxes.VariableRowBox;
import syvobex.core.layout.boxes.WritingBox;
import syvobex.conversion.omml.ArrayWriter;
import syvobex.conversion.omml.OmmlConverter;
import syvobex.conversion.omml.RunProperties;

import java.util.List;

/**
 * Hands each box type to a writer of OmmlConverter or ArrayWriter and returns that writer's output
 * for the node.
 */
public final class PlainTextConverter {

	/**
	 * Converts a box tree to a string. Box types without an output yield an empty string.
	 */

	public static String convert(Box node, int indent, RunProperties props) {

		// Neighboring text boxes are merged first.
		mergeTextRuns(node);

		// The first matching instanceof wins, so a type must be tested before any type it extends;
		// moving a check can hand a node to a different writer. The merge above changes the
		// caller's tree in place and only touches this node's direct children.
		if(node instanceof MathElement) return OmmlConverter.toOMathXml((MathElement)node, indent, props);

		if(node instanceof PhantomRow) return "";
		
		if(node instanceof NaryBox) return OmmlConverter.toNaryXml((NaryBox)node, indent, props);
		if(node instanceof AttributeBox) return ArrayWriter.equationArrayXml((AttributeBox)node, indent, props);
		
		if(node instanceof DelimiterElement) return OmmlConverter.toDelimiterXml((DelimiterElement)node, indent, props);
		if(node instanceof SquareRootBox) return OmmlConverter.toHiddenDegRadicalXml(node, indent, props);

		if(node instanceof Row) return OmmlConverter.toGroupXml((Row)node, indent, props);

		if(node instanceof MTextBox) return OmmlConverter.toBoxXml((MTextBox)node, indent, props);
		if(node instanceof OperatorBox) return OmmlConverter.toPlainTextXml((OperatorBox)node, indent, props);
		if(node instanceof StringBox) return OmmlConverter.toStringXml((StringBox)node, indent, props);

		if(node instanceof SuperscriptBox) return OmmlConverter.toSuperscriptXml((SuperscriptBox)node, indent, props);

		if(node instanceof BorderBox) return "";
		if(node instanceof NaryBox) return "";
		if(node instanceof FractionElement) return OmmlConverter.toFractionXml((FractionElement)node, indent, props);
		if(node instanceof SpaceBox) return OmmlConverter.toSpaceXml((SpaceBox)node, indent, props);
		if(node instanceof PositionedNode) return "";
		if(node instanceof StackBox) return "";
		
		if(node instanceof MultiscriptsBox) return OmmlConverter.toPreScriptXml((MultiscriptsBox)node, indent, props);
		if(node instanceof ContainerBox) return "";
		if(node instanceof OverscriptBox) return "";
		if(node instanceof SpacingBox) return "";
		// already handled above
		if(node instanceof PhantomRow) return "";
		
		if(node instanceof RootBox) return OmmlConverter.toRadicalXml((RootBox)node, indent, props);

		if(node instanceof TableRowBox) return "";
		if(node instanceof KnotBox) return "";
		if(node instanceof KnotFrameBox) return "";
		if(node instanceof AlignGroupBox) return "";
		if(node instanceof WritingBox) return "";
		if(node instanceof BreakBox) return "";
		if(node instanceof MarkBox) return "";
		if(node instanceof VariableRowBox) return "";
		if(node instanceof TaggedRowBox) return "";
		if(node instanceof LeafNode) return "";

		if(node instanceof SubscriptBox) return OmmlConverter.toSubscriptXml((SubscriptBox)node, indent, props);

		if(node instanceof TableCell) return "";
		if(node instanceof LineBreakBox) return "";
		if(node instanceof TableRowBox) return "";
		if(node instanceof UnderscriptBox) return "";
		if(node instanceof OverUnderBox) return "";
		
		if(node instanceof SubSupBox) return OmmlConverter.toSubSupXml((SubSupBox)node, indent, props);

		// Reached for any type not listed above, and for a null node, since instanceof is false
		// for null.
		return "";
	}

	/**
	 * Parses a markup string and converts the resulting box tree.
	 * <p>
	 * Ampersands are escaped to &amp; before parsing.
	 */

	public static String convertMarkup(String markup) {
		// Only Exception is caught here, so an Error still propagates. Escaping runs before
		// normalizeEntities, so every ampersand in the input reaches it as &amp;, including one
		// that starts an entity.
		try {
			// Escape ampersands.
			markup = StringUtils.replace(markup, "&", "&amp;");
			// Parse markup.
			Box node = StringUtils.parseMarkup(StringUtils.normalizeEntities(markup));
			// Use standard routine to process node tree.
			return convert(node, 0, new RunProperties());
		} catch (Exception exception) {
			// Any failure yields a fixed error string.
			return "$ Error $";
		}
	}

	/**
	 * Merges neighboring text boxes of a group into a single text box.
	 * <p>
	 * Delimiter groups are left unchanged.
	 */

	private static void mergeTextRuns(Box node) {
		// Only groups are merged, and a delimiter's own children are left unchanged.
		if(node instanceof Row) {
			if(node instanceof DelimiterElement) return;
			// This is the live child list, so the merge below rewrites the tree itself.
			List children = node.children;
			for(int i = 0;i < children.size();i++) {
				Box child = (Box)children.get(i);
				// The size check keeps i + 1 in range when the last child is mergeable.
				if(isMergeableText(child) && i < children.size() - 1) {
					Box nextSibling = (Box)children.get(i + 1);
					// Example: for mergeable children [x, +, y], x and + become one MTextBox "x+",
					// and the recursive call then merges that box with y into "x+y".
					if(isMergeableText(nextSibling)) {
						// Merge with sibling on the right side.
						String text = textOf(child) + textOf(nextSibling);
						// Remove child and sibling nodes and replace them with a single text node.
						children.remove(i + 1);
						// The right sibling is removed first so that index i still points at the
						// child; the other order would remove the wrong node.
						children.remove(i);
						// The merged node is always a MTextBox, even when both parts were operators
						// or spaces. It takes the left child's context, and the right sibling's
						// context is dropped.
						MTextBox textNode = new MTextBox(node, child.context);
						textNode.text = text;
						children.add(i, textNode);
						// Since we modified this box, we should invoke merging of neighbors again.
						mergeTextRuns(node);
					}
				}
			}
		}
	}

	/** Returns the text of the specified node if it's a text element or an empty string. */

	private static String textOf(Box node) {
		// Only reached for nodes accepted by isMergeableText; any other type contributes an empty
		// string.
		if(node instanceof MTextBox) return ((MTextBox)node).text;
		if(node instanceof StringBox) return ((StringBox)node).text;
		if(node instanceof OperatorBox) return ((OperatorBox)node).operatorText;
		if(node instanceof SpaceBox) return ((SpaceBox)node).spaceText;
		return "";
	}

	/** Returns true if this text element can be merged with siblings. */

	private static boolean isMergeableText(Box node) {
		// Every type accepted here needs a case in textOf, or its text is lost when it is merged.
		if(node instanceof MTextBox) return true;
		if(node instanceof StringBox) return true;
		if(node instanceof SpaceBox) return true;
		if(node instanceof OperatorBox) {
			// Operators with either flag set, or whose text the dictionary reports, stay separate.
			OperatorBox operatorNode = (OperatorBox)node;
			if(operatorNode.symmetric) return false;
			if(operatorNode.largeOp) return false;
			if(OperatorDictionary.isAccent(operatorNode.operatorText)) return false;
			return true;
		}
		return false;
	}
}
