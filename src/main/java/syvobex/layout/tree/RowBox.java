package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Row of child boxes, each laid out with the row's output style
 */
public class RowBox extends PositionedNode{

	/**
	 * -1 means the children have not been counted yet.
	 */
	public int cachedCount = -1;
	
	public RowBox(Box parent, TreeNode adapter){
		super(parent, adapter);
	}

	/**
	 * Sets the start index of the metrics relative to the child count
	 */
	public void setIndexOffset(int list_offset){
		// This uses the cached count, which addChild resets.
		metrics.indexStart = list_offset - countChildren();
	}
	
	/** Children added to this row, kept beside the general child list */
	private List extraChildren = new ArrayList();
	
	@Override
	public final void addChild(Box child) {
		// Each child is kept in both lists.
		super.addChild(child);
		extraChildren.add(child);
		cachedCount = -1;
	}
	
	@Override
	public void layout(MathStyle first_style){
		// The row's own style is resolved first, because every child inherits outputStyle.
		super.layout(first_style);
		for(int i = 0; i < children.size(); i++ ){
			Box childbox = (Box) children.get(i);
			childbox.layout(outputStyle);
		}
	}

	
	//----------------------------------
	// Additional useful array methods
	//----------------------------------
	
	/** Child count, cached on the first call */
	public int countChildren(){
		if(cachedCount == -1) {
			// The count is computed again after addChild resets it.
			cachedCount = children.size();
		}
		return cachedCount;
	}
	
}
