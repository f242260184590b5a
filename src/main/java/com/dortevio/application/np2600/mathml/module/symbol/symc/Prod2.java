/*
 * Draws a product ∏ with one subscript box to its right, starting at the body's mid-height, and a
 * body box after it. The constructor builds both children, makes body the mainChild and links the
 * subscript east to the body and the body west to the subscript. setSpace derives the children's
 * spacing and this box's overhangs from the body's height and the subscript's size. paint draws
 * the ∏, then places and paints both children. allotMathML_to_children feeds the subscript from
 * the first child's last child and the body from the node's last child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//连乘积
public class Prod2 extends SymbolBox {
	//下标
	private BoxBasic subscriptBox = null;
	//连乘积主体
	private BoxBasic body = null;
	
	private CommonPaint mPaint = null;
	
	public Prod2(HandleMathML _handleMathML)
	{
		super(_handleMathML);//初始化每个节点相对应的handleMathML，xml文档HandleMathML
		// Scale 1 is 19.5 by 11.5; other scales multiply 20 by 11.5 by the scale, so scale 2 gives
		// 40 by 23.
		if( _handleMathML.getScale() == 1){
			setSize( 19.5f,  11.5f);
			setminiSize(19.5f,  11.5f);
			
			}else{
		setSize(20f * _handleMathML.getScale(), 11.5f * _handleMathML.getScale());
		setminiSize(20f * _handleMathML.getScale(), 11.5f * _handleMathML.getScale());
		}
		addBox();
		resize();
		
		mainChild = body;
		
		subscriptBox.setEast(body);
		body.setWest(subscriptBox);
		
		mPaint = new CommonPaint();
	}
	
	@Override
	public void addBox() {
		subscriptBox = BoxBasic.createSmallBox(handle);
		subscriptBox.setID("#001#");
		subscriptBox.setParent(this);
		children.put(subscriptBox.getID(), subscriptBox);
		
		body =  BoxBasic.createStandardBox(handle);
		body.setID("#002#");
		body.setParent(this);
		children.put(body.getID(), body);

	}

	@Override
	public void paint(Canvas g) {
		
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		// Of the layout steps, only the gap after the ∏ depends on the scale: 23 at scale 2, 16
		// otherwise.
		if( handle.getScale() == 2){
		float valueX = x+1;
		
		// The baseline sits half the body height plus 10 below the top, so a body 20 high puts it
		// at y+20.
		g.drawText("\u220F", valueX, y+body.getHeight()/2f+10f, mPaint);
		
		valueX += 23f;
		// The subscript's top is at the body's vertical midpoint, y+10 for a body 20 high; the
		// body starts at y, 2 past the subscript's right edge.
		subscriptBox.setLocation(valueX,  y+body.getHeight()/2);
		valueX += subscriptBox.getWidth()+2;
		
		body.setLocation(valueX, y);
		
		}else{
		float valueX = x+1;
			
			g.drawText("\u220F", valueX, y+body.getHeight()/2f+10f, mPaint);
			
			valueX += 16f;
			subscriptBox.setLocation(valueX,  y+body.getHeight()/2);
			valueX += subscriptBox.getWidth()+2;
			
			body.setLocation(valueX, y);
			
		}
		
		
		//画节点
		subscriptBox.paint(g);
		body.paint(g);
		
	}//end paint()

	@Override
	public void setSpace() {

		// This offset is 25 at scale 2 and 18 on every other scale, and it is added to the
		// sibling's width to give each child's horizontal space.
		float tempSize = 18f;
		
		if(handle.getScale()==2){
			tempSize = 25f;
		}
		subscriptBox.setHspace(body.getWidth() + tempSize);
		subscriptBox.setVspace(body.getHeight()/2);
		
		body.setHspace(subscriptBox.getWidth()+ tempSize);
		
		// The overhang above is half the body height. The overhang below is the larger of the
		// subscript height and half the body height, so body 20 with subscript 14 gives 10 above
		// and 14 below.
		setOverh(body.getHeight()/2);
		
		if( subscriptBox.getHeight() > body.getHeight()/2 ){
		setUnderh(subscriptBox.getHeight());
		}else{
		setUnderh(body.getHeight()/2);
		}
	}

	@Override
	public void allotMathML_to_children(Node mathml) {
		
		// If the node has no first child, or that child has no last child, a null is dereferenced
		// and a NullPointerException is thrown.
		NodeList tempFirstChildList = mathml.getFirstChild().getLastChild().getChildNodes();
		NodeList bodyChildList = mathml.getLastChild().getChildNodes();
		
		children.get("#001#").allotMathML_to_children(tempFirstChildList);
		children.get("#002#").allotMathML_to_children(bodyChildList);

	}

}//end Prod2
