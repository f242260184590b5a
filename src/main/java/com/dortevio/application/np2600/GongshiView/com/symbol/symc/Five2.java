/*
 * Draws a derivative operator as a fraction: "d" above a horizontal line, and "d" followed by a
 * small operand box below it. Size grows linearly with the scale value. paint draws the glyphs and
 * places the box for scale 2, scale 3 and any other scale. setSpace reserves room, and
 * allotMathML_to_children hands the operand's MathML to the child box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Five2 extends SymbolBox {

	//=================================================================
	//私有成员
	//=================================================================
	private Box operandBox = null;
	private Paint mPaint = null;
	
	//=================================================================
	//构造
	//=================================================================
	public Five2(Handle h) {

		super(h);
		// Each scale step adds 11 to the width and 18 to the height, giving 22 by 36 at scale 2.
		float tw = 11*h.getScale();
		float th = 18*h.getScale();
		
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
		
		operandBox = Box.createSmallBox(handle);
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
		int scale=handle.getScale();
		if(scale==2) {
			// The line spans the operand width plus 15, covering the lower "d" and the box. The
			// upper "d" starts at x+(operand width+6)/2.
			g.drawLine(x, y+18, x+operandBox.getWidth()+15,y+18,mPaint);
			g.drawText("d", x, y+(operandBox.getHeight()-16)/2.0f+21+16, mPaint);
			g.drawText("d", x+(operandBox.getWidth()+6)/2.0f, y+16,mPaint);
			// The operand sits 15 px right of the lower "d" and 2 px below the line at y+18.
			operandBox.setLocation(x+15,y+20);
			operandBox.paint(g);
		}
		else if(scale==3){
			g.drawLine(x, y+23, x+operandBox.getWidth()+15,y+23,mPaint);
			g.drawText("d", x, y+(operandBox.getHeight()-16)/2.0f+21+21, mPaint);
			g.drawText("d", x+(operandBox.getWidth()+6)/2.0f, y+21,mPaint);
			operandBox.setLocation(x+15,y+25);
			operandBox.paint(g);
		}
		else{
			// Scale 1 and other values draw the line at y+13 and shift the box 13 px right instead
			// of 15.
			g.drawText("d", x+(operandBox.getWidth()+6)/2.0f, y+13, mPaint);
			g.drawLine(x, y+13, x+operandBox.getWidth()+13, y+13, mPaint);
			g.drawText("d", x, y+(operandBox.getHeight()-16)/2.0f+21+19, mPaint);
			operandBox.setLocation(x+13, y+15);
			operandBox.paint(g);
		}
		
		
	}
	
	//=================================================================
	//设置位置
	//=================================================================
	public void setSpace() {

		// Horizontal space is 13 for every scale. Vertical space is 18 at scale 2 and 16
		// otherwise.
		if(handle.getScale()==2) {
			operandBox.setHspace(13);
			operandBox.setVspace(18);
		}
		else{
			operandBox.setHspace(13);
			operandBox.setVspace(16);
		}
		
	}
	
	
	//=================================================================
	//输出Mathml
	//=================================================================
	public void allotMathML_to_children(Node node)
	{
		// Expects node's first child to have a last child, and that element's children are taken
		// as the operand's MathML. A template naming child "#1#" and "mo" is set on the box before
		// the list is passed to it.
		NodeList nl = node.getFirstChild().getLastChild().getChildNodes();
		children.get("#1#").setMathMLParseTemplet(new MathMLParseTemplet("#1#", new String[] {}, "mo", null, new String[0])); 	
		children.get("#1#").allotMathML_to_children(nl);
	}
}
