package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * Container of TableCell children, filling their empty alignments
 * from its own values before laying them out
 */
public final class TableRowBox extends Box {

	public TableRowBox(Box parent, TreeNode context){
		super(parent, context);
	}
	
	//------------------------
	// Display properties
	//------------------------
	
	public String rowAlign = ""; 
	public String columnAlign = "";
	public String tableAlign = "";
	public int cellIndex = 0;

	//------------------------------
	// Layout and display
	//------------------------------
	
	@Override
	public final void layout(MathStyle first_style){
		
		super.layout(first_style);
		
		for(int i = 0; i < children.size(); i++){
			// Every child must be a TableCell, or the cast throws ClassCastException.
			TableCell cell = (TableCell) children.get(i);
			
			//--------------------------------------------
			//  Fill empty alignments; space-separated values
			//  are taken per cell, the last one repeating
			//--------------------------------------------
			
			if("".equals(cell.rowAlign)) cell.rowAlign = rowAlign;
			// For "x y", cell 0 gets "x", and cells 1 and 2 get "y". Consecutive spaces give empty
			// entries.
			if("".equals(cell.columnAlign)) {
				String localText = columnAlign;
				if(localText.indexOf(" ") >= 0) {
					String[] splitText = localText.split(" ");
					if(splitText.length > i) localText = splitText[i];
					else localText = splitText[splitText.length - 1];
				}
				cell.columnAlign = localText;
			}
			// Filling precedes the cell's layout, so the cell sees its final alignments.
			cell.layout(outputStyle);
		}
	}
	
}
