package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.LayoutConstants;
import syvobex.mathvariant.MathStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Base box with paired lists of further boxes
 * 
 * The listed boxes are laid out with a copy of the inherited
 * style, sized from the base's size.
 */
public final class MatrixBox extends Box2 {

	public MatrixBox(Box2 parent, TreeNode context){
		super(parent, context);
	}
	
	//---------------------------------
	//  Display properties
	//---------------------------------
	
	public List rowsA = new ArrayList();
	public List rowsB = new ArrayList();
	public List colsA = new ArrayList();
	public List colsB = new ArrayList();
	
	public Box2 matrixBase;
	
	@Override
	public final void layout(MathStyle first_style){
		
		double base_scale = LayoutConstants.baseScale;
		super.layout(first_style);
		
		//--------------------------------
		// Process to set display attributes
		//--------------------------------
		
		matrixBase.layout(outputStyle);
		
		// This copies the inherited style, not outputStyle, so this box's own attributes reach the
		// lists only through scale.
		MathStyle childStyle = first_style.copy();
		// For a base scale of 20 and a ratio of 0.5, the result is 10, or 8.5 when the base is
		// blank.
		childStyle.scale =  matrixBase.outputStyle.scale * base_scale;
		if(matrixBase.isBlank()){
			childStyle.scale = childStyle.scale * 0.85;
		}
		
		for(int i = 0; i < rowsA.size() ; i++){
			Box2 row = (Box2) rowsA.get(i);
			row.layout(childStyle);
			
			// rowsB needs at least as many entries as rowsA, or get throws
			// IndexOutOfBoundsException.
			row = (Box2) rowsB.get(i);
			row.layout(childStyle);
		}
		
		for(int i = 0; i < colsA.size() ; i++){
			Box2 col = (Box2) colsA.get(i);
			col.layout(childStyle);
			
			// colsB needs at least as many entries as colsA.
			col = (Box2) colsB.get(i);
			col.layout(childStyle);
		}
	}
	
	@Override
	public final void applyVariantText(String lang){
		super.applyVariantText(lang);
		// Box2 walks only children, so the base and the lists are reached here.
		matrixBase.applyVariantText(lang);
		for(int i = 0; i < rowsA.size() ; i++){
			Box2 row = (Box2) rowsA.get(i);
			row.applyVariantText(lang);
			
			row = (Box2) rowsB.get(i);
			row.applyVariantText(lang);
		}
		
		for(int i = 0; i < colsA.size() ; i++){
			Box2 col = (Box2) colsA.get(i);
			col.applyVariantText(lang);
			
			col = (Box2) colsB.get(i);
			col.applyVariantText(lang);
		}
	}
}
