package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Leaf box holding a large operator with its lower and upper limits and its operand
 */
public final class NaryBox extends LeafNode {

	public NaryBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}

	/**
	 * The default location is "subSup". This box defines fields only and lays out no scripts itself.
	 */
	public String limitLocation = "subSup";
	
	public Box lowerLimit;
	public Box operand;
	public Box upperLimit;
	public String operatorText = "";
	
	public boolean lowerLimitHidden = false;
	public boolean upperLimitHidden = false;
	
}
