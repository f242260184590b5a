package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.entities.MathLength;
import syvobex.mathvariant.MathStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * General-purpose layout box, used as a base class
 * 
 * Holds the parent box, the context node, the style set on
 * this box, the resolved style and the child boxes.
 */
public class Box {
	
	public Box parent = null;
	
	/** Context node of this box */
	public TreeNode context = null;
	
	//---------------------------------
	// Display attributes
	//---------------------------------

	/**
	 * Style attributes set on this box,
	 * not yet combined with the inherited style.
	 */
	public MathStyle inputStyle = new MathStyle();
	
	/**
	 * Style resolved from the inherited and the own attributes
	 */
	public MathStyle outputStyle = new MathStyle();
	
	//---------------------------------
	// Tree structure
	//---------------------------------
	
	public List children = new ArrayList();

	public Box(Box parent_box, TreeNode context_node){
		parent = parent_box;
		context = context_node;
	}
	
	public void addChild(Box child){ children.add(child); }

	//----------------------------------------------------------
	//
	//  Presentation management methods
	//
	//----------------------------------------------------------
	
	/**
	 * Assign inherited presentation properties.
	 * The outputStyle object is only filled in after
	 * calling this method.
	 */
	public void layout(MathStyle first_style){
		
		// The inherited variant applies only when this box sets none of its own.
		if(inputStyle.variant == null && first_style.variant != null) { 
			outputStyle.variant = first_style.variant; 
		} else {
			outputStyle.variant = inputStyle.variant;
		}
		
		//---------------------------------------
		// Inherit mathvariant-related properties
		//---------------------------------------

		if(inputStyle.family != null){
			// Family replaces the variant before weight and style are applied, so those two then
			// modify the family value.
			outputStyle.variant = inputStyle.family;
		}
		
		if(inputStyle.weight != null){
			// Weight is compared by value: any non-null weight other than "bold"
			// clears bold.
			if("bold".equals(inputStyle.weight)) outputStyle.setBold(true);
			else outputStyle.setBold(false);
		}

		if(inputStyle.fontStyle != null){
			// Same rule as weight: any other non-null style clears italic.
			if("italic".equals(inputStyle.fontStyle)) outputStyle.setItalic(true);
			else outputStyle.setItalic(false);
		}
		
		//---------------------------------------------------------
		// Inherit colors, normalized to upper case
		//---------------------------------------------------------
		if(first_style.color != null) first_style.color = first_style.color.toUpperCase();
		// The caller's style (first_style) is upper-cased in place, not only this box's own copy.
		if(inputStyle.color != null) inputStyle.color = inputStyle.color.toUpperCase();

		if(inputStyle.color == null && first_style.color != null) { 
			outputStyle.color = first_style.color; 
		} else {
			outputStyle.color = inputStyle.color;
		}
		
		if(first_style.altText != null) first_style.altText = first_style.altText.toUpperCase();
		if(inputStyle.altText != null) inputStyle.altText = inputStyle.altText.toUpperCase();

		if(inputStyle.altText == null && first_style.altText != null) { 
			outputStyle.altText = first_style.altText; 
		} else {
			outputStyle.altText = inputStyle.altText;
		}
		
		//----------------------------------
		// Convert and reconcile size values
		//----------------------------------

		// Resolve own size against the parent size
		inputStyle.scale = MathLength.toPixels(inputStyle.sizeUnit, first_style.scale); 
		
		// An own scale of 0 counts as unset, and a positive inherited scale then applies.
		if(inputStyle.scale == 0 && first_style.scale > 0) { 
			outputStyle.scale = first_style.scale;
		} else {
			outputStyle.scale = inputStyle.scale;
		}
		
		// The first character gives the sign and the rest must parse as an int. "+2" raises a
		// scale of 12 to 14. Any first character other than '+' subtracts.
		if(inputStyle.sizeOffset != null){
			String amount = inputStyle.sizeOffset;
			int value = Integer.parseInt(amount.substring(1,amount.length()));
			
			if(inputStyle.sizeOffset.charAt(0) == '+'){ 
				outputStyle.scale += (double)value;
			}
			else{
				outputStyle.scale -= (double)value;
			}
		}
		
		// These fields come from this box's own input only and are never inherited from
		// first_style.
		outputStyle.flags = inputStyle.flags;
		outputStyle.script = inputStyle.script;
		outputStyle.levelA = inputStyle.levelA;
		outputStyle.levelB = inputStyle.levelB;
		outputStyle.name = inputStyle.name;
	}

	/**
	 * Resets the variant to normal where its family equals the given
	 * name, in this box and recursively in all children.
	 */
	public void applyVariantText(String language){
		// Boxes without a variant are skipped. A match is reset through applyVariant("normal"),
		// which keeps bold and italic, so "bold-sans-serif" with "sans-serif" becomes "bold".
		if(	outputStyle.variant != null){
			if(	outputStyle.getFamily().equals(language)) {
				outputStyle.applyVariant("normal");
			}
		}
		//------------------------------------
		//  Apply to children recursively
		//------------------------------------
		for(int i = 0; i < children.size(); i++){
			Box childbox = (Box) children.get(i);
			childbox.applyVariantText(language);
		}
	}
	
	/**
	 * The default is not blank. Leaf boxes override this to test their text.
	 */
	public boolean isBlank() { return false; }
	
}
