package app.tree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a parsed XML document. An element node has a name (getText) and attributes; a text
 * node has no name and holds its characters, which toString returns. StringUtils.parseXml builds
 * the tree.
 */
public class TreeNode {

	private String name;
	private String value;
	private TreeNode parent;
	private final List<TreeNode> children = new ArrayList<TreeNode>();
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	TreeNode(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** Element name, or null for a text node. */
	public String getText() {
		return name;
	}

	public TreeNode getParent() {
		return parent;
	}

	/** Child nodes in document order, text nodes included. */
	public TreeNode[] getChildren() {
		return children.toArray(new TreeNode[children.size()]);
	}

	/** Attribute value, or null when the element does not have it. */
	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}

	/** The characters of a text node; for an element, the characters of all its text nodes. */
	@Override
	public String toString() {
		if (name == null) return value;
		StringBuilder sb = new StringBuilder();
		for (TreeNode child : children) sb.append(child.toString());
		return sb.toString();
	}

	void addChild(TreeNode child) {
		child.parent = this;
		children.add(child);
	}

	void setAttribute(String attributeName, String attributeValue) {
		attributes.put(attributeName, attributeValue);
	}

	/** Drops the "prefix:" part of the element name and of every attribute name. */
	void stripPrefix() {
		if (name != null) name = localName(name);
		Map<String, String> copy = new LinkedHashMap<String, String>(attributes);
		attributes.clear();
		for (Map.Entry<String, String> e : copy.entrySet()) {
			attributes.put(localName(e.getKey()), e.getValue());
		}
		for (TreeNode child : children) child.stripPrefix();
	}

	private static String localName(String qualified) {
		return qualified.substring(qualified.indexOf(':') + 1);
	}
}
