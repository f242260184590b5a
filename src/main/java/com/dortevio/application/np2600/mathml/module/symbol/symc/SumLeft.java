/*
 * Draws a ∑ with an upper limit centred above it and a lower limit centred below it. The column
 * width is the wider limit or the ∑ width, whichever is larger. In paint the lower limit sits 2
 * further down, and setSpace adds the same 2 to the under-overhang. The upper limit is mainChild,
 * and the two limits link only north and south to each other. getMathMLParseTemplet supplies
 * templates tying "mrow" to each limit's ID.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

/**
 * 特殊求和符号，只有上限和下限，没有主体
 * **/
public class SumLeft extends SymbolBox {
	//上限  下限
	private BoxBasic upperLimit = null;
	private BoxBasic lowerLimit = null;	
	private CommonPaint mPaint = null;
	
	public SumLeft(HandleMathML _handleMathML)
	{
		super(_handleMathML);//初始化每个节点相对应的handleMathML，xml文档HandleMathML
		// These defaults apply to any scale other than 1 (10 by 35) and 2 (15 by 50).
		float tempWidth = 30f;
		float tempHeight = 70f;
		
		if( _handleMathML.getScale() == 1){
			tempWidth = 10f;
			tempHeight = 35f;
			}else{
		if( _handleMathML.getScale() == 2){
		tempWidth = 15f;
		tempHeight = 50f;
			}
			}
		
		setSize(tempWidth, tempHeight);
		setminiSize(tempWidth, tempHeight);
		
		addBox();
		resize();
		
		// The upper limit becomes mainChild because no body box exists.
		mainChild = upperLimit;
		
		// Only vertical links are made; neither limit has an east neighbour.
		upperLimit.setSouth(lowerLimit);//周边box转移 
		lowerLimit.setNorth(upperLimit);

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
	}

	@Override
	public void paint(Canvas g) {
		
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		float tempWidth = mPaint.measureText("\u2211");
		
		float tempMax = upperLimit.getWidth() > lowerLimit.getWidth() ? upperLimit.getWidth():lowerLimit.getWidth();
		
		// Limits 24 and 16 with a ∑ 18 wide place the ∑ at x+3; if no limit is wider, the column
		// is the ∑ width and the ∑ starts at x.
		if( tempMax > tempWidth){
			g.drawText("\u2211", x+(tempMax-tempWidth)/2, y+upperLimit.getHeight()+mPaint.getTextSize()-5f, mPaint);//居中
		}else{
			tempMax = tempWidth;
			g.drawText("\u2211", x, y+upperLimit.getHeight()+mPaint.getTextSize()-5f, mPaint);
		}
		
		upperLimit.setLocation(x + (tempMax-upperLimit.getWidth())/2, y);
		// The extra 2 here matches the 2 added to the under-overhang in setSpace.
		lowerLimit.setLocation(x + (tempMax-lowerLimit.getWidth())/2, y+upperLimit.getHeight()+mPaint.getTextSize() + 2);
		
		//画节点
		upperLimit.paint(g);
		lowerLimit.paint(g);
	}

	@Override
	public void setSpace() {
		
		float tempMax = upperLimit.getWidth() > lowerLimit.getWidth() ? upperLimit.getWidth():lowerLimit.getWidth();
		float editSize = InputFont.getSymbolFontSize(handle);//∑ 部分长度
		tempMax = tempMax > editSize ? tempMax:editSize;
		
		// Horizontal space is only the column remainder beside each limit, since nothing sits to
		// the right.
		upperLimit.setHspace(tempMax-upperLimit.getWidth());
		upperLimit.setVspace(editSize);
		
		lowerLimit.setHspace(tempMax-lowerLimit.getWidth());
		lowerLimit.setVspace(upperLimit.getHeight()+editSize);
		
		setOverh(upperLimit.getHeight()+editSize/2);
		setUnderh(lowerLimit.getHeight()+editSize/2+2);//2为偏移量
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// Each call builds new templates; "#002#" is the lower limit and "#001#" the upper, both
		// tied to "mrow".
		MathMLParseTemplet temp1 = new MathMLParseTemplet("#002#", new String[]{"mrow"});
		MathMLParseTemplet temp2 =  new MathMLParseTemplet("#001#", new String[]{"mrow"});
		
		MathMLParseTemplet[] temp = { new MathMLParseTemplet(), temp1, temp2};//第一个为空模板，其后依次为下限、上限
		return temp;
	}

}//end SumLeft
