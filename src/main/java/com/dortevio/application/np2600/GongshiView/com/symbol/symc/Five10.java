/*
 * Draws a nabla glyph "▽" followed by one standard operand box, centred vertically in the symbol.
 * The box is created once as child "#1#" and main child. paint places it after the glyph according
 * to the scale, setSpace reserves horizontal room for the glyph, and getMathMLParseTemplet
 * describes the child for MathML output.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

public class Five10 extends SymbolBox{

	//=================================================================
	//私有成员
	//=================================================================	
	Box operandBox = null;
	private Paint mPaint = null;
	//=================================================================
	//构造
	//=================================================================	
	public Five10(Handle h) {

		super(h);
		// The minimum size is 50 by 20, or 10 by 10 at scale 1.
		float tw = 50,th = 20;
		if(h.getScale() == 1){
			tw = 10;
			th = 10;
		}        
		setSize(tw, th);
		setminiSize(tw, th);
		addBox();
		resize();
		mainChild = operandBox;
		mPaint = new Paint();
	}
	
	//=================================================================
	//初始化
	//=================================================================
	public void addBox(){
		
		operandBox = Box.createStandardBox(handle);
		operandBox.setID("#1#");
		operandBox.setParent(this);
		children.put(operandBox.getID(), operandBox);
	}
	
	//=================================================================
	//绘制
	//=================================================================
	public void paint(Canvas g) {

		super.paint(g);		
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		// The operand starts at x+2 plus a glyph gap: x+22 at scale 2, x+25 at scale 3, and x+18
		// otherwise.
		float cx = x;
		cx += 2;
		if(handle.getScale() == 2){
			g.drawText("▽", x,  y+17 + (height-15)/2.0f, mPaint);
			cx += 20;
			// The box is centred vertically: with a height of 30 and a box height of 20, its top
			// is y+5.
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
			operandBox.paint(g);
		}
		else if(handle.getScale() == 3){
			g.drawText("▽", x,  y+17 + (height-15)/2.0f, mPaint);
			cx += 23;
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
			operandBox.paint(g);
		}
		else{
			g.drawText("▽", x,  y+(height-12)/2.0f + 14, mPaint);
			cx += 16;
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
			operandBox.paint(g);
		}
	}
	
	//=================================================================
	//设置位置
	//=================================================================
	public void setSpace(){
		
		// Horizontal space is 22 at scale 2 and 12 for every other scale, with no vertical space.
		if(handle.getScale() == 2) {
			operandBox.setHspace(22);
		}
		else{
			operandBox.setHspace(12);
		}
		operandBox.setVspace(0);
	}
	
	//=================================================================
	//输出Mathml
	//=================================================================
	public MathMLParseTemplet[] getMathMLParseTemplet()
	{
		MathMLParseTemplet[] mathMLParseTemplet = new MathMLParseTemplet[1];
		// There is a single template, for child "#1#", with element name "mo".
		mathMLParseTemplet[0] = new MathMLParseTemplet("#1#", new String[] {}, (byte)-1, "mo", null, new String[0]); 
		return mathMLParseTemplet;
	}
}
