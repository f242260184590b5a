package syvobex.layout.tree;

import app.tree.TreeNode;

/**
 * Stack layout box, based on the table layout
 */
public class StackBox extends Table{

	public StackBox(Box parent, TreeNode context) {
		super(parent, context);
	}

	/**
	 * Lays out the stack; the start index must be zero
	 */
	public final void layoutStack(){
		
		// After placing at 0, the stack is shifted back by its current y before positions are
		// computed.
		setOffset(measureWidth());
		placeAt(0);
		moveBy(-getY());
		
		computePositions();

		// The check runs only after layout and only prints; it does not stop anything.
		if(metrics.indexStart != 0)
			System.out.println("ERROR: indexStart must be zero for StackBox");
	}
}
