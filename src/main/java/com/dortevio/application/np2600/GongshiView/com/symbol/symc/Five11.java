/*
 * Draws the glyph pair "▽×" followed by one standard operand box, centred vertically in the
 * symbol. The box is created once and stored as child "#1#" and main child. paint places it after
 * the glyphs for the current scale, setSpace reserves matching horizontal space, and
 * getMathMLParseTemplet exposes the child for MathML output.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

public class Five11 extends SymbolBox {

	//=================================================================
	//私有成员
	//=================================================================
	private Box operandBox = null;
	private Paint mPaint = null;
	//=================================================================
	//构造
	//=================================================================
	public Five11(Handle h) {

		super(h);
		// The minimum size is 40 by 20, or 18 by 10 at scale 1.
		float tw = 40;
		float th = 20;
		if(h.getScale() == 1){
			tw = 18;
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
	public void addBox() {
		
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
		// Positions advance from x+2. At scales 2 and 3, "×" sits at x+20 and the box at x+30;
		// otherwise "×" is at x+12 and the box at x+17.
		float cx = x ;
		cx += 2;
		if(handle.getScale() == 2){
			g.drawText("▽", cx,   y+15 + (height-15)/2.0f, mPaint);
			cx += 18;
			g.drawText("×", cx,   y+15 + (height-15)/2.0f, mPaint);
			cx += 10;
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
		}
		else if(handle.getScale() == 3){
			g.drawText("▽", cx,   y+15 + (height-15)/2.0f, mPaint);
			cx += 18;
			g.drawText("×", cx,   y+15 + (height-15)/2.0f, mPaint);
			cx += 10;
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
		}
		else{
			g.drawText("▽", cx,   y+12 + (height-12)/2.0f, mPaint);
			cx += 10;
			g.drawText("×", cx,   y+12 + (height-12)/2.0f, mPaint);
			cx += 5;
			operandBox.setLocation(cx, y+(height-operandBox.getHeight())/2.0f);
		}
		// The box is painted once after the branch, because each branch only sets its location.
		operandBox.paint(g);
	}
	
	//=================================================================
	//设置位置
	//=================================================================
	public void setSpace() {

			// The space is 30 at scale 2 and 17 otherwise, the same distances as the box offsets
			// in the scale 2 and scale 1 branches of paint.
			if(handle.getScale()==2) {
				operandBox.setHspace(30);
			}
			else{
				operandBox.setHspace(17);
			}
			operandBox.setVspace(0);
	}
	
	//=================================================================
	//输出Mathml
	//=================================================================
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] mathMLParseTemplet=new MathMLParseTemplet[1];
		// As in the single-glyph nabla symbol, there is one template, for child "#1#" with element
		// name "mo".
		mathMLParseTemplet[0] = new MathMLParseTemplet("#1#", new String[] {}, (byte)-1, "mo", null, new String[0]); 
		return mathMLParseTemplet;
	}
	
	
}
