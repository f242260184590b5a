/*
 * Draws a summation ∑ with the upper limit centred above it, the lower limit centred below and the
 * body to its right. In paint, the column width is the larger of the wider limit and the measured
 * ∑ width; in setSpace it is the larger of the wider limit and the symbol font size. The
 * constructor creates three children, makes body mainChild and links their neighbour pointers.
 * allotMathML_to_children fills the limits from the first child's third and second children. It
 * then passes the whole node list to the body under a "munderover" template.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//求和∑
public class Sum extends SymbolBox {
	//上限  下限
	private BoxBasic upperLimit = null;
	private BoxBasic lowerLimit = null;
	//求和主体
	private BoxBasic body = null;
	
	private CommonPaint mPaint = null;
	
	public Sum(HandleMathML _handleMathML)
	{
		super(_handleMathML);//初始化每个节点相对应的handleMathML，xml文档HandleMathML
		// Fixed sizes: 10 by 35 at scale 1, 15 by 50 at scale 2, and 30 by 70 for any other scale.
		if( _handleMathML.getScale() == 1){
			setSize(10f, 35f);
			setminiSize(10f, 35f);
			}else{
			if( _handleMathML.getScale() == 2){
			setSize(15f, 50f);
			setminiSize(15f, 50f);
				}else{
		setSize(30f, 70f);
		setminiSize(30f, 70f);}
			}
		
		addBox();
		resize();
		
		mainChild = body;
		
		// The limits link to each other vertically and east to the body; the body links west and
		// north to the upper limit and south to the lower limit.
		upperLimit.setSouth(lowerLimit);//周边box转移 
		upperLimit.setEast(body);
		
		lowerLimit.setNorth(upperLimit);
		lowerLimit.setEast(body);
		
		body.setWest(upperLimit);
		body.setSouth(lowerLimit);
		body.setNorth(upperLimit);
		
		mPaint = new CommonPaint();
	}
	
	@Override
	public void addBox() {
		
		upperLimit = BoxBasic.createSmallBox(handle);
		upperLimit.setID("#001#");
		upperLimit.setParent(this);
		children.put(upperLimit.getID(), upperLimit);
		
		lowerLimit = BoxBasic.createSmallBox(handle);
		lowerLimit.setID("#002#");
		lowerLimit.setParent(this);
		children.put(lowerLimit.getID(), lowerLimit);
		
		body =  BoxBasic.createStandardBox(handle);
		body.setID("#003#");
		body.setParent(this);
		children.put(body.getID(), body);
	}

	@Override
	public void paint(Canvas g) {
		
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		float tempWidth = mPaint.measureText("\u2211");
		
		float tempMax = upperLimit.getWidth() > lowerLimit.getWidth() ? upperLimit.getWidth():lowerLimit.getWidth();
		
		// A wider limit centres the ∑ within it, so limits 30 and 20 with a ∑ 18 wide draw it at
		// x+6. Otherwise the column is the ∑ width and the ∑ starts at x.
		if( tempMax > tempWidth){//绘制∑居中
			// The baseline sits the text size minus 5 below the upper limit's bottom.
			g.drawText("\u2211", x+(tempMax-tempWidth)/2, y+upperLimit.getHeight()+mPaint.getTextSize()-5f, mPaint);
		}else{
			tempMax = tempWidth;
			g.drawText("\u2211", x, y+upperLimit.getHeight()+mPaint.getTextSize()-5f, mPaint);
		}
		
		// The limits are centred in the column, and the lower one starts one text size below the
		// upper's bottom. The body is centred on that band: text size 30, upper height 12 and body
		// 20 give y+12+5 = y+17.
		upperLimit.setLocation(x + (tempMax-upperLimit.getWidth())/2, y);
		lowerLimit.setLocation(x + (tempMax-lowerLimit.getWidth())/2, y+upperLimit.getHeight()+mPaint.getTextSize());
		body.setLocation(x + tempMax, y+upperLimit.getHeight()+(mPaint.getTextSize()-body.getHeight())/2);
		
		//画节点
		upperLimit.paint(g);
		lowerLimit.paint(g);
		body.paint(g);
	}

	@Override
	public void setSpace() {
		
		// Here the symbol font size stands in for the measured ∑ width, so limits 20 and 14 with
		// font size 30 give a column of 30.
		float tempMax = upperLimit.getWidth() > lowerLimit.getWidth() ? upperLimit.getWidth():lowerLimit.getWidth();
		float editSize = InputFont.getSymbolFontSize(handle);
		tempMax = tempMax > editSize ? tempMax:editSize;
		// Each limit's horizontal space is the column remainder beside it plus the body width. Its
		// vertical space covers the ∑ band, and for the lower limit also the upper limit.
		upperLimit.setHspace(tempMax-upperLimit.getWidth()+body.getWidth());
		upperLimit.setVspace(editSize);
		
		lowerLimit.setHspace(tempMax-lowerLimit.getWidth()+body.getWidth());
		lowerLimit.setVspace(upperLimit.getHeight()+editSize);
		
		body.setHspace(tempMax);
		
		// Half the ∑ band counts above and half below, added to the respective limit heights.
		setOverh(upperLimit.getHeight()+editSize/2);
		setUnderh(lowerLimit.getHeight()+editSize/2);
	}

	@Override
	public void allotMathML_to_children(Node mathml) {
		
		NodeList tempChildList = mathml.getChildNodes();//获取第一层子节点
		NodeList tempFirstChildList = tempChildList.item(0).getChildNodes();
		
		NodeList upperLimitNodeList = tempFirstChildList.item(2).getChildNodes();
		NodeList lowerLimitNodeList = tempFirstChildList.item(1).getChildNodes();
		
		// The body gets the node's whole top-level child list rather than a sub-list, after the
		// "munderover" template is set on it first.
		NodeList bodyNodeList = tempChildList;//主体只要节点即可
		
		children.get("#003#").setMathMLParseTemplet(new MathMLParseTemplet("#003#", new String[0], "munderover", null, new String[0]));
		children.get("#001#").allotMathML_to_children(upperLimitNodeList);
		children.get("#002#").allotMathML_to_children(lowerLimitNodeList);
		children.get("#003#").allotMathML_to_children(bodyNodeList);
	}

}//end Sum
