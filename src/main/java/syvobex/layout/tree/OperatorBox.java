package syvobex.layout.tree;

import app.tree.StringUtils;
import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * Leaf box holding operator text
 */
public final class OperatorBox extends LeafNode {

	public OperatorBox(Box parent_box, TreeNode context){
		super(parent_box, context);
	}

	//----------------------------------
	// Display properties
	//----------------------------------
	
	public String operatorText= "";
	
	public boolean accent = false;
	/**
	 * UnderscriptBox and OverUnderBox read this flag to enlarge their script scale by 1.2.
	 */
	public boolean largeOp = false;
	public boolean symmetric = false;

	@Override
	public final void layout(MathStyle first_style){
		
		// Null text becomes "", so isBlank never receives null after layout.
		if(operatorText == null || operatorText == "") operatorText = "";
		super.layout(first_style);
	}
	
	@Override
	public final boolean isBlank(){
		return StringUtils.isBlank(operatorText); 
	}
	
}
