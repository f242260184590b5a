package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;

/**
 * Container of TableRowBox children, filling their empty alignments
 * from its own values before laying them out
 */
public final class AttributeBox extends Box {
	
	public AttributeBox(Box parent_box, TreeNode context){
		super(parent_box, context);
		// Only align and labelIndex are kept from these defaults.
		String defaultText = LayoutConstants.defaultRowAlign;
		align = LayoutConstants.defaultAlign;
		String defaultAlt = LayoutConstants.defaultColumnAlign;
		labelIndex = 0;
	}
	
	public String rowAlign = ""; 
	public String align;
	public String columnAlign = "";

	public int labelIndex; 
	
	@Override
	public final void layout(MathStyle first_style){
		
		super.layout(first_style);
		for(int i = 0; i < children.size(); i++){
			Box childbox = (Box) children.get(i);
			// Every child must be a TableRowBox, or the cast throws ClassCastException.
			TableRowBox child = (TableRowBox) childbox;
			
			// Space-separated values are taken per child, the last one repeating
			if(child.rowAlign == "") {
				String localText = rowAlign;
				// For "a b c", child 0 gets "a" and child 3 gets "c". Text without a space is used
				// whole.
				if(localText.indexOf(" ") >= 0){
					String[] splitText = localText.split(" ");
					if(splitText.length > i) localText = splitText[i];
					else localText = splitText[splitText.length - 1];
				}
				child.rowAlign = localText;
			}
			// Only empty child values are filled, so values set on the child win.
			if("".equals(child.columnAlign)) child.columnAlign = columnAlign;
			if(child.tableAlign == "") child.tableAlign = align;
			
			// Alignments are filled before the child's layout, which passes them on to its cells.
			childbox.layout(outputStyle);
		}
	}

}
