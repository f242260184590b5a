/*
 * Draws a summation ∑ with one subscript centred below it and a body to its right, centred on the
 * ∑ band. In paint, the column width is the larger of the subscript width and the measured ∑
 * width; in setSpace it is the larger of the subscript width and the symbol font size. The
 * constructor creates subscript and body, makes body mainChild and links them east and west.
 * allotMathML_to_children fills the subscript from the first child's last child and the body from
 * the node's last child.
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

//求和∑
public class Sum2 extends SymbolBox {
	//下标
	private BoxBasic subscriptBox = null;
	//求和主体
	private BoxBasic body = null;
	
	private CommonPaint mPaint = null;
	
	public Sum2(HandleMathML _handleMathML)
	{
		super(_handleMathML);//初始化每个节点相对应的handleMathML，xml文档HandleMathML
		
		// Fixed sizes: 10 by 20 at scale 1, 15 by 26 at scale 2, and 30 by 52 for any other scale.
		if( _handleMathML.getScale() == 1){
			setSize(10f, 20f);
			setminiSize(10f, 20f);
			}else{
		if( _handleMathML.getScale() == 2){
		setSize(15f, 26f);
		setminiSize(15f, 26f);
		}else{
		setSize(30f, 52f);
		setminiSize(30f, 52f);}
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
		
		body = BoxBasic.createStandardBox(handle);
		body.setID("#002#");
		body.setParent(this);
		children.put(body.getID(), body);
		
	}

	@Override
	public void paint(Canvas g) {
		
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		
		float tempWidth = mPaint.measureText("\u2211");
		float tempMax = subscriptBox.getWidth() ;
		
		// A subscript wider than the ∑ centres the ∑ over it, so subscript 40 and ∑ 20 draw it at
		// x+10. A narrower subscript makes the column the ∑ width.
		if( tempMax > tempWidth){//绘制∑居中
			g.drawText("\u2211", x + (tempMax-tempWidth)/2, y+mPaint.getTextSize()-5f, mPaint);
		}else{
			tempMax = tempWidth;
			g.drawText("\u2211", x, y+mPaint.getTextSize()-5f, mPaint);
		}
		
		// The subscript's top is one text size below y, centred in the column; the body is centred
		// on the band from y to y plus the text size.
		subscriptBox.setLocation(x + (tempMax - subscriptBox.getWidth())/2, y+mPaint.getTextSize());
		body.setLocation(x + tempMax, y+(mPaint.getTextSize()-body.getHeight())/2);
		
		//画节点
		subscriptBox.paint(g);
		body.paint(g);
		
	}

	@Override
	public void setSpace() {
		
		// The font size serves as both the ∑ width and the ∑ height in this method.
		float tempWidth = InputFont.getSymbolFontSize(handle);
		float tempMax = tempWidth;
		if( subscriptBox.getWidth() > tempWidth){
			tempMax = subscriptBox.getWidth();
		}
		// Horizontal space is the column remainder beside the subscript plus the body width;
		// vertical space is the ∑ band above it.
		subscriptBox.setHspace(tempMax - subscriptBox.getWidth() + body.getWidth());
		subscriptBox.setVspace(tempWidth);
		
		body.setVspace(subscriptBox.getHeight());
		
		// The overhangs centre on the taller of the body and the ∑ band. A body of 40 with font 30
		// gives 20 above and 20 plus the subscript height below. A body of 20 gives 15 and 15 plus
		// the subscript height.
		if( body.getHeight() > tempWidth ){
		setOverh(body.getHeight()/2);
		setUnderh(body.getHeight()/2 + subscriptBox.getHeight());
		}else{
		setOverh(tempWidth/2);//∑ 部分长度
		setUnderh(tempWidth/2 + subscriptBox.getHeight());
		}
		
	}

	@Override
	public void allotMathML_to_children(Node mathml) {
		
		NodeList tempFirstChildList = mathml.getFirstChild().getLastChild().getChildNodes();
		NodeList bodyChildList = mathml.getLastChild().getChildNodes();
		
		children.get("#001#").allotMathML_to_children(tempFirstChildList);
		children.get("#002#").allotMathML_to_children(bodyChildList);
	}

}//end Sum2
