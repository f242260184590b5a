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
public class Prod extends SymbolBox {
	//上限  下限
	private BoxBasic upperLimit = null;
	private BoxBasic lowerLimit = null;
	//连乘积主体
	private BoxBasic body = null;
	
	/**
	 * Reused across paint calls; its text size is reset from the symbol font size on every call.
	 */
	private CommonPaint mPaint = null;
	
	public Prod(HandleMathML _handleMathML)
	{
		super(_handleMathML);//初始化每个节点相对应的handleMathML，xml文档HandleMathML
		// Scale 1 uses 18 by 16; every other scale uses a fixed 63 by 32 rather than a multiple of
		// the scale.
		if( _handleMathML.getScale() == 1){
			setSize(18f, 16f);
			setminiSize(18f, 16f);
			}else{
		setSize(63f, 32f);
		setminiSize(63f, 32f);
			}
		
		addBox();
		resize();
		
		mainChild = body;
		
		// The upper limit points south to the lower and east to the body, the lower points north
		// to the upper and east to the body, and the body points west to the upper limit only.
		upperLimit.setSouth(lowerLimit);//周边box转移 
		upperLimit.setEast(body);
		
		lowerLimit.setNorth(upperLimit);
		lowerLimit.setEast(body);
		
		body.setWest(upperLimit);
		
		mPaint = new CommonPaint();
	}
	
	
	/**
	 * IDs "#001#", "#002#" and "#003#" are the keys allotMathML_to_children uses to reach the
	 * upper limit, lower limit and body.
	 */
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
		float valueX = x+2;
		
		// The int casts apply before the halving, so with height 32 the ∏ baseline is y+15+17/2 =
		// y+23 at scale 2; the limits then start 23 to the right (17 on other scales).
		if( handle.getScale() == 2){
		g.drawText("\u220F", (int)valueX, (int)y+15+(int)(height-15)/2, mPaint);
		
		valueX += 23f;
		// The two limits and their 3-unit gap are centred as a pair: with height 32 and limits 10
		// high, the upper top is y+(32-23)/2 = y+4.5 and the lower top is y+17.5.
		upperLimit.setLocation(valueX,  y+(height-lowerLimit.getHeight()-upperLimit.getHeight()-3)/2f );
		lowerLimit.setLocation(valueX, upperLimit.getY()+upperLimit.getHeight()+3);
		// The body starts 2 past the wider limit; with equal widths the lower's width is used,
		// which is the same number.
		if( upperLimit.getWidth() > lowerLimit.getWidth() ){
			valueX += upperLimit.getWidth()+2;
		}else{
			valueX += lowerLimit.getWidth()+2;
		}
		body.setLocation(valueX, y+(getHeight()-body.getHeight())/2);
		}else{
			g.drawText("\u220F", (int)valueX, (int)y+15+(int)(height-21)/2, mPaint);
			
			valueX += 17f;
			upperLimit.setLocation(valueX,  y+(height-lowerLimit.getHeight()-upperLimit.getHeight()-3)/2f );
			lowerLimit.setLocation(valueX, upperLimit.getY()+upperLimit.getHeight()+3);
			if( upperLimit.getWidth() > lowerLimit.getWidth() ){
				valueX += upperLimit.getWidth()+2;
			}else{
				valueX += lowerLimit.getWidth()+2;
			}
			body.setLocation(valueX, y+(getHeight()-body.getHeight())/2);
			
		}
		
		
		//画节点
		upperLimit.paint(g);
		lowerLimit.paint(g);
		body.paint(g);
	}

	@Override
	public void setSpace() {
		
		 // Each limit's horizontal space is the body width plus an offset, 21 at scale 2 and 17
		 // otherwise; its vertical space is the other limit's height plus the 3 gap used in paint.
		 if(handle.getScale() == 2){
		upperLimit.setHspace(body.getWidth()+21f);//21 为偏移量
		upperLimit.setVspace(lowerLimit.getHeight()+3);
		
		lowerLimit.setHspace(body.getWidth()+21f);
		lowerLimit.setVspace(upperLimit.getHeight()+3);
		float tempWidth = 0;
		if( upperLimit.getWidth() > lowerLimit.getWidth() ){
			tempWidth = upperLimit.getWidth();
		}else{
			tempWidth = lowerLimit.getWidth();
		}
		// At scale 2 the body's horizontal space is the wider limit plus 24, so limits 12 and 8
		// give 36; other scales add 17.
		body.setHspace(tempWidth+24f);
		
	}else{
		upperLimit.setHspace(body.getWidth()+17f);//17 为偏移量
		upperLimit.setVspace(lowerLimit.getHeight()+3);
		
		lowerLimit.setHspace(body.getWidth()+17f);
		lowerLimit.setVspace(upperLimit.getHeight()+3);
		float tempWidth = 0;
		if( upperLimit.getWidth() > lowerLimit.getWidth() ){
			tempWidth = upperLimit.getWidth();
		}else{
			tempWidth = lowerLimit.getWidth();
		}
		body.setHspace(tempWidth+17f);
	}
		 // For every scale, the overhangs are the upper limit height plus 2 above and the lower
		 // limit height plus 1 below.
		 setOverh(upperLimit.getHeight()+2f);
		 setUnderh(lowerLimit.getHeight()+1f);
	}
	
	@Override
	public void allotMathML_to_children(Node mathml) {
		
		// The node must have item(0), holding lower at item(1) and upper at item(2), and item(1),
		// holding the body; item returns null when out of range, and the following call then
		// throws.
		NodeList tempFirstChildList = mathml.getChildNodes();//获取第一层子节点
		
		NodeList bodyChildList = tempFirstChildList.item(1).getChildNodes();
		
		// The variable is reused for the first child's children only after the body list has been
		// read from the top-level list.
		tempFirstChildList = tempFirstChildList.item(0).getChildNodes();
		
		NodeList upperLimitNodeList = tempFirstChildList.item(2).getChildNodes();
		NodeList lowerLimitNodeList = tempFirstChildList.item(1).getChildNodes();
		
		children.get("#001#").allotMathML_to_children(upperLimitNodeList);
		children.get("#002#").allotMathML_to_children(lowerLimitNodeList);
		children.get("#003#").allotMathML_to_children(bodyChildList);
	}

	

}//end Prod
